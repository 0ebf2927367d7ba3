/*
 * Shows the details of one investment product and its funds. Account ids come in through the
 * fragment arguments, and the view is built in onCreateView. Once the caching API is available,
 * onActivityCreated hands that API to InvestmentDetailsViewModel, watches its state and starts
 * loadDetails. A SUCCESS state fills either the tablet layout (bindTabletDetails plus
 * createFundsLayout) or the phone layout (bindDetails), then passes an AccountHeader to the host;
 * a FAILURE state shows a fault dialog that closes the activity. Every click handler casts the
 * host activity to WireTransferHost, so the fragment needs a host that implements it.
 */
package nl.talvenix.app.ui.activity.accounts.investments;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.products.investments.FundsItem;
import nl.talvenix.app.models.products.investments.InvestmentsProductDetails;
import nl.talvenix.app.ui.activity.accounts.AccountHeader;
import nl.talvenix.app.ui.activity.accounts.transfer.WireTransferHost;
import nl.talvenix.app.ui.activity.accounts.transfer.target.TransferTarget;
import nl.talvenix.app.ui.views.TalvenixProgressView;

public class InvestmentsFragment extends Fragment {
    /**
     * Assigned in the InvestmentsFragment_ViewBinding constructor when ButterKnife.bind runs in
     * onCreateView, and set back to null by unbind. It is package-private so that the binding
     * class in the same package can write it.
     */
    TalvenixProgressView progress;
    private InvestmentDetailsViewModel viewModel;
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView releases it once per created
     * view.
     */
    Unbinder unbinder;
    /**
     * These three ids and the active flag are copied from the arguments in onCreateView. They are
     * passed on to loadDetails and to TransferTarget.fromInvestments.
     */
    private String bankAccountId;
    private String balanceId;
    private String bankAccountNumber;
    private boolean isBankAccountActive;
    /**
     * Kept from onCreateView so that fund rows and funds_layout can be inflated later, when a
     * SUCCESS state arrives.
     */
    private LayoutInflater inflater;
    /**
     * Read from the R.bool.is_tablet resource; it decides whether SUCCESS uses bindTabletDetails
     * or bindDetails.
     */
    private boolean isTablet;
    /**
     * Container inside contentView that the tablet path empties and refills on every SUCCESS.
     */
    private ViewGroup accountListLayout;
    private ViewGroup contentView;

