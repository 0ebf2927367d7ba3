/*
 * Shows one savings account and its deposit accounts, driven by the state of a SavingsViewModel.
 * newInstance packs the account ids into arguments, onCreateView unpacks them and inflates the
 * layout, and onActivityCreated gives the view model its API, observes its state and starts the
 * load. On SUCCESS, tablets get a list of inflated account cards while phones fill the fixed
 * layout in place, and the host is handed the account header. On FAILURE a fault dialog closes the
 * activity. All navigation goes through the activity cast to WireTransferHost, so the host
 * activity must implement that interface.
 */
package nl.talvenix.app.ui.activity.accounts.savings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import nl.talvenix.app.models.products.savings.DepositAccountItem;
import nl.talvenix.app.models.products.savings.SavingsProductDetails;
import nl.talvenix.app.ui.activity.accounts.AccountHeader;
import nl.talvenix.app.ui.activity.accounts.transfer.WireTransferHost;
import nl.talvenix.app.ui.activity.accounts.transfer.target.TransferTarget;
import nl.talvenix.app.ui.views.TalvenixProgressView;

public class SavingsFragment extends Fragment {
    /**
     * Read from the is_tablet resource; on SUCCESS it picks the card list over the fixed layout.
     */
    private boolean isTablet;
    private ViewGroup rootView;

    private String bankAccountId;
    private String balanceId;
    private String bankAccountNumber;

    /**
     * Assigned by ButterKnife through SavingsFragment_ViewBinding, which is why it is not private.
     * It is null after onDestroyView.
     */
    TalvenixProgressView progress;

    Unbinder unbinder;
    private SavingsViewModel viewModel;
    private LayoutInflater layoutInflater;
    private ViewGroup accountListLayout;
    /**
     * Stays true when the argument is absent. A transfer button shows only when the product allows
     * transfers and this flag is true.
     */
    private boolean isActive = true;

    /**
     * The argument keys here must match those read in onCreateView. That method reads the bundle
     * without a null check, so the fragment has to be created through this factory.
     */
    public static SavingsFragment newInstance(@NonNull String savingsAccountId, @NonNull String balanceId,
                                              @NonNull String bankAccountNumber, boolean isActive) {
        final Bundle args = new Bundle();
        args.putString("bank_account_id", savingsAccountId);
        args.putString("balance_id", balanceId);
        args.putString("bank_account_number", bankAccountNumber);
        args.putBoolean("bank_account_is_active", isActive);
        final SavingsFragment fragment = new SavingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With the fragment as owner, the same view model survives configuration changes, so a
        // finished load is not repeated.
        viewModel = ViewModelProviders.of(
                this,
                new SavingsViewModelFactory())
                .get(SavingsViewModel.class);

        // The view model receives the component before loadDetails is called. getStateLiveData is
        // also called before loadDetails, which reads its current value and would hit a null
        // holder otherwise.
        MijnTalvenixApplication.fromFragment(this).useCachingApi(component -> {
            viewModel.setApi(component);

            // Tied to the view lifecycle, so updates stop once the view is destroyed. A new view
            // re-observes and gets the latest state again, which re-renders a SUCCESS without
            // refetching because loadDetails leaves that state alone.
            viewModel.getStateLiveData().observe(getViewLifecycleOwner(), state -> {
                switch (state.status) {
                    case LOADING:
                        progress.setVisibility(View.VISIBLE);
                        break;
                    case SUCCESS:
                        progress.setVisibility(View.GONE);
                        if (isTablet) {
                            addAccountViews(state.details);
                        } else {
                            bindDetails(state.details);
                        }
                        ((WireTransferHost)getActivity()).openEntry(
                                new AccountHeader(
                                        state.details.getDescription(),
                                        state.details.getIban(),
                                        state.details.getSavingsAccountValue()));
                        break;
                    case FAILURE:
                        progress.setVisibility(View.GONE);
                        // Dismissing the dialog finishes the activity, but only while it exists
                        // and is not already destroyed.
                        AppUtils.showFaultDialog(getActivity(), null, null, dialog -> {
                            final Activity activity = getActivity();
                            if (activity != null && !activity.isDestroyed()) {
                                activity.finish();
                            }
                        });
                        break;
                }
            });
            // On the first run the state is LOADING, so this starts the fetch. After a FAILURE it
            // retries, and after a SUCCESS it does nothing.
            viewModel.loadDetails(bankAccountId, bankAccountNumber);
        });
    }

