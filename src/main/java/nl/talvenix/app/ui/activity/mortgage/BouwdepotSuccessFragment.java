/*
 * Builds the content of the success screen shown after a declaration and routes the chosen action
 * to a handler. createContent sets the title, the message and the secondary actions and registers
 * this fragment as the action listener. accept then maps each action index to submitting again,
 * reopening the deposit overview or opening the information screen, and -1 to feedback. The third
 * action appears only while DeclarationSubmitter holds fewer than five declarations. The host
 * activity must implement TransferListener, and a dismissal finishes the activity.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.TransferListener;
import nl.talvenix.app.feedback.FeedbackManager;
import nl.talvenix.app.feedback.FeedbackStore;
import nl.talvenix.app.submission.DeclarationSubmitter;
import nl.talvenix.app.ui.utils.callbacks.UnaryCallback;
import nl.talvenix.app.ui.views.success.SuccessContent;
import nl.talvenix.app.ui.views.success.SuccessFragment;

public class BouwdepotSuccessFragment extends SuccessFragment implements AccountListener, UnaryCallback<Integer> {
    private TransferListener callback;
    /**
     * Read from the "bouwdepot_key" argument and passed on when the overview activity is reopened;
     * it stays null when there are no arguments.
     */
    private String bouwdepotKey;

    private int getDeclarationCount() {
        return DeclarationSubmitter.getInstance().getDeclarations().size();
    }

    @Override
    protected SuccessContent createContent(boolean includeDefaults) {
        // Defaults are filled in first, so the title, description and actions set afterwards are
        // applied on top of them. The order in which the secondary actions are added matches the
        // ids handled in accept.
        SuccessContent.SuccessContentImpl content = new SuccessContent.SuccessContentImpl();
        Resources res = getResources();

        if (includeDefaults) {
            content.populateDefaults(res);
        }

        content.setTitle(res.getText(R.string.bouwdepot_success_title));
        content.setDescription(res.getText(R.string.bouwdepot_success_message));
        content.setActionListener(this);
        content.getSecondaryActions().add(res.getText(R.string.declare_btn_text));
        content.getSecondaryActions().add(res.getText(R.string.mijn_bouwdepot));

        // With five or more declarations the end link is left out of the list.
        if (getDeclarationCount() < 5) {
            content.getSecondaryActions().add(res.getText(R.string.bouwdepot_end_link));
        }

        return content;
    }

    @Override
    public void notifyChanged() {

    }

    @Override
    public void notifyDismissed() {
        getActivity().finish();
    }

    @Override
    protected FeedbackStore getFeedbackSource() {
        return MijnTalvenixApplication.fromFragment(this).
                getNavigator().get(FeedbackManager.class).getFeedbackStore(FeedbackManager.BOUWDEPOT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (TransferListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.bouwdepotKey = args.getString("bouwdepot_key");
        }
    }

    void submit() {
        // Hands confirmation back to the host activity through its TransferListener.
        callback.onConfirmed(true);
    }

    void openBouwdepotActivity() {
        // Starts the overview with the same key, then finishes this activity so going back does
        // not return to the success screen.
        Intent intent = new Intent(getActivity(), MortgageBouwdepotActivity.class);
        intent.putExtra("bouwdepot_key", bouwdepotKey);
        startActivity(intent);
        getActivity().finish();
    }

    void openInformation() {
        Intent intent = new Intent(getActivity(), BouwdepotInformationActivity.class);
        intent.putExtra("start_tag", 1);
        startActivity(intent);
    }

    @Override
    public void accept(Integer id) {
        switch (id) {
            case 0:
                submit();
                break;

            case 1 /* Mijn bouwdepot */:
                openBouwdepotActivity();
                break;

            case 2 /* Einde bouwdepot */:
                openInformation();
                break;

            case -1 /* Feedback */:
                openFeedback();
                break;
        }
    }
}
