/*
 * Connects an activity to the FeedbackManager, which is fetched once in the constructor.
 * showReviewIfNeeded opens ReviewDialog only when the rating store reports a review as both due
 * and allowed. initReviewStore calls promptFeedback with the application context. Both overview
 * screens call showReviewIfNeeded before initReviewStore.
 */
package nl.talvenix.app.ui.activity.overview;

import android.app.Activity;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.feedback.FeedbackManager;

final class ReviewHelper
{
    private final FeedbackManager reviewStore;
    private final Activity activity;

    public ReviewHelper( Activity activity )
    {
        this.activity = activity;

        reviewStore = MijnTalvenixApplication.fromActivity(activity).getNavigator().get(FeedbackManager.class);
    }

    public void initReviewStore()
    {
        reviewStore.promptFeedback(activity.getApplicationContext());
    }

    public void showReviewIfNeeded()
    {
        if (reviewStore.getRatingStore().isReviewDue() &&
                reviewStore.getRatingStore().isReviewAllowed())
        {
            ReviewDialog.showReview(activity);
        }
    }
}
