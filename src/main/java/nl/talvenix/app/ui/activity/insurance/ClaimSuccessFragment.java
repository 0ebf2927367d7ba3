/*
 * Shows the success screen after a damage claim is sent and routes the user's choice back to the
 * host. createContent builds the title, the message and two secondary actions, and registers this
 * class as the action listener. accept then receives an integer result and either opens feedback,
 * asks the host to select section 3 or closes the activity. Feedback comes from the damage-claim
 * store, looked up through the application's navigator.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.content.Context;
import android.content.res.Resources;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.StandingOrderEditor;
import nl.talvenix.app.feedback.FeedbackManager;
import nl.talvenix.app.feedback.FeedbackStore;
import nl.talvenix.app.ui.utils.callbacks.UnaryCallback;
import nl.talvenix.app.ui.views.success.SuccessContent;
import nl.talvenix.app.ui.views.success.SuccessFragment;

public class ClaimSuccessFragment extends SuccessFragment implements AccountListener, UnaryCallback<Integer>
{

    private StandingOrderEditor listener;

    @Override
    protected SuccessContent createContent(final boolean initialCreation)
    {
        SuccessContent.SuccessContentImpl content = new SuccessContent.SuccessContentImpl();

        Resources resources = getResources();

        // Defaults are filled only on the first creation; later calls rebuild just the texts and
        // actions below.
        if (initialCreation)
            content.populateDefaults(resources);

        content.setTitle(resources.getText(R.string.schade_success_title));
        content.setDescription(resources.getText(R.string.schade_success_message));
        content.setActionListener(this);

        // Added in this order: a new claim first, then the product overview.
        content.getSecondaryActions().add(resources.getText(R.string.schade_new));
        content.getSecondaryActions().add(resources.getText(R.string.product_overview_title));

        return content;

    }

    @Override
    public void notifyChanged()
    {

    }

    @Override
    public void notifyDismissed()
    {
        listener.setSelected(10, true);
    }

    @Override
    protected FeedbackStore getFeedbackSource()
    {
        return MijnTalvenixApplication.fromFragment(this).getNavigator().get(FeedbackManager.class).getFeedbackStore(FeedbackManager.DAMAGE_CLAIM);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Set when the fragment attaches, before any action result can arrive; a host without
        // StandingOrderEditor fails here with ClassCastException.
        listener = (StandingOrderEditor)context;
    }

    @Override
    public void accept(Integer result)
    {
        // Only -1, 0 and 1 are handled; any other result does nothing.
        switch (result)
        {
            case -1:
                openFeedback();
                break;

            case 0:
                listener.setSelected(3, true);
                break;

            case 1:
                getActivity().finish();
                break;

        }
    }

}