    /**
     * Appends the main account card, then one card per deposit item in list order; a null deposit
     * list leaves just the main card. Nothing is removed first, so each call adds to the cards
     * already there.
     */
    private void addAccountViews(SavingsProductDetails details) {
        accountListLayout.addView(createAccountView(details, accountListLayout));
        if (details.getDepositAccount() != null) {
            for (DepositAccountItem acc : details.getDepositAccount()) {
                ViewGroup container = createDepositAccountView(acc, details.isTransactionsAllowed(), accountListLayout);
                accountListLayout.addView(container);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the card-building helpers, which inflate with it later.
        layoutInflater = inflater;
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        final Bundle args = getArguments();
        bankAccountId = args.getString("bank_account_id");
        balanceId = args.getString("balance_id");
        bankAccountNumber = args.getString("bank_account_number");
        isActive = args.getBoolean("bank_account_is_active", true);

        final int contentResource = R.layout.content_savings_details;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final ViewGroup r = (ViewGroup) inflater.inflate(contentResource, container, false);
        accountListLayout = r.findViewById(R.id.account_list_layout);
        rootView = r;
        // Fills progress by looking it up in r, so this has to follow inflation.
        unbinder = ButterKnife.bind(this, r);
        return r;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears progress so the destroyed view is not held. A second unbind without a new bind
        // throws.
        unbinder.unbind();
    }

    /**
     * Fills the phone layout in place with the product data and wires its links and buttons to the
     * host activity.
     */
    private void bindDetails(SavingsProductDetails details) {
        // The displayed IBAN comes from AppUtils.insertSpaces, while the click handlers pass on
        // the unformatted details.getIban() value.
        final String iban = AppUtils.insertSpaces(details.getIban());
        final TextView productName = rootView.findViewById(R.id.product_name);
        final TextView ibanTextView = rootView.findViewById(R.id.iban);
        final CustomTalvenixTextView accountBalance = rootView.findViewById(R.id.account_balance);

        final TextView savingsAccountName = rootView.findViewById(R.id.savings_account_name);
        final CustomTalvenixTextView currentInterest = rootView.findViewById(R.id.savings_current_interest);
        final CustomTalvenixTextView accruedInterest = rootView.findViewById(R.id.savings_accrued_interest);
        final CustomTalvenixTextView savingsAccountAmount = rootView.findViewById(R.id.savings_account_balance);
        final ViewGroup transactionsLink = rootView.findViewById(R.id.transactions_link);

        final Button transferButton = rootView.findViewById(R.id.btn_transfer_money);

        final ViewGroup documentLink = rootView.findViewById(R.id.documents_link);
        documentLink.setOnClickListener(view -> {
            ((WireTransferHost) getActivity()).openHome();
        });


        savingsAccountName.setText(details.getUserDefinedDescription());
        AppUtils.setPercentageText(getActivity(), details.getInterestRate(), currentInterest);
        AppUtils.setAmountText(getActivity(), details.getAccruedInterest(), accruedInterest);
        // When the value is null the amount is not set, and the view keeps whatever text it had.
        if (details.getSavingsAccountValue() != null) {
            AppUtils.setAmountText(getActivity(), details.getSavingsAccountValue(),
                    savingsAccountAmount);
        }

        transactionsLink.setVisibility(details.isTransactionsAllowed() ? View.VISIBLE : View.GONE);
        transactionsLink.setOnClickListener(view ->
            ((WireTransferHost) getActivity()).showMessage(details.getUserDefinedDescription(),
                    details.getIban(), details.getSavingsAccountValue()));
        // Needs both the product flag and an active account. For example, an inactive account with
        // transfers allowed hides the button.
        transferButton.setVisibility(details.isTransferAllowed() && isActive ? View.VISIBLE : View.GONE);
        transferButton.setOnClickListener(view -> {
            ((WireTransferHost) getActivity()).openAccount(
                    TransferTarget.fromSavings(bankAccountId, balanceId, bankAccountNumber, details));
        });

        final ViewGroup depositDetailsContainer = rootView.findViewById(R.id.deposit_details_container);
        productName.setText(details.getDescription());
        ibanTextView.setText(iban);

        if (details.getTotalValue() != null) {
            AppUtils.setAmountText(getActivity(), details.getTotalValue(), accountBalance);
        }

        if (details.getDepositAccount() != null) {
            // Cleared first so that binding again replaces the deposit cards instead of adding a
            // second set. With a null list the old cards stay.
            depositDetailsContainer.removeAllViews();
            for (DepositAccountItem acc : details.getDepositAccount()) {
                ViewGroup container = createDepositAccountView(acc, details.isTransactionsAllowed(), depositDetailsContainer);
                // Each deposit card expands or collapses its own details when tapped.
                container.setOnClickListener(this::toggleDepositDetails);
                depositDetailsContainer.addView(container);
            }
        }
    }

    /**
     * Builds the main-account card from the same layout as the deposit cards. It fills in the main
     * product's values and applies the same transfer and transactions rules as bindDetails.
     */
    private ViewGroup createAccountView(SavingsProductDetails details, ViewGroup parent) {
        final int res = R.layout.deposit_account_layout;
        ViewGroup accountView = (ViewGroup) layoutInflater.inflate(res, parent, false);

        final TextView savingsAccountName = accountView.findViewById(R.id.savings_account_name);
        final CustomTalvenixTextView currentInterest = accountView.findViewById(R.id.savings_current_interest);
        final CustomTalvenixTextView accruedInterest = accountView.findViewById(R.id.savings_accrued_interest);
        final CustomTalvenixTextView savingsAccountAmount = accountView.findViewById(R.id.savings_account_balance);
        final ViewGroup savingsEndDateLayout = accountView.findViewById(R.id.savings_end_date_layout);
        final CustomTalvenixTextView savingsEndDate = accountView.findViewById(R.id.savings_end_date);

        final Button transferButton = accountView.findViewById(R.id.btn_transfer_money);
        final ViewGroup transactionsLink = accountView.findViewById(R.id.transactions_link);

        transferButton.setVisibility(details.isTransferAllowed() && isActive ? View.VISIBLE : View.GONE);
        transferButton.setOnClickListener(view -> ((WireTransferHost) getActivity())
                .openAccount(TransferTarget.fromSavings(bankAccountId, balanceId,
                        bankAccountNumber, details)));

        // The main account card shows no end date, so that row is hidden.
        savingsEndDateLayout.setVisibility(View.GONE);

        transactionsLink.setOnClickListener(view -> ((WireTransferHost) getActivity()).showMessage(
                details.getUserDefinedDescription(),
                details.getIban(), details.getSavingsAccountValue()));

        savingsAccountName.setText(details.getUserDefinedDescription());
        AppUtils.setPercentageText(getActivity(), details.getInterestRate(), currentInterest);
        AppUtils.setAmountText(getActivity(), details.getAccruedInterest(), accruedInterest);
        if (details.getSavingsAccountValue() != null) {
            AppUtils.setAmountText(getActivity(), details.getSavingsAccountValue(), savingsAccountAmount);
        }

        transactionsLink.setVisibility(details.isTransactionsAllowed() ? View.VISIBLE : View.GONE);

        return accountView;
    }

    /**
     * Builds a card for one deposit whose transfer button and transactions link are hidden
     * regardless of the product flags.
     */
    private ViewGroup createDepositAccountView(DepositAccountItem acc, boolean canTransact, ViewGroup parent) {
        final int res = R.layout.deposit_account_layout;
        // This is deposit_account_layout
        ViewGroup accountView = (ViewGroup) layoutInflater.inflate(res, parent, false);

        final TextView savingsAccountName = accountView.findViewById(R.id.savings_account_name);
        final CustomTalvenixTextView currentInterest = accountView.findViewById(R.id.savings_current_interest);
        final CustomTalvenixTextView accruedInterest = accountView.findViewById(R.id.savings_accrued_interest);
        final CustomTalvenixTextView savingsAccountAmount = accountView.findViewById(R.id.savings_account_balance);
        final TextView savingsEndDate = accountView.findViewById(R.id.savings_end_date);

        final Button transferButton = accountView.findViewById(R.id.btn_transfer_money);
        final ViewGroup transactionsLink = accountView.findViewById(R.id.transactions_link);

        // Hidden only if the inflated layout contains such a button.
        if (transferButton != null) {
            transferButton.setVisibility(View.GONE);
        }

        // The deposit's end date is always shown, formatted by AppUtils.formatDateLong.
        final String formattedEndDate = AppUtils.formatDateLong(acc.getEndDate());
        savingsEndDate.setText(formattedEndDate);
        // For an inactive deposit every title and value turns grey, the name included; active
        // deposits keep the layout's colours.
        if (!acc.isActive()) {
            final CustomTalvenixTextView savingsCurrentInterestTitle = accountView.findViewById(R.id.savings_current_interest_title);
            final CustomTalvenixTextView savingsAccruedInterestTitle = accountView.findViewById(R.id.savings_accrued_interest_title);
            final CustomTalvenixTextView savingsEndDateTitle = accountView.findViewById(R.id.savings_end_date_title);

            savingsCurrentInterestTitle.setTextColor(getResources().getColor(R.color.grey));
            savingsAccruedInterestTitle.setTextColor(getResources().getColor(R.color.grey));
            savingsEndDateTitle.setTextColor(getResources().getColor(R.color.grey));
            savingsEndDate.setTextColor(getResources().getColor(R.color.grey));
            savingsAccountAmount.setTextColor(getResources().getColor(R.color.grey));

            currentInterest.setTextColor(getResources().getColor(R.color.grey));
            accruedInterest.setTextColor(getResources().getColor(R.color.grey));
            savingsAccountName.setTextColor(getResources().getColor(R.color.grey));
        }

        transactionsLink.setVisibility(View.GONE);

        savingsAccountName.setText(acc.getDescription());
        AppUtils.setPercentageText(getActivity(), acc.getInterestRate(), currentInterest);
        AppUtils.setAmountText(getActivity(), acc.getAccruedInterest(), accruedInterest);
        // The balance is set only when the deposit has a value. Interest rate and accrued interest
        // were already set above either way.
        if (acc.getValue() != null) {
            AppUtils.setAmountText(getActivity(), acc.getValue(), savingsAccountAmount);
            AppUtils.setPercentageText(getActivity(), acc.getInterestRate(), currentInterest);
            AppUtils.setAmountText(getActivity(), acc.getAccruedInterest(), accruedInterest);
            if (acc.getValue() != null) {
                AppUtils.setAmountText(getActivity(), acc.getValue(), savingsAccountAmount);
            }
        }

        return accountView;
    }

    /**
     * The tapped view is the deposit card itself, and the details section and arrows are looked up
     * inside it. Visible details collapse and the down arrow shows; otherwise they expand and the
     * up arrow shows, so the arrows match the state the animation heads to.
     */
    public void toggleDepositDetails(View view) {
        final LinearLayout deposit_details_layout = (LinearLayout) view.findViewById(R.id.deposit_details_layout);

        if (deposit_details_layout.getVisibility() == View.VISIBLE) {
            AppUtils.animateCollapseHeight(deposit_details_layout);
            view.findViewById(R.id.up_arrow).setVisibility(View.GONE);
            view.findViewById(R.id.down_arrow).setVisibility(View.VISIBLE);
        } else {
            AppUtils.animateExpandHeight(deposit_details_layout);
            view.findViewById(R.id.up_arrow).setVisibility(View.VISIBLE);
            view.findViewById(R.id.down_arrow).setVisibility(View.GONE);
        }
    }
}
