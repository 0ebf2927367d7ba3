/*
 * Shows a non-cancelable review prompt with three buttons, opened through the static showReview.
 * One click listener routes the button codes, and each choice stores a FeedbackState in the
 * FeedbackManager's rating store and saves it. The positive button also opens this app's store
 * listing. The negative button also calls openFeedback(false) when the host is a
 * NavigationDrawerActivity.
 */
package nl.talvenix.app.ui.activity.overview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.feedback.FeedbackManager;
import nl.talvenix.app.feedback.FeedbackState;

final class ReviewDialog
{
    /**
     * Serves as the context for the dialog, the store intent and the FeedbackManager lookup.
     */
    private final Activity activity;

    public ReviewDialog( Activity activity )
    {
        this.activity = activity;
    }

    public static void showReview( Activity activity )
    {
        new ReviewDialog(activity).buildReviewDialog();
    }

    /**
     * Shared by all three buttons: the which code picks the handler, and any other code throws
     * IllegalArgumentException.
     */
    private final DialogInterface.OnClickListener clickListener = ( dialog, which ) -> {
        switch( which )
        {
            case DialogInterface.BUTTON_POSITIVE:
                onSatisfiedClicked();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                onUnsatisfiedClicked();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                onLaterClicked();
                break;
            default:
                throw new IllegalArgumentException("no listener for " + which );
        }
    };

    private FeedbackManager getReviewStore()
    {
        // Looked up anew through the application's navigator on each save.
        return MijnTalvenixApplication.fromActivity(activity).getNavigator().get(FeedbackManager.class);
    }

    private void onLaterClicked()
    {
        saveReviewState(FeedbackState.LATER);
    }

    private void onSatisfiedClicked()
    {
        saveReviewState(FeedbackState.SATISFIED);
        openStoreRating();
    }

    private void onUnsatisfiedClicked()
    {
        saveReviewState(FeedbackState.UNSATISFIED);
        disableDrawer();
    }

    private void buildReviewDialog( )
    {
        String title = "Review";
        String message = "Wij proberen de app voor u continue te verbeteren en ontvangen graag uw feedback. " +
                "Bent u tevreden met de Polisplaza app? Help ons en andere klanten en geef een rating in de Store.";
        String negativeButtonText = "Niet tevreden";
        String neutralButtonText = "Later";
        String positiveButtonText = "Tevreden";

        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog, so
        // it closes through one of the buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder
                     .setTitle(title)
                     .setMessage(message)
                     .setCancelable(false)
                     .setNegativeButton(negativeButtonText, clickListener)
                     .setNeutralButton(neutralButtonText, clickListener)
                     .setPositiveButton(positiveButtonText, clickListener)
                     .show();
    }

    private void openStoreRating()
    {
        // A market: URI built from the package name points at this app's listing. If no installed
        // app handles it, ActivityNotFoundException is swallowed and nothing opens, although
        // SATISFIED was already saved.
        final Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            activity.startActivity(goToMarket);
        }
        catch( ActivityNotFoundException ignored )
        {
        }
    }

    private void saveReviewState(FeedbackState reviewState)
    {
        FeedbackManager reviewStore = getReviewStore();
        // The state is set first and then persisted by save.
        reviewStore.getRatingStore().setState(reviewState);

        reviewStore.getRatingStore().save();
    }

    protected void disableDrawer()
    {
        // Hosts that are not drawer activities skip this step, but the state was still saved.
        if (activity instanceof NavigationDrawerActivity)
        {
            ((NavigationDrawerActivity) activity).openFeedback(false);
        }
    }
}
