package nl.talvenix.app.feedback;

import android.content.SharedPreferences;

import nl.talvenix.app.services.feedback.models.FeedbackSource;

/**
 * Counts the visits of one success screen (wire transfer, damage claim, bouwdepot) and says when
 * the feedback form is due there, following that screen's settings ("active", "counter").
 */
public final class FeedbackStore {

    private final SharedPreferences preferences;
    private final String sourceId;

    FeedbackStore(SharedPreferences preferences, String sourceId) {
        this.preferences = preferences;
        this.sourceId = sourceId;
    }

    /**
     * True when the source is active and the counted visits reach its "counter" (0 or 1: every
     * visit).
     */
    public boolean isDue() {
        FeedbackSource source = FeedbackManager.getSource(FeedbackManager.readSettings(preferences), sourceId);
        return source != null && source.isActive() && getCount() >= Math.max(source.getCounter(), 1);
    }

    public void resetCount() {
        preferences.edit().putInt(countKey(), 0).apply();
    }

    public void incrementCount() {
        preferences.edit().putInt(countKey(), getCount() + 1).apply();
    }

    /**
     * The source's key in the settings file, also the id of its feedback form ("lorroviaId").
     */
    public String getSourceId() {
        return sourceId;
    }

    private int getCount() {
        return preferences.getInt(countKey(), 0);
    }

    private String countKey() {
        return "count_" + sourceId;
    }
}
