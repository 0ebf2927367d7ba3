/*
 * Shows the success screen after a wire transfer, built on SuccessFragment. createContent supplies
 * the title, description and secondary actions and registers this fragment as the action listener,
 * and accept turns a tapped action index into a call on the hosting WireTransferHost. Transfer
 * data and entry point come from arguments set by newInstance and are read in onCreate. Feedback
 * goes to the wire-transfer store looked up through the application's navigator.
 */
package nl.talvenix.app.ui.activity.accounts.transfer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.feedback.FeedbackManager;
import nl.talvenix.app.feedback.FeedbackStore;
import nl.talvenix.app.ui.activity.accounts.AccountsActivity;
import nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendArgs;
import nl.talvenix.app.ui.utils.callbacks.UnaryCallback;
import nl.talvenix.app.ui.views.success.SuccessContent;
import nl.talvenix.app.ui.views.success.SuccessFragment;

/**
 * Success screen that receives its own action taps through accept.
 */
public class WireTransferSuccessFragment extends SuccessFragment implements UnaryCallback<Integer> {
    private WireTransferHost listener;
    private AccountsActivity.EntryPoint entryPoint;
    private WireTransferSendArgs wireData;

    @Override
    protected SuccessContent createContent(boolean populateDefaults) {
        SuccessContent.SuccessContentImpl result = new SuccessContent.SuccessContentImpl();
        Resources resources = getResources();
        if (populateDefaults) {
            result.populateDefaults(resources);
        }
        result.setTitle(resources.getText(R.string.overboeken_success_title));
        result.setDescription(resources.getText(R.string.overboeken_success_message));
        result.setActionListener(this);

        // This fixed action is always first, index 0; a go-back action may follow at index 1.
        result.getSecondaryActions().add(resources.getText(R.string.overboeken_success_btn_text));
        addGoBackLabel(result, resources);
        return result;
    }

    @Override
    protected FeedbackStore getFeedbackSource() {
        // Looked up on every call from the navigator, keyed by FeedbackManager.WIRE_TRANSFER.
        return MijnTalvenixApplication.fromFragment(this).getNavigator().get(FeedbackManager.class).getFeedbackStore(FeedbackManager.WIRE_TRANSFER);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The hosting activity must implement WireTransferHost, or the cast throws
        // ClassCastException.
        listener = (WireTransferHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();

        // valueOf throws when the stored name is absent or not a constant.
        entryPoint = AccountsActivity.EntryPoint.valueOf(bundle.getString("entry_point"));
        wireData = bundle.getParcelable("wireData");
    }

    public static WireTransferSuccessFragment newInstance(@NonNull WireTransferSendArgs wireData, @NonNull AccountsActivity.EntryPoint entryPoint) {
        WireTransferSuccessFragment fragment = new WireTransferSuccessFragment();
        Bundle args = new Bundle();
        args.putParcelable("wireData", wireData);
        args.putString("entry_point", entryPoint.toString());
        fragment.setArguments(args);
        return fragment;
    }

    private void addGoBackLabel(SuccessContent.SuccessContentImpl result, Resources resources) {
        // A switch on a null enum throws NullPointerException, so entryPoint must have been set in
        // onCreate before createContent calls this. Other entry points add no go-back action, so
        // only the first secondary action exists.
        switch (entryPoint) {
            case SAVINGS:
                result.getSecondaryActions().add(resources.getString(R.string.overboeken_success_go_back_savings));
                break;
            case INVESTMENT:
                result.getSecondaryActions().add(resources.getString(R.string.overboeken_success_go_back_investments));
                break;
            default:
                break;
        }
    }

    @Override
    public void accept(Integer index) {
        // -1 is the feedback action, 0 and 1 are the secondary actions in the order they were added
        switch (index) {
            // Index 1 exists only for SAVINGS and INVESTMENT entry points; any index not listed
            // does nothing.
            case 1:
                listener.close();
                break;
            case 0:
                listener.openAccount(wireData.sourceAccount);
                break;
            case -1:
                openFeedback();
                break;
        }
    }
}