    /**
     * The argument keys written here must match the ones read back in onCreateView.
     */
    public static InvestmentsFragment newInstance(@NonNull String bankAccountId,
                                                  @NonNull String balanceId,
                                                  @NonNull String bankAccountNumber,
                                                  boolean isBankAccountActive) {

        Bundle args = new Bundle();
        args.putString("bank_account_id", bankAccountId);
        args.putString("balance_id", balanceId);
        args.putString("bank_account_number", bankAccountNumber);
        // If this key is missing, onCreateView falls back to true and treats the account as
        // active.
        args.putBoolean("bank_account_is_active", isBankAccountActive);

        InvestmentsFragment fragment = new InvestmentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes the previous funds layout before adding a new one, so repeated SUCCESS states
     * replace the header instead of stacking it. The fund rows go into the list inside the freshly
     * inflated layout, so that list always starts empty.
     */
    private void bindTabletDetails(@NonNull InvestmentsProductDetails details) {
        accountListLayout.removeAllViews();
        accountListLayout.addView(createFundsLayout(details, accountListLayout));

        ViewGroup fundsContainer = accountListLayout.findViewById(R.id.investment_funds_layout_body);
        ViewGroup fundsList = accountListLayout.findViewById(R.id.investment_funds_layout_list);
        CustomTalvenixTextView fundsNoFunds = accountListLayout.findViewById(R.id.investment_funds_layout_no_funds);
        CustomTalvenixTextView portfolioAccountValueTxt = accountListLayout.findViewById(R.id.investment_portfolio_value);

        AppUtils.setAmountText(getActivity(), details.getPortfolioAccountValue(), portfolioAccountValueTxt);

        // When the fund list is null or empty, the body is hidden and the no-funds text is shown.
        if (details.getFunds() != null && details.getFunds().size() > 0) {
            for (FundsItem fundsItem : details.getFunds()) {
                ViewGroup fundsItemView = (ViewGroup) inflater.inflate(R.layout.investment_funds_list_item, fundsList, false);

                CustomTalvenixTextView fundsItemName = fundsItemView.findViewById(R.id.funds_item_name);
                CustomTalvenixTextView fundsItemValue = fundsItemView.findViewById(R.id.funds_item_value);
                CustomTalvenixTextView fundsItemPrice = fundsItemView.findViewById(R.id.funds_item_price);
                CustomTalvenixTextView fundsItemPosition = fundsItemView.findViewById(R.id.funds_item_position);
                CustomTalvenixTextView fundsItemUnrealizedProfitLoss = fundsItemView.findViewById(R.id.funds_item_unrealised_profiltloss);

                fundsItemName.setText(fundsItem.getDescription());
                AppUtils.setAmountText(getActivity(), fundsItem.getValue(), fundsItemValue);
                AppUtils.setAmountText(getActivity(), fundsItem.getPrice(), fundsItemPrice);
                fundsItemPosition.setText(fundsItem.getPosition());
                String unrealizedProfitLoss = fundsItem.getUnrealizedProfitLoss();
                // The sign of the parsed string picks the colour. For example, "-12.50" gives
                // red_dark, and "0" or "3.10" gives green_dark, so zero counts as a gain. The same
                // string is then formatted as an amount.
                if (Float.parseFloat(unrealizedProfitLoss) >= 0) {
                    fundsItemUnrealizedProfitLoss.setTextColor(getResources().getColor(R.color.green_dark));
                } else {
                    fundsItemUnrealizedProfitLoss.setTextColor(getResources().getColor(R.color.red_dark));
                }
                AppUtils.setAmountText(getActivity(), unrealizedProfitLoss, fundsItemUnrealizedProfitLoss);

                fundsList.addView(fundsItemView);
            }

            fundsContainer.setVisibility(VISIBLE);
            fundsNoFunds.setVisibility(GONE);
        } else {
            fundsContainer.setVisibility(GONE);
            fundsNoFunds.setVisibility(VISIBLE);
        }
    }

    /**
     * The view model is scoped to this fragment and built by its factory. Everything else waits
     * for the caching API callback: the API is set, the observer is registered against the view
     * lifecycle (so it is dropped when the view is destroyed), and only then is loadDetails
     * called.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelProviders.of(this, new InvestmentDetailsViewModelFactory()).get(InvestmentDetailsViewModel.class);
        MijnTalvenixApplication.fromActivity(getActivity()).useCachingApi(api -> {
            viewModel.setApi(api);
            viewModel.getStateLiveData().observe(getViewLifecycleOwner(), state -> {
                switch (state.status) {
                    case LOADING:
                        progress.setVisibility(VISIBLE);
                        break;
                    case SUCCESS:
                        progress.setVisibility(GONE);
                        // The chosen bind method fills the screen, and then the host is asked to
                        // show a header built from the description, IBAN and total value.
                        if (isTablet)
                            bindTabletDetails(state.details);
                        else
                            bindDetails(state.details);
                        ((WireTransferHost)getActivity()).openEntry(new AccountHeader(state.details.getDescription(), state.details.getIban(), state.details.getTotalValue()));
                        break;
                    case FAILURE:
                        progress.setVisibility(GONE);
                        // The dialog callback finishes the activity only if the fragment is still
                        // attached and the activity is not already destroyed, because getActivity
                        // can return null after the fragment is detached.
                        AppUtils.showFaultDialog(getActivity(), null, null, dialog -> {
                            @Nullable
                            final Activity activity = getActivity();
                            if (activity != null && !activity.isDestroyed()) {
                                activity.finish();
                            }
                        });
                        break;
                }
            });

            viewModel.loadDetails(bankAccountId, bankAccountNumber);
        });
    }

    /**
     * This must run before the state observer fires, because the bind methods rely on inflater,
     * contentView and accountListLayout being set here. The arguments are read without a null
     * check, so the fragment is expected to be created through newInstance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        Bundle args = getArguments();
        bankAccountId = args.getString("bank_account_id");
        balanceId = args.getString("balance_id");
        bankAccountNumber = args.getString("bank_account_number");
        isBankAccountActive = args.getBoolean("bank_account_is_active", true);

        this.contentView = (ViewGroup) inflater.inflate(R.layout.content_investment_details, container, false);
        accountListLayout = contentView.findViewById(R.id.account_list_layout);
        unbinder = ButterKnife.bind(this, this.contentView);

        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls progress. A second unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Phone layout. The header views, links and transfer button all live directly in contentView.
     * Fund rows are rebuilt into fundDetailsContainer, and each row can be expanded to show its
     * details.
     */
    private void bindDetails(InvestmentsProductDetails details) {
        String iban = AppUtils.insertSpaces(details.getIban());
        CustomTalvenixTextView productName = contentView.findViewById(R.id.product_name);
        CustomTalvenixTextView ibanTxt = contentView.findViewById(R.id.iban);
        CustomTalvenixTextView accountBalanceTxt = contentView.findViewById(R.id.account_balance);
        CustomTalvenixTextView accountSavingsValueTxt = contentView.findViewById(R.id.investment_value);
        CustomTalvenixTextView interestTxt = contentView.findViewById(R.id.investment_current_interest);
        CustomTalvenixTextView accruedInterestTxt = contentView.findViewById(R.id.investment_accrued_interest);
        ViewGroup transactionsLink = contentView.findViewById(R.id.transactions_link);
        ButtonWithCustomFont btnTransferMoney = contentView.findViewById(R.id.btn_transfer_money);
        ViewGroup documentsLink = contentView.findViewById(R.id.documents_link);

        // The documents link sends the user back through the host's onBack.
        documentsLink.setOnClickListener(view -> ((WireTransferHost) getActivity()).onBack());

        AppUtils.setPercentageText(getActivity(), details.getInterestRate(), interestTxt);
        AppUtils.setAmountText(getActivity(), details.getAccruedInterest(), accruedInterestTxt);
        // The cash value is written only when it is present; otherwise the view keeps the text it
        // has from the layout. The total value below follows the same rule.
        if (details.getCashAccountValue() != null) {
            AppUtils.setAmountText(getActivity(), details.getCashAccountValue(), accountSavingsValueTxt);
        }

        transactionsLink.setVisibility(details.isTransactionsAllowed() ? VISIBLE : GONE);
        // On the phone path the transactions link passes the IBAN, whereas the tablet path passes
        // the investment account number.
        transactionsLink.setOnClickListener(view -> ((WireTransferHost) getActivity()).showMessage(details.getDescription(), details.getIban(), details.getCashAccountValue()));

        // Shown only when transfers are allowed and the bank account is active. The tablet header
        // checks the same.
        btnTransferMoney.setVisibility(details.isTransferAllowed() && isBankAccountActive ? VISIBLE : GONE);
        btnTransferMoney.setOnClickListener(view -> ((WireTransferHost) getActivity()).openAccount(TransferTarget.fromInvestments(bankAccountId, balanceId, bankAccountNumber, details)));

        productName.setText(details.getUserDefinedDescription());
        ibanTxt.setText(iban);

        if (details.getTotalValue() != null) {
            AppUtils.setAmountText(getActivity(), details.getTotalValue(), accountBalanceTxt);
        }

        CustomTalvenixTextView fundsNoFunds = contentView.findViewById(R.id.investment_funds_layout_no_funds);
        CustomTalvenixTextView fundsHelp = contentView.findViewById(R.id.investment_funds_help);
        ViewGroup fundsLayoutContainer = contentView.findViewById(R.id.investment_funds_layout);
        CustomTalvenixTextView portfolioAccountValueTxt = contentView.findViewById(R.id.investment_portfolio_value);
        ViewGroup fundDetailsContainer = contentView.findViewById(R.id.funds_details_container);

        AppUtils.setAmountText(getActivity(), details.getPortfolioAccountValue(), portfolioAccountValueTxt);

        if (details.getFunds() != null && details.getFunds().size() > 0) {

            // The container is cleared first, so a repeated SUCCESS replaces the rows instead of
            // appending duplicates.
            fundDetailsContainer.removeAllViews();
            for (FundsItem fundsItem : details.getFunds()) {
                ViewGroup fundsItemView = (ViewGroup) inflater.inflate(R.layout.investment_funds_list_item, fundDetailsContainer, false);

                CustomTalvenixTextView fundsItemName = fundsItemView.findViewById(R.id.funds_item_name);
                CustomTalvenixTextView fundsItemValue = fundsItemView.findViewById(R.id.funds_item_value);
                CustomTalvenixTextView fundsItemPrice = fundsItemView.findViewById(R.id.funds_item_price);
                CustomTalvenixTextView fundsItemPosition = fundsItemView.findViewById(R.id.funds_item_position);
                ViewGroup fundsItemDetails = fundsItemView.findViewById(R.id.funds_item_details);
                // Each row's detail section starts collapsed; toggleFundDetails expands or
                // collapses it when the row is tapped.
                fundsItemDetails.setVisibility(GONE);
                CustomTalvenixTextView fundsItemUnrealizedProfitLoss = fundsItemView.findViewById(R.id.funds_item_unrealised_profiltloss);
                fundsItemName.setText(fundsItem.getDescription());
                AppUtils.setAmountText(getActivity(), fundsItem.getValue(), fundsItemValue);
                AppUtils.setAmountText(getActivity(), fundsItem.getPrice(), fundsItemPrice);

                fundsItemPosition.setText(fundsItem.getPosition());
                String unrealizedProfitLoss = fundsItem.getUnrealizedProfitLoss();
                if (Float.parseFloat(unrealizedProfitLoss) >= 0) {
                    fundsItemUnrealizedProfitLoss.setTextColor(getResources().getColor(R.color.green_dark));
                } else {
                    fundsItemUnrealizedProfitLoss.setTextColor(getResources().getColor(R.color.red_dark));
                }
                AppUtils.setAmountText(getActivity(), unrealizedProfitLoss, fundsItemUnrealizedProfitLoss);

                fundsItemView.setOnClickListener(this::toggleFundDetails);

                fundDetailsContainer.addView(fundsItemView);
            }

            fundsLayoutContainer.setVisibility(VISIBLE);
            fundsHelp.setVisibility(VISIBLE);
            fundsLayoutContainer.setVisibility(VISIBLE);
            fundsNoFunds.setVisibility(GONE);
        } else {
            fundsLayoutContainer.setVisibility(GONE);
            fundsHelp.setVisibility(GONE);
            fundsLayoutContainer.setVisibility(GONE);
            fundsNoFunds.setVisibility(VISIBLE);
        }
    }

    /**
     * Inflates funds_layout without attaching it (attachToRoot is false), so the caller adds it.
     * The header is filled with interest, accrued interest and cash value, and the transfer button
     * and transactions link are wired up. The fund rows themselves are added afterwards by
     * bindTabletDetails.
     */
    private ViewGroup createFundsLayout(InvestmentsProductDetails details, ViewGroup parent) {
        ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.funds_layout, parent, false);

        // Header
        CustomTalvenixTextView interestTxt = layout.findViewById(R.id.investment_current_interest);
        CustomTalvenixTextView accruedInterestTxt = layout.findViewById(R.id.investment_accrued_interest);
        CustomTalvenixTextView accountSavingsValueTxt = layout.findViewById(R.id.investment_value);
        ButtonWithCustomFont btnTransferMoney = layout.findViewById(R.id.btn_transfer_money);
        ViewGroup transactionsLink = layout.findViewById(R.id.transactions_link);

        btnTransferMoney.setVisibility(details.isTransferAllowed() && isBankAccountActive ? VISIBLE : GONE);
        btnTransferMoney.setOnClickListener(view -> ((WireTransferHost) getActivity()).openAccount(TransferTarget.fromInvestments(bankAccountId, balanceId,
                bankAccountNumber, details)));
        // Unlike bindDetails, this passes the investment account number rather than the IBAN.
        transactionsLink.setOnClickListener(view -> ((WireTransferHost) getActivity()).showMessage(details.getDescription(),
                details.getInvestmentAccountNumber(), details.getCashAccountValue()));

        AppUtils.setPercentageText(getActivity(), details.getInterestRate(), interestTxt);
        AppUtils.setAmountText(getActivity(), details.getAccruedInterest(), accruedInterestTxt);
        if (details.getCashAccountValue() != null) {
            AppUtils.setAmountText(getActivity(), details.getCashAccountValue(), accountSavingsValueTxt);
        }

        transactionsLink.setVisibility(details.isTransactionsAllowed() ? VISIBLE : GONE);

        return layout;
    }

    /**
     * Expects the clicked view to be a fund row ViewGroup that contains funds_item_details. A
     * visible detail section is collapsed with an animation; a hidden one is expanded.
     */
    public void toggleFundDetails(View fundsItem) {
        ViewGroup fundsDetails = ((ViewGroup) fundsItem).findViewById(R.id.funds_item_details);
        if (fundsDetails.getVisibility() == VISIBLE) {
            AppUtils.animateCollapseHeight(fundsDetails);
        } else {
            AppUtils.animateExpandHeight(fundsDetails);
        }
    }
}
