/*
 * Top of the feedback settings tree: per-platform review settings plus general flags, each null
 * when absent.
 */
package nl.talvenix.app.models.api;

/**
 * Response holding the feedback settings
 */
public final class FeedbackResponse {
    private ReviewPlatforms askReviews;
    private GeneralSettings general;

    public ReviewPlatforms getAskReviews() {
        return askReviews;
    }

    public GeneralSettings getGeneral() {
        return general;
    }
}
