package nl.talvenix.app.feedback;

import android.content.SharedPreferences;

import nl.talvenix.app.services.feedback.models.Rating;

/**
 * Whether to ask the user for a store rating: the "rating" settings of the app-config feedback
 * file, the logins counted since the last answer and the last answer given.
 */
public final class RatingStore {

    private final SharedPreferences preferences;
    private FeedbackState state;

    RatingStore(SharedPreferences preferences) {
        this.preferences = preferences;
        String stored = preferences.getString(FeedbackManager.KEY_RATING_STATE, null);
        this.state = stored == null ? null : FeedbackState.valueOf(stored);
    }

    /**
     * True once the logins counted since the last answer reach "afterLogin" (never answered) or
     * "recurring" (answered {@link FeedbackState#LATER}). Without settings it is never due.
     */
    public boolean isReviewDue() {
        Rating rating = FeedbackManager.readSettings(preferences).getRating();
        if (rating == null) {
            return false;
        }
        int needed = state == null ? rating.getAfterLogin() : rating.getRecurring();
        return preferences.getInt(FeedbackManager.KEY_LOGIN_COUNT, 0) >= Math.max(needed, 1);
    }

    /**
     * True while the rating prompt is switched on in the settings and the user has not given a
     * final answer (satisfied or unsatisfied).
     */
    public boolean isReviewAllowed() {
        Rating rating = FeedbackManager.readSettings(preferences).getRating();
        return rating != null && rating.isActive()
                && state != FeedbackState.SATISFIED && state != FeedbackState.UNSATISFIED;
    }

    /**
     * Sets the answer; {@link #save()} stores it.
     */
    public void setState(FeedbackState state) {
        this.state = state;
    }

    /**
     * Stores the answer and starts counting logins again from zero.
     */
    public void save() {
        preferences.edit()
                .putString(FeedbackManager.KEY_RATING_STATE, state == null ? null : state.name())
                .putInt(FeedbackManager.KEY_LOGIN_COUNT, 0)
                .apply();
    }
}
