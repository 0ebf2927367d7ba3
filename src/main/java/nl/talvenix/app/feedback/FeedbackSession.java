package nl.talvenix.app.feedback;

import android.content.SharedPreferences;

/**
 * One login of the user. Starting it counts the login towards the review prompt.
 */
public final class FeedbackSession {

    private final SharedPreferences preferences;

    FeedbackSession(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Counts a login; {@link RatingStore#isReviewDue()} compares this count with the settings.
     */
    public void start() {
        int logins = preferences.getInt(FeedbackManager.KEY_LOGIN_COUNT, 0);
        preferences.edit().putInt(FeedbackManager.KEY_LOGIN_COUNT, logins + 1).apply();
    }
}
