/*
 * Shows the outcome of a failed wire transfer: newInstance packs the transfer data, entry point,
 * response code and title into the arguments, and onCreateView reads them back to fill the screen.
 * The hosting activity, cast to WireTransferHost on attach, handles both actions: start over opens
 * the source account, and finish closes the flow. The go-back label text depends on the entry
 * point.
 */
package nl.talvenix.app.ui.activity.accounts.transfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.accounts.AccountsActivity;
import nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendArgs;

public class WireTransferFailureFragment extends Fragment {

    /**
     * Set in onAttach; a context that does not implement WireTransferHost makes the cast throw
     * ClassCastException.
     */
    private WireTransferHost listener;


    public static WireTransferFailureFragment newInstance(@NonNull WireTransferSendArgs wireData, @NonNull AccountsActivity.EntryPoint entryPoint, @NonNull String responseCode,@NonNull String failureTitle) {
        WireTransferFailureFragment fragment = new WireTransferFailureFragment();
        Bundle args = new Bundle();
        args.putParcelable("wireData", wireData);
        // Stored as a string and turned back with EntryPoint.valueOf, which needs it to equal the
        // constant's name, as an enum's default toString gives.
        args.putString("entry_point", entryPoint.toString());
        args.putString("responseCode",responseCode);
        args.putString("failureTitle",failureTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (WireTransferHost) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are expected to come from newInstance; without them getArguments returns null
        // and the reads below throw.
        final Bundle arguments = getArguments();
        final WireTransferSendArgs wireData = arguments.getParcelable("wireData");
        final AccountsActivity.EntryPoint entryPoint = AccountsActivity.EntryPoint.valueOf(arguments.getString("entry_point"));
        final String responseCode = arguments.getString("responseCode");
        final String failureTitle=arguments.getString("failureTitle");

        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.wire_transfer_failure_layout, container, false);
        final CustomTalvenixTextView text = view.findViewById(R.id.wire_transfer_failure_text);
        final CustomTalvenixTextView title = view.findViewById(R.id.wire_transfer_failure_title);

        // The response code itself is shown as the failure body text.
        text.setText(responseCode);
        title.setText(failureTitle);

        final ButtonWithCustomFont startOver = view.findViewById(R.id.button_start_over);
        startOver.setOnClickListener(v -> listener.openAccount(wireData.sourceAccount));

        final LinearLayout finish = view.findViewById(R.id.link_finish);
        finish.setOnClickListener(v -> listener.close());

        final CustomTalvenixTextView tokentryLabel = view.findViewById(R.id.overboeken_failure_go_back);
        // Entry points other than SAVINGS and INVESTMENT keep the label text from the layout.
        switch (entryPoint) {
            case SAVINGS:
                tokentryLabel.setText(getResources().getString(R.string.overboeken_success_go_back_savings));
                break;
            case INVESTMENT:
                tokentryLabel.setText(getResources().getString(R.string.overboeken_success_go_back_investments));
                break;
            default:
                break;
        }

        return view;
    }
}
