/*
 * Drives the tablet mortgage detail screen from the view model. run() fades between the loading,
 * error and content panels by the view model's status. On the content branch it passes refresh as
 * the fade-in callback. refresh updates each section in a fixed order; each section reads the
 * state's current value and shows or hides its own views. Loan parts are delegated to a
 * LoanPartsRenderer, which is created here and reads tabletState and the view model back through
 * this object.
 */
package nl.talvenix.app.ui.activity.mortgage.state;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.mortgage.wrapper.AddressWrapper;
import nl.talvenix.app.models.mortgage.wrapper.AdvisorWrapper;
import nl.talvenix.app.models.mortgage.wrapper.LifeInsurancesItemWrapper;
import nl.talvenix.app.models.mortgage.wrapper.MortgageState;
import nl.talvenix.app.ui.activity.documents.NewDocumentsActivity;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailViewModel;
import nl.talvenix.app.ui.activity.mortgage.MortgageViewUtils;

public class TabletStateUpdater implements Runnable {
    /**
     * Package-private so LoanPartsRenderer can reach the bound views.
     */
    final TabletState tabletState;
    private final LoanPartsRenderer loanPartsRenderer;

    public TabletStateUpdater(TabletState tabletState) {
        this.tabletState = tabletState;
        loanPartsRenderer = new LoanPartsRenderer(this);
    }

    /**
     * With no advisor or no address, both the advisor block and the collateral divider are hidden.
     * A null street leaves the previous text in place. A missing zip or city becomes a single
     * space, so a null zip with city "Utrecht" shows "  Utrecht". The phone text is always set,
     * and its visibility comes from hasTelephoneNumber. The email button only gets a visibility.
     */
    private void updateAdvisor() {
        AdvisorWrapper advisor = getViewModel().getState().getValue().getAdvisor();

        if (advisor == null || advisor.getAddress() == null) {
            tabletState.adviserContainer.setVisibility(View.GONE);
            tabletState.collateralDivider.setVisibility(View.GONE);
            return;
        }

        AddressWrapper advisorAddress = advisor.getAddress();
        boolean phoneNumberAvailable = advisor.hasTelephoneNumber();
        boolean emailAddressAvailable = advisor.hasEmailAddress();

        advisor.getName();
        tabletState.adviserName.setText(advisor.getName());
        if (advisorAddress.getStreetAddress() != null) {
            tabletState.adviserStreet.setText(advisorAddress.getStreetAddress());
        }

        String advisorZipCode = advisorAddress.getZipCode() != null ? advisorAddress.getZipCode() : " ";
        String advisorCity = advisorAddress.getCity() != null ? advisorAddress.getCity() : " ";
        tabletState.adviserPlace.setText(advisorZipCode + " " + advisorCity);
        tabletState.adviserPhone.setText(advisor.getTelephoneNumber());
        tabletState.adviserPhone.setVisibility(phoneNumberAvailable? View.VISIBLE : View.GONE);
        tabletState.adviserEmail.setVisibility(emailAddressAvailable? View.VISIBLE : View.GONE);

        tabletState.adviserContainer.setVisibility(View.VISIBLE);
        tabletState.collateralDivider.setVisibility(View.VISIBLE);
    }

