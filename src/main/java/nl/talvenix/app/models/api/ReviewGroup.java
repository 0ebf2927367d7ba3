/*
 * Review settings for one platform, one ReviewSetting per feature plus a rating entry. Each is
 * null when the matching key is absent, so callers must check before reading.
 */
package nl.talvenix.app.models.api;

/**
 * The review settings per feature
 */
public final class ReviewGroup {

    private ReviewSetting feedbackBouwdepot;
    private ReviewSetting feedbackDamageClaim;
    private ReviewSetting feedbackWireTransfer;
    private ReviewSetting rating;

    public ReviewSetting getFeedbackBouwdepot() {
        return feedbackBouwdepot;
    }

    public ReviewSetting getFeedbackDamageClaim() {
        return feedbackDamageClaim;
    }

    public ReviewSetting getFeedbackWireTransfer() {
        return feedbackWireTransfer;
    }

    public ReviewSetting getRating() {
        return rating;
    }
}
