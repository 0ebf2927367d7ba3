package nl.talvenix.app.models.mortgage.quotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.models.mortgage.BasicMortgageInformation;

/**
 * A single instance of this class acts as a <i>mortgage</i> that contains minimal information about its properties.
 *
 * @see BasicMortgageInformation
 */
public class Quote extends BasicMortgageInformation {

    /**
     * The fully qualified class name, returned by getId as this type's identifier.
     */
    public static final String ID = "nl.talvenix.app.models.mortgage.quotes.Quote";

    /**
     * These lists start out empty rather than null, so code reading the getters needs no null
     * check unless something writes null into them. Collateral has no such default.
     */
    @Expose
    @SerializedName("borrowers")
    private List<BorrowersItem> borrowers = new ArrayList<>(0);

    @Expose
    @SerializedName("collateral")
    private Collateral collateral;

    @Expose
    @SerializedName("depots")
    private List<DepotsItem> depots = new ArrayList<>(0);

    @Expose
    @SerializedName("effectiveDate")
    private String effectiveDate;

    @Expose
    @SerializedName("loanParts")
    private List<LoanPartsItem> loanParts = new ArrayList<>(0);

    /**
     * Kept as a raw String, like every other amount in this model.
     */
    @Expose
    @SerializedName("mortgageAmount")
    private String mortgageAmount;

    /**
     * Gets the borrowers of the quotation.
     *
     * @return The list of the quotation's borrowers.
     * @see BorrowersItem
     */
    public List<BorrowersItem> getBorrowers() {
        // Returns the stored list itself, so changes made by the caller alter this quote.
        return borrowers;
    }

    /**
     * Gets the collateral declaration of the quotation.
     *
     * @return The quotation's collateral, or <tt>null</tt> if it has none.
     */
    public Collateral getCollateral() {
        return collateral;
    }

    /**
     * Gets the depots encoded for this quotation.
     *
     * @return The list of the quotation's depots.
     * @see DepotsItem
     */
    public List<DepotsItem> getDepots() {
        return depots;
    }

    /**
     * Gets the date of when the quotation will become effective.
     *
     * @return The effectiveness date of the quotation.
     */
    public String getEffectiveDate() {
        return effectiveDate;
    }

    @Override
    public String getId() {
        return ID;
    }

    /**
     * Gets the loan parts that a mortgage will be split into.
     *
     * @return The list of the quotation's loan parts.
     * @see LoanPartsItem
     */
    public List<LoanPartsItem> getLoanParts() {
        return loanParts;
    }

    /**
     * Gets the mortgage amount of the quotation.
     *
     * @return The string representing the quotation's mortgage amount.
     */
    public String getMortgageAmount() {
        return mortgageAmount;
    }

}
