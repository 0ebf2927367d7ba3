/*
 * Adapts a details-package Mortgage to the MortgageState view. The constructor reads the mortgage
 * once: it copies borrower names into a string list and wraps each depot, life insurance and loan
 * part in its MortgageInstance wrapper, and it builds the advisor and collateral address wrappers
 * at the same time. The amount, dates and number are instead read from the mortgage on every call.
 * Later changes to the mortgage's lists don't reach the built lists, but the lists are returned
 * mutable, so callers share them. The class is package-private and is created through
 * MortgageStateFactory.newInstance(Mortgage).
 */
package nl.talvenix.app.models.mortgage.wrapper;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.models.mortgage.details.BorrowersItem;
import nl.talvenix.app.models.mortgage.details.DepotsItem;
import nl.talvenix.app.models.mortgage.details.LifeInsurancesItem;
import nl.talvenix.app.models.mortgage.details.LoanPartsItem;
import nl.talvenix.app.models.mortgage.details.Mortgage;

final class MortgageInstance implements MortgageState {

    private final List<String> borrowers = new ArrayList<>();
    private final List<DepotsItemWrapper> depots = new ArrayList<>();
    private final List<LifeInsurancesItemWrapper> lifeInsurances = new ArrayList<>();
    private final List<LoanPartsItemWrapper> loanParts = new ArrayList<>();

    private final AdvisorWrapper advisor;
    private final AddressWrapper collateralAddress;
    private final Mortgage mortgage;

    public MortgageInstance(Mortgage mortgage) {
        this.mortgage = mortgage;
        // newCollateralInstance never returns null. A mortgage with no collateral, or no
        // collateral address, yields an empty wrapper whose getters return null.
        this.collateralAddress = AddressWrapper.MortgageInstance.newCollateralInstance(mortgage);
        // The advisor wrapper handles a null advisor itself, so this field is always non-null.
        this.advisor = new AdvisorWrapper.MortgageInstance(mortgage);

        // A null or empty borrower list leaves borrowers empty rather than null. Names keep their
        // source order, and a borrower whose name is null adds a null entry.
        if (mortgage.getBorrowers() != null && !mortgage.getBorrowers().isEmpty()) {
            for (final BorrowersItem item : mortgage.getBorrowers()) {
                borrowers.add(item.getName());
            }
        }
        if (mortgage.getDepots() != null && !mortgage.getDepots().isEmpty()) {
            for (final DepotsItem item : mortgage.getDepots()) {
                depots.add(new DepotsItemWrapper.MortgageInstance(item));
            }
        }
        if (mortgage.getLifeInsurances() != null && !mortgage.getLifeInsurances().isEmpty()) {
            for (final LifeInsurancesItem item : mortgage.getLifeInsurances()) {
                lifeInsurances.add(new LifeInsurancesItemWrapper.MortgageInstance(item));
            }
        }
        if (mortgage.getLoanParts() != null && !mortgage.getLoanParts().isEmpty()) {
            for (final LoanPartsItem item : mortgage.getLoanParts()) {
                loanParts.add(new LoanPartsItemWrapper.MortgageInstance(item));
            }
        }
    }

    @Override
    public AdvisorWrapper getAdvisor() {
        return advisor;
    }

    @Override
    public String getAmount() {
        // The amount reported is the mortgage's prorestoAmount, the same choice
        // LoanPartsItemWrapper.MortgageInstance makes for loan parts.
        return mortgage.getProrestoAmount();
    }

    @Override
    public List<String> getBorrowers() {
        return borrowers;
    }

    @Override
    public AddressWrapper getCollateralAddress() {
        return collateralAddress;
    }

    @Override
    public Float getDepotProrestoAmount() {
        return mortgage.getDepotProrestoAmount();
    }

    @Override
    public List<DepotsItemWrapper> getDepots() {
        return depots;
    }

    @Override
    public String getEffectiveDate() {
        return mortgage.getEffectiveDate();
    }

    @Override
    public List<LifeInsurancesItemWrapper> getLifeInsurances() {
        return lifeInsurances;
    }

    @Override
    public List<LoanPartsItemWrapper> getLoanParts() {
        return loanParts;
    }

    /**
     * This getter is not part of MortgageState, so only code holding this concrete type can reach
     * the wrapped Mortgage.
     */
    public Mortgage getMortgage() {
        return mortgage;
    }

    @Override
    public CharSequence getNumber() {
        return mortgage.getNumber();
    }

    @Override
    public boolean hasValidDepots() {
        // Checks the mortgage's current depot list rather than the depots built in the
        // constructor, so the result can disagree with getDepots() if the mortgage's depots change
        // after construction.
        return mortgage.getDepots() != null && !mortgage.getDepots().isEmpty();
    }
}
