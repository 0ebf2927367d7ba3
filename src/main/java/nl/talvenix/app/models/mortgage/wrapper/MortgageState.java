package nl.talvenix.app.models.mortgage.wrapper;

import java.util.List;

/**
 * An interface which describes the whole state that a mortgage holds as a domain object.
 *
 * <p>
 * This interface projects the views of the mortgage object that are needed for view composition, instead of exposing
 * the whole underlying mortgage or quote object. For more information, check out {@link AddressWrapper},
 * {@link AdvisorWrapper}, etc.
 */
public interface MortgageState {

    /**
     * Gets the advisor who's in charge of this mortgage as a verifiable domain entity.
     *
     * @return An object representing this mortgage's advisor.
     */
    AdvisorWrapper getAdvisor();

    /**
     * Gets the monetary amount representing this mortgage's worth.
     *
     * @return A string objectifying this mortgage's worth.
     */
    String getAmount();

    /**
     * Gets all the borrowers declared for this mortgage.
     *
     * @return The names of this mortgage's borrowers.
     */
    List<String> getBorrowers();

    /**
     * Gets the wrapper that's responsible for resolving the address of collateral description.
     *
     * @return The collateral address, wrapped by {@link AddressWrapper} protocol.
     */
    AddressWrapper getCollateralAddress();

    /**
     * Gets the total monetary amount under the depots of this mortgage.
     *
     * @return The total amount under this mortgage's depots.
     */
    Float getDepotProrestoAmount();

    /**
     * Gets the depots of this mortgage.
     *
     * @return A list of {@link DepotsItemWrapper} instances.
     */
    List<DepotsItemWrapper> getDepots();

    /**
     * Gets the date for the time this mortgage is effective.
     *
     * @return The effective date of this mortgage.
     */
    String getEffectiveDate();

    /**
     * Gets the list of life insurances.
     *
     * @return A list of {@link LifeInsurancesItemWrapper} declared by this mortgage.
     */
    List<LifeInsurancesItemWrapper> getLifeInsurances();

    /**
     * Gets the list of loan parts.
     *
     * @return A list of {@link LoanPartsItemWrapper} declared by this mortgage.
     */
    List<LoanPartsItemWrapper> getLoanParts();

    /**
     * Gets the string value objectifying a mortgage's <i>ID</i>.
     *
     * @return An object representing an <i>ID</i> of a mortgage.
     */
    CharSequence getNumber();

    /**
     * Checks if the mortgage has any depots.
     *
     * @return <tt>true</tt> if there are depots.
     */
    boolean hasValidDepots();
}