    private void updateBorrowers() {
        List<String> borrowers = getViewModel().getState().getValue().getBorrowers();

        if (borrowers == null || borrowers.isEmpty()) {
            tabletState.borrowerNames.setVisibility(View.GONE);
            tabletState.borrowers.setVisibility(View.GONE);
        } else {
            CharSequence borrowersString = MortgageViewUtils.joinLines(borrowers);

            tabletState.borrowerNames.setText(borrowersString);
            tabletState.borrowerNames.setVisibility(View.VISIBLE);
            tabletState.borrowers.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The whole block is hidden in quote mode or without valid depots. The declaration button is
     * disabled once the declaration count reaches 5: a count of 4 keeps it enabled, and 5 disables
     * it. The amount is passed as Float text, so 1250.5f becomes "1250.5".
     */
    private void updateBouwdepot() {
        MortgageDetailViewModel viewModel = getViewModel();
        MortgageState state = viewModel.getState().getValue();

        //If its quote mode just hide it
        if (viewModel.isQuoteMode() || !state.hasValidDepots()) {
            tabletState.bouwdepotContainer.setVisibility(View.GONE);
            tabletState.bouwdepotDivider.setVisibility(View.GONE);
            return;
        }

        int declaratedInCurrentYearCount = MortgageViewUtils.getDeclarationCount(tabletState.activity);
        Float bouwDepotValue = state.getDepotProrestoAmount();

        if (declaratedInCurrentYearCount >= 5) {
            tabletState.bouwdepotDeclaration.setEnabled(false);
        } else {
            tabletState.bouwdepotDeclaration.setEnabled(true);
        }

        AppUtils.setAmountText(tabletState.activity, bouwDepotValue.toString(), tabletState.bouwdepotAmount);

        tabletState.bouwdepotContainer.setVisibility(View.VISIBLE);
        tabletState.bouwdepotDivider.setVisibility(View.VISIBLE);
    }

    /**
     * The place line is zip plus city, the city alone or the zip alone. When both are empty the
     * place view keeps its previous text.
     */
    private void updateCollateral() {
        MortgageState state = getViewModel().getState().getValue();
        AddressWrapper address = state.getCollateralAddress();
        String startDate = MortgageViewUtils.formatDate(state.getEffectiveDate());

        String zipCode = address.getZipCode();

        if (address.hasCity()) {
            if (!TextUtils.isEmpty(zipCode)) {
                zipCode = zipCode + " " + address.getCity();
            } else {
                zipCode = address.getCity();
            }
        }

        tabletState.mortgageAddress.setText(address.getStreetAddress());

        if (!TextUtils.isEmpty(zipCode)) {
            tabletState.mortgagePlace.setText(zipCode);
        }

        tabletState.mortgageEntryDate.setText(startDate);
    }

    private void updateHeader() {
        MortgageState state = getViewModel().getState().getValue();

        updatePrimaryHeaderText();

        tabletState.header.setSecondaryText(state.getNumber());

        // Set again on every refresh, replacing the previous listener; it opens the documents
        // screen on the mortgages category with a slide transition.
        tabletState.header.setTertiaryClickListener(view -> {
            Intent intent = NewDocumentsActivity.factory.createIntent(tabletState.activity, DocumentCategory.MORTGAGES);
            tabletState.startSafely(intent);
            tabletState.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }

    private void updateInsurances() {
        List<LifeInsurancesItemWrapper> insurances = getViewModel().getState().getValue().getLifeInsurances();

        if (insurances == null || insurances.isEmpty()) {
            tabletState.insuranceNames.setVisibility(View.GONE);
            tabletState.insurances.setVisibility(View.GONE);
        } else {
            CharSequence insurancesString = MortgageViewUtils.formatLifeInsurances(insurances);

            tabletState.insuranceNames.setText(insurancesString);
            tabletState.insuranceNames.setVisibility(View.VISIBLE);
            tabletState.insurances.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In quote mode the invoice string is appended after a space and only that suffix is coloured.
     * A 6-character number and a 7-character suffix give length 14 and a span from 7 to 14.
     */
    private void updatePrimaryHeaderText() {
        String mortgageNumber = getViewModel().getMortgageNumber();
        if (!getViewModel().isQuoteMode()) {
            tabletState.header.setPrimaryText(mortgageNumber);
        } else {
            String orangeText = tabletState.activity.getString(R.string.invoice);
            SpannableString spannableHeader = new SpannableString(mortgageNumber + " " + orangeText);
            int textLength = spannableHeader.length();
            spannableHeader.setSpan(new ForegroundColorSpan(tabletState.orangeColor), textLength - orangeText.length(), textLength, 0);
            tabletState.header.setPrimaryText(spannableHeader);
        }
    }

    /**
     * The order decides which views are touched first. Every step reads getState().getValue(), so
     * a state value must be present before this runs.
     */
    public void refresh() {
        updateHeader();
        updateCollateral();
        updateAdvisor();
        updateBouwdepot();
        updateBorrowers();
        loanPartsRenderer.run();
        updateInsurances();
    }

    @Override
    public void run() {
        // Loading is checked before failure, so the loading panel wins if both report true.
        if (getViewModel().isLoading()) {
            MortgageViewUtils.fadeOutAll(new View[]{tabletState.error, tabletState.content});
            MortgageViewUtils.fadeIn(tabletState.loading);
        } else if (getViewModel().isFailed()) {
            MortgageViewUtils.fadeOutAll(new View[]{tabletState.loading, tabletState.content});
            MortgageViewUtils.fadeIn(tabletState.error);
        } else {
            MortgageViewUtils.fadeOutAll(new View[]{tabletState.loading, tabletState.error});
            MortgageViewUtils.fadeInWithCallback(tabletState.content, this::refresh);
        }
    }

    /**
     * Package-private so LoanPartsRenderer reaches the same view model.
     */
    MortgageDetailViewModel getViewModel() {
        return tabletState.getState();
    }
}
