/*
 * Collects a wire transfer from a source account: the user picks a target in a spinner, enters the
 * amount in separate euro and cent fields and may add a remark. onCreateView builds the view and
 * feeds edits to a TargetAccountViewModel; onActivityCreated creates that view model, hands it the
 * caching API, observes the state loaded for the source account and reloads it. A successful state
 * refills the spinner and enables submit only when the target has changed, and submit builds
 * WireTransferSendArgs from the current state for the host activity. The view model is assigned
 * only after onCreateView, so the listeners set there use it only when fired.
 */
package nl.talvenix.app.ui.activity.accounts.transfer.target;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import java.math.BigDecimal;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.accounts.BankAccountAdapter;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.TextWatcherAdapter;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.accounts.transfer.WireTransferSubmitListener;
import nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendArgs;

public class WireTransferFormFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private ViewGroup rootView;
    private BankAccountAdapter accountAdapter;
    private TransferTarget sourceAccount;
    private ButtonWithCustomFont submitButton;
    private EditText euroAmountField;
    private EditText centsAmountField;
    private ViewGroup progressBar;
    private TargetAccountViewModel viewModel;
    private WireTransferSubmitListener listener;
    /**
     * Read in onCreateView; on phones renderState also shows the source account details.
     */
    private boolean isTablet;
    private Spinner toSpinner;
    /**
     * IBAN of the picked target, or null when the spinner's default entry is chosen.
     */
    private String selectedAccountId;

    public void hideKeyboard(){
        Activity activity=getActivity();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProvider.Factory factory = new TargetAccountViewModelFactory();
        viewModel = ViewModelProviders.of(this, factory).get(TargetAccountViewModel.class);

        MijnTalvenixApplication.fromFragment(this).useCachingApi(api -> {
            viewModel.setApi(api);
            // Observing with the view's lifecycle owner stops updates once the view is destroyed;
            // reload is called after the observer is attached.
            viewModel.load(sourceAccount).observe(getViewLifecycleOwner(), state -> {
                switch (state.status) {
                    case FAILURE:
                        // A failure only hides the progress bar; the form keeps its previous
                        // content.
                        progressBar.setVisibility(View.GONE);
                        break;
                    case LOADING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case SUCCESS:
                        renderState(state);
                        updateSubmitButton(state);
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            });
            viewModel.reload();
        });
    }

    @Override
    public void onAttach(Context context) {
        // Assigned before super.onAttach; a host not implementing WireTransferSubmitListener makes
        // the cast throw ClassCastException.
        listener = (WireTransferSubmitListener) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        isTablet = getResources().getBoolean(R.bool.is_tablet);
        // Must run before onActivityCreated, which passes this account to load.
        sourceAccount = getArguments().getParcelable("sourceAccount");

        rootView = (ViewGroup) inflater.inflate(R.layout.wire_transfer_sparen_beleggen_layout, container, false);

        accountAdapter = new BankAccountAdapter(getActivity(), R.layout.spinner_item_layout);
        toSpinner = rootView.findViewById(R.id.spinnerTo);
        toSpinner.setAdapter(accountAdapter);
        progressBar = rootView.findViewById(R.id.progress_bar_sending);

        submitButton = rootView.findViewById(R.id.button_overboeken);
        // Stays disabled until a successful state reports a changed target.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(v -> {
            // Reads the current state for the source account; nothing is sent when there is no
            // state yet or the target has not changed.
            final TargetAccountViewModel.ViewState state = viewModel.load(sourceAccount).getValue();
            if (state != null && state.isTargetChanged()) {
                hideKeyboard();

                // An empty remark is replaced by the default remark text
                String message = state.message;
                // The default text is written into the state's own message field, so it stays
                // there after the submit.
                if (message == null || message.trim().length() == 0) {
                    state.message = getResources().getString(R.string.overboeken_transfer_remarks_empty);
                }

                // The arguments combine the state's target, the bank account of the selected
                // target, the amount and the remark.
                final WireTransferSendArgs wireData = new WireTransferSendArgs(
                        state.target, state.getSelectedTarget().bankAccount, state.amount, state.message);
                listener.submit(wireData);
            }
        });

        euroAmountField = rootView.findViewById(R.id.amount_euros);
        euroAmountField.setNextFocusDownId(R.id.amount_cents);

        if (isTablet) {
            Drawable euroDrawable = getResources().getDrawable(R.drawable.ic_euro_sign_phone);
            euroAmountField.setCompoundDrawablesWithIntrinsicBounds(euroDrawable, null, null, null);
        } else {
            Drawable euroDrawable = getResources().getDrawable(R.drawable.ic_euro_sign_phone);
            euroAmountField.setCompoundDrawablesWithIntrinsicBounds(euroDrawable, null, null, null);
        }

        centsAmountField = rootView.findViewById(R.id.amount_cents);
        EditText descriptionField = rootView.findViewById(R.id.edit_description);
        descriptionField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the remark is forwarded to the view model as it happens.
                viewModel.showMessage(s.toString());
            }
        });

        // Set before the watcher is attached, so this initial value does not reach the view model,
        // which is still null here.
        euroAmountField.setText("0");
        euroAmountField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the euros resets them to "0"; that setText fires this watcher again
                // with a non-empty value, so for example deleting "12" ends in setAmount("0",
                // current cents).
                if (s.toString().isEmpty()) {
                    euroAmountField.setText("0");
                } else {
                    viewModel.setAmount(euroAmountField.getText().toString(), centsAmountField.getText().toString());
                }
            }
        });
        // The cent field has no text watcher; its value reaches the view model only when it loses
        // focus.
        centsAmountField.setText("00");
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                String cents = centsAmountField.getText().toString().trim();

                // On losing focus, empty cents with euros present become "00", a single digit is
                // padded (for example "5" to "50"), and anything else is passed as typed.
                if (!focused) {
                    String euros = euroAmountField.getText().toString();
                    if (cents.isEmpty() && !euros.isEmpty()) {
                        centsAmountField.setText("00");
                        viewModel.setAmount(euroAmountField.getText().toString(), "00");
                    } else if (cents.length() == 1) {
                        cents = padCents(cents);
                        centsAmountField.setText(cents);
                        viewModel.setAmount(euroAmountField.getText().toString(), cents);
                    } else {
                        viewModel.setAmount(euroAmountField.getText().toString(), cents);
                    }
                }
            }
        };
        centsAmountField.setOnFocusChangeListener(focusChangeListener);

        euroAmountField.setSelectAllOnFocus(true);
        centsAmountField.setSelectAllOnFocus(true);


        return rootView;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the target spinner is handled; the default entry clears the selection, and any
        // other entry selects by IBAN.
        if (parent.getId() == R.id.spinnerTo) {
            TargetAccountViewModel.TargetBankAccount account = accountAdapter.getItem(position);
            if (account.isDefault) {
                selectedAccountId = null;
                viewModel.resetSelection();
            } else {
                selectedAccountId = account.getIban();
                viewModel.selectTargetAccount(selectedAccountId);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public static WireTransferFormFragment newInstance(TransferTarget target) {
        WireTransferFormFragment fragment = new WireTransferFormFragment();
        Bundle args = new Bundle();
        args.putParcelable("sourceAccount", target);
        fragment.setArguments(args);
        return fragment;
    }


    private void renderState(TargetAccountViewModel.ViewState state) {
        if (!isTablet) {
            showTransferDetails(state.target);
        }

        // The listener is detached while the adapter is refilled and the selection restored, so
        // the programmatic change is not sent back to the view model as a user pick; it is
        // re-attached 100 ms later, after the spinner has had time to report that selection.
        toSpinner.setOnItemSelectedListener(null);
        accountAdapter.clear();
        accountAdapter.addAll(state.targets);

        toSpinner.setSelection(state.getSelectedIndex(), false);
        toSpinner.postDelayed(() -> {
            toSpinner.setOnItemSelectedListener(WireTransferFormFragment.this);
        }, 100);

    }


    /**
     * Pads one digit as a fraction: "5" becomes "0.5", setScale(2) gives "0.50", and the part
     * after the point, "50", is returned; going from one to two decimals needs no rounding. Longer
     * values are returned unchanged.
     */
    private String padCents(String value) {
        if (value.length() == 1) {
            String amount = String.format("0.%s", value);
            BigDecimal result = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_DOWN);
            String[] parts = result.toString().split("\\.");
            if (parts.length == 2) {
                value = parts[1];
            }
        }
        return value;
    }

    /**
     * Fills the details block with the account description, the IBAN with spaces added by
     * AppUtils.insertSpaces, and the cash value when present, then shows it.
     */
    private void showTransferDetails(TransferTarget target) {

        final ViewGroup details = rootView.findViewById(R.id.overboeken_details);

        final CustomTalvenixTextView detail1 = rootView.findViewById(R.id.overboeken_details_1);
        final CustomTalvenixTextView detail2 = rootView.findViewById(R.id.overboeken_details_2);
        final CustomTalvenixTextView detailTotal = rootView.findViewById(R.id.overboeken_details_total);

        detail1.setText(target.description);
        detail2.setText(AppUtils.insertSpaces(target.iban));
        if (target.cashValue != null) {
            AppUtils.setAmountText(getActivity(), target.cashValue, detailTotal);
        }

        details.setVisibility(View.VISIBLE);
    }

    private void updateSubmitButton(TargetAccountViewModel.ViewState state) {
        // Enabled exactly when the state reports a changed target, matching the check in the
        // submit handler.
        submitButton.setEnabled(state.isTargetChanged());
    }
}
