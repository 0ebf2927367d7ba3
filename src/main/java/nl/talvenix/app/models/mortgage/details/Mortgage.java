/*
 * Full mortgage record read from JSON by Gson, extending the number-carrying base with advisor,
 * borrowers, collateral, depots, life insurances and loan parts. The list fields start as empty
 * lists, and Gson keeps them when a key is absent because it builds the object through the default
 * constructor. The derived values come from depots: getValidDepots filters by id,
 * getDepotProrestoAmount sums amounts, and hasValidDepots builds on the filter.
 */
package nl.talvenix.app.models.mortgage.details;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.models.mortgage.BasicMortgageInformation;

public class Mortgage extends BasicMortgageInformation {

    /**
     * Fixed key returned by getId for every instance; the mortgage's own identifier is getNumber.
     */
    public static final String ID = "mortgate_details_id";

    @SerializedName("advisor")
    @Expose
    private Advisor advisor;

    /**
     * An explicit JSON null still overwrites this empty default with null.
     */
    @SerializedName("borrowers")
    @Expose
    private List<BorrowersItem> borrowers = new ArrayList<>(0);

    @SerializedName("collateral")
    @Expose
    private Collateral collateral;

    @SerializedName("depots")
    @Expose
    private List<DepotsItem> depots = new ArrayList<>(0);

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("effectiveDate")
    @Expose
    private String effectiveDate;

    @SerializedName("initialAmount")
    @Expose
    private String initialAmount;

    @SerializedName("lifeInsurances")
    @Expose
    private List<LifeInsurancesItem> lifeInsurances = new ArrayList<>(0);

    @SerializedName("loanParts")
    @Expose
    private List<LoanPartsItem> loanParts = new ArrayList<>(0);

    @SerializedName("prorestoAmount")
    @Expose
    private String prorestoAmount;

    @SerializedName("redemptionAmount")
    @Expose
    private String redemptionAmount;

    @SerializedName("redemptionPercentage")
    @Expose
    private String redemptionPercentage;

    @SerializedName("totalInterestAmount")
    @Expose
    private String totalInterestAmount;

    public Advisor getAdvisor() {
        return advisor;
    }

    public List<BorrowersItem> getBorrowers() {
        return borrowers;
    }

    public Collateral getCollateral() {
        return collateral;
    }

    /**
     * Sums the proresto amounts of all depots; a missing amount counts as zero.
     */
    public float getDepotProrestoAmount() {
        // With depots holding "100.50", null and "20", the loop adds 100.5, 0 and 20, giving
        // 120.5.
        float total = 0;
        // A null list, as an explicit JSON null would leave, gives zero instead of a
        // NullPointerException.
        if (depots == null) {
            return total;
        }
        for (DepotsItem depot : getDepots()) {
            String amount = depot.getProrestoAmount();
            // Float.valueOf throws NumberFormatException on text such as "" or "1.000,00", and the
            // exception propagates to the caller; only a null amount is treated as zero.
            total += amount != null ? Float.valueOf(amount) : 0;
        }
        return total;
    }

    public List<DepotsItem> getDepots() {
        return depots;
    }

    public String getDescription() {
        return description;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getInitialAmount() {
        return initialAmount;
    }

    public List<LifeInsurancesItem> getLifeInsurances() {
        return lifeInsurances;
    }

    public List<LoanPartsItem> getLoanParts() {
        return loanParts;
    }

    public String getProrestoAmount() {
        return prorestoAmount;
    }

    public String getRedemptionAmount() {
        return redemptionAmount;
    }

    public String getRedemptionPercentage() {
        return redemptionPercentage;
    }

    public String getTotalInterestAmount() {
        return totalInterestAmount;
    }

    /**
     * Returns the depots that have a non-empty id.
     */
    public List<DepotsItem> getValidDepots() {
        // Builds a new list on each call, so callers may modify it without affecting depots.
        List<DepotsItem> validDepots = new ArrayList<>();
        for (DepotsItem depot : depots) {
            // TextUtils.isEmpty treats null and "" alike, so depots with ids "7", "" and null
            // yield a list holding only the first.
            if (!TextUtils.isEmpty(depot.getId())) {
                validDepots.add(depot);
            }
        }
        return validDepots;
    }

    public boolean hasAdvisor() {
        return getAdvisor() != null;
    }

    public boolean hasCollateral() {
        return getCollateral() != null;
    }

    /**
     * Runs the full filter each time it is called.
     */
    public boolean hasValidDepots() {
        return !getValidDepots().isEmpty();
    }

    /**
     * Includes number from the base class; nested lists print through each element's toString.
     */
    @Override
    public String toString() {
        return
                "Mortgage{" +
                        "borrowers = '" + borrowers + '\'' +
                        ",redemptionPercentage = '" + redemptionPercentage + '\'' +
                        ",lifeInsurances = '" + lifeInsurances + '\'' +
                        ",description = '" + description + '\'' +
                        ",redemptionAmount = '" + redemptionAmount + '\'' +
                        ",number = '" + number + '\'' +
                        ",advisor = '" + advisor + '\'' +
                        ",totalInterestAmount = '" + totalInterestAmount + '\'' +
                        ",initialAmount = '" + initialAmount + '\'' +
                        ",loanParts = '" + loanParts + '\'' +
                        ",depots = '" + depots + '\'' +
                        ",collateral = '" + collateral + '\'' +
                        ",prorestoAmount = '" + prorestoAmount + '\'' +
                        ",effectiveDate = '" + effectiveDate + '\'' +
                        "}";
    }

    /**
     * Returns the same constant for every instance, so it cannot tell two mortgages apart.
     */
    @Override
    public String getId() {
        return ID;
    }
}
