/*
 * Shows the details of a pending wire transfer and drives its two-step submission: the transfer is
 * sent as soon as the view model is ready, then confirmed when the user taps the transfer button.
 * The arguments arrive as a WireTransferSendArgs under the key "wireData". onAttach takes the
 * hosting activity as a WireTransferHost, onCreateView reads the arguments and fills the views,
 * and onActivityCreated wires up the view model and reacts to its states. Errors from either step,
 * and success of the confirmation, are handed back to the host.
 */
package nl.talvenix.app.ui.activity.accounts.wiretransfer.send;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.accounts.transfer.WireTransferHost;

public class WireTransferSendFragment extends Fragment {

    CustomTalvenixTextView fromAccountView;

    CustomTalvenixTextView fromIbanView;

    CustomTalvenixTextView fromAmountView;

    CustomTalvenixTextView toAccountView;

    CustomTalvenixTextView remarksView;

    FrameLayout progressLayout;

    Unbinder unbinder;

    private WireTransferSendArgs args;
    private WireTransferSendViewModel viewModel;
    private WireTransferHost listener;

    @NonNull
    public static WireTransferSendFragment newInstance(@NonNull WireTransferSendArgs args) {
        Bundle bundle = new Bundle();
        // Uses the same "wireData" key that onCreateView reads back.
        bundle.putParcelable("wireData", args);
        WireTransferSendFragment fragment = new WireTransferSendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel =
            ViewModelProviders.of(this, new WireTransferSendViewModelFactory()).get(WireTransferSendViewModel.class);

        // The view model gets its API client only inside this callback, so startTransfer, the
        // observer and send all run after setApi; args is already set because onCreateView runs
        // before onActivityCreated.
        MijnTalvenixApplication.fromFragment(this).useCachingApi(c -> {
            viewModel.setApi(c);
            // startTransfer returns the existing LiveData when the view model already has one, so
            // after a recreation the observer receives the latest state again instead of a fresh
            // SEND_PROGRESS.
            viewModel.startTransfer(args.sourceAccount, args.targetAccount, args.amount, args.remarks)
                .observe(getViewLifecycleOwner(), state -> {
                    switch (state.status) {
                        case WIRE_TRANSFER_SEND_PROGRESS:
                            progressLayout.setVisibility(View.VISIBLE);
                            break;
                        case WIRE_TRANSFER_SEND_SUCCESS:
                            progressLayout.setVisibility(View.GONE);
                            break;
                        case WIRE_TRANSFER_SEND_ERROR:
                            progressLayout.setVisibility(View.GONE);
                            listener.openResult(args, WireTransferHost.Step.SEND, state.errorCode);
                            break;
                        case WIRE_TRANSFER_CONFIRMATION_PROGRESS:
                            progressLayout.setVisibility(View.VISIBLE);
                            break;
                        case WIRE_TRANSFER_CONFIRMATION_SUCCESS:
                            progressLayout.setVisibility(View.GONE);
                            listener.restart(args);
                            break;
                        case WIRE_TRANSFER_CONFIRMATION_ERROR:
                            progressLayout.setVisibility(View.GONE);
                            listener.openResult(args, WireTransferHost.Step.CONFIRM, state.errorCode);
                            break;
                    }
                });
            // send returns without a request once the state holds a transaction id, so running
            // this block again after a successful send does not submit the transfer twice.
            viewModel.send();
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement WireTransferHost, or this cast throws
        // ClassCastException.
        listener = (WireTransferHost) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        args = getArguments().getParcelable("wireData");

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.wire_transfer_send_layout, container, false);
        unbinder = ButterKnife.bind(this, root);

        fromAccountView.setText(args.sourceAccount.description);
        fromIbanView.setText(AppUtils.insertSpaces(args.sourceAccount.iban));
        AppUtils.setAmountText(getActivity(), args.amount.toString(), fromAmountView);
        toAccountView
            .setText(String.format("%s - %s", args.targetAccount.getDescription(),
                AppUtils.insertSpaces(args.targetAccount.getIban())));

        // Remarks equal to the empty-remarks placeholder string are drawn at 16sp in italic to set
        // them apart from real remarks; args.remarks must be non-null here.
        if (args.remarks.equals(getResources().getString(R.string.overboeken_transfer_remarks_empty))) {
            remarksView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            remarksView.setTypeface(null, Typeface.ITALIC);
        }
        remarksView.setText(args.remarks);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they no longer point into the destroyed view.
        unbinder.unbind();
    }

    /**
     * The view binding routes both the go-back and the transfer buttons here; the transfer button
     * starts the confirmation step.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                getActivity().onBackPressed();
                break;

            case R.id.button_overboeken:
                viewModel.confirm();
                break;
        }
    }
}
