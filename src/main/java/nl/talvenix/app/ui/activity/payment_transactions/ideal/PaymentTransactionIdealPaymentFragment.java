/*
 * The bank spinner feeds selectBank, and the submit button calls submitTransaction on a view model
 * scoped to this fragment. The observed payment result toggles the loading footer and the button,
 * then either opens the returned link in an external viewer or shows a generic fault. The final
 * status arrives separately as a local broadcast with action IdealPaymentStatus. showStatus turns
 * it into a dialog whose OK finishes the activity on Success. The receiver is registered per view
 * in onViewCreated and removed in onDestroyView.
 */
package nl.talvenix.app.ui.activity.payment_transactions.ideal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.databinding.IdealPaymentDetailsBinding;
import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.models.payments.PaymentTransaction;
import nl.talvenix.app.models.payments.request.PaymentResponse;

/**
 * iDEAL payment of a transaction's outstanding invoices: choose the bank, send the payment request,
 * open the bank's page, and show the status the bank's return link brings back.
 */
public final class PaymentTransactionIdealPaymentFragment extends Fragment {

    private IdealPaymentDetailsBinding binding;
    private PaymentTransactionViewModel viewModel;

    /**
     * One receiver instance lives as long as the fragment and is registered again for each new
     * view; it passes the broadcast's status extra to showStatus.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showStatus(intent.getStringExtra("status"));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payment_transactions_ideal, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The launching code must put a PaymentTransaction under ARGUMENT_TRANSACTION. It supplies
        // the title amount and is passed to every submit.
        final PaymentTransaction transaction = requireArguments().getParcelable("ARGUMENT_TRANSACTION");
        viewModel = new ViewModelProvider(this).get(PaymentTransactionViewModel.class);

        binding.titleText.setText(AppUtils.formatEuroAmount(requireContext(), String.valueOf(transaction.getOutstandingAmount())));

        // The spinner holds display names in enum declaration order, so the view model receives a
        // display name rather than the IdealBank code.
        List<String> banks = new ArrayList<>();
        for (IdealBank bank : IdealBank.values()) {
            banks.add(bank.getDisplayName());
        }
        ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, banks);
        bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(new HintSpinnerAdapter(bankAdapter, R.layout.payments_bank_hint, requireContext()));
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // The hint row (position 0) has no item and clears the choice.
                viewModel.selectBank((String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Leaves the same cleared choice as selecting the hint row.
                viewModel.selectBank(null);
            }
        });

        // Each tap submits again. showPaymentResult disables the button while the state is
        // Loading.
        binding.submitButton.setOnClickListener(button -> viewModel.submitTransaction(transaction));
        // Tied to the view lifecycle, so updates stop when the view is destroyed and a recreated
        // view receives the latest state again.
        viewModel.getPaymentResult().observe(getViewLifecycleOwner(), this::showPaymentResult);

        // Paired with the unregister in onDestroyView, so each created view adds exactly one
        // receiver and removes it.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(statusReceiver, new IntentFilter("IdealPaymentStatus"));
    }

    private void showPaymentResult(LoadState<PaymentResponse> state) {
        // Loading shows the footer and disables submit. Every other state, including Response and
        // Failure, hides the footer and enables the button again.
        binding.footerFrame.setVisibility(state instanceof LoadState.Loading ? View.VISIBLE : View.GONE);
        binding.submitButton.setEnabled(!(state instanceof LoadState.Loading));
        if (state instanceof LoadState.Response) {
            PaymentResponse response = ((LoadState.Response<PaymentResponse>) state).getResponse();
            // A Response can still be unsuccessful; the link is only used when getSuccess is true.
            if (response.getSuccess()) {
                // The bank's page; the bank returns to IdealDeepLinkActivity, which sends the status.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getLink())));
            } else {
                AppUtils.showGenericFault(requireActivity());
            }
        } else if (state instanceof LoadState.Failure) {
            AppUtils.showGenericFault(requireActivity());
        }
    }

    private void showStatus(final String status) {
        int message;
        // Matching is exact and case-sensitive. For example, "Cancel" selects the cancel text,
        // while "cancel" or any unknown value falls to the exception text.
        switch (status) {
            case "Success":
                message = R.string.payments_ideal_status_success;
                break;
            case "Cancel":
                message = R.string.payments_ideal_status_cancel;
                break;
            case "Rejected":
                message = R.string.payments_ideal_status_rejected;
                break;
            default:
                message = R.string.payments_ideal_status_exception;
                break;
        }
        // The dialog keeps its default cancelability, so dismissing it without pressing OK leaves
        // the activity open even on Success.
        new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A paid transaction is done: back to the payments list, which reloads.
                    if ("Success".equals(status)) {
                        requireActivity().finish();
                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        // Matches the register in onViewCreated, so a recreated view never leaves two receivers
        // calling showStatus.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(statusReceiver);
        super.onDestroyView();
    }
}
