/*
 * One loan part of a mortgage as read from JSON by Gson. Amounts, rates, dates and durations all
 * stay strings exactly as the payload sends them, so any formatting or arithmetic has to parse
 * them elsewhere; only interestType, termComposition and the NHG flag are typed. Reference fields
 * whose key is absent stay null, while the boolean flag falls back to false. There are no setters,
 * so the fields are filled by Gson through reflection.
 */
package nl.talvenix.app.models.mortgage.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoanPartsItem {

    /**
     * Read alongside creditLimit; no code here derives one from the other or checks that available
     * credit stays under the limit.
     */
    @SerializedName("availableCredit")
    @Expose
    private String availableCredit;

    @SerializedName("creditLimit")
    @Expose
    private String creditLimit;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Kept beside endDateFixedInterestRatePeriod as a separate field, and nothing here checks that
     * the two agree.
     */
    @SerializedName("durationFixedInterestRatePeriod")
    @Expose
    private String durationFixedInterestRatePeriod;

    @SerializedName("durationLoanpart")
    @Expose
    private String durationLoanpart;

    @SerializedName("effectiveDate")
    @Expose
    private String effectiveDate;

    @SerializedName("endDateFixedInterestRatePeriod")
    @Expose
    private String endDateFixedInterestRatePeriod;

    @SerializedName("endDateLoanpart")
    @Expose
    private String endDateLoanpart;

    @SerializedName("interestRate")
    @Expose
    private String interestRate;

    /**
     * Gson converts "Vaste rente" or "Variabele rente" to the enum; any other string leaves this
     * null, so a switch on it needs a null case.
     */
    @SerializedName("interestType")
    @Expose
    private InterestType interestType;

    /**
     * The JSON key is upper case "NHG", unlike the other camelCase keys, so changing the
     * annotation value would stop the flag from loading without any error.
     */
    @SerializedName("NHG")
    @Expose
    private boolean nHG;

    @SerializedName("prorestoAmount")
    @Expose
    private String prorestoAmount;

    @SerializedName("redemptionDescription")
    @Expose
    private String redemptionDescription;

    @SerializedName("termAmount")
    @Expose
    private String termAmount;

    @SerializedName("termComposition")
    @Expose
    private TermComposition termComposition;

    @SerializedName("termPayment")
    @Expose
    private String termPayment;

    @SerializedName("termType")
    @Expose
    private String termType;

    @SerializedName("timePayment")
    @Expose
    private String timePayment;

    public String getAvailableCredit() {
        return availableCredit;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public String getDescription() {
        return description;
    }

    public String getDurationFixedInterestRatePeriod() {
        return durationFixedInterestRatePeriod;
    }

    public String getDurationLoanpart() {
        return durationLoanpart;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getEndDateFixedInterestRatePeriod() {
        return endDateFixedInterestRatePeriod;
    }

    public String getEndDateLoanpart() {
        return endDateLoanpart;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public InterestType getInterestType() {
        return interestType;
    }

    public String getProrestoAmount() {
        return prorestoAmount;
    }

    public String getRedemptionDescription() {
        return redemptionDescription;
    }

    public String getTermAmount() {
        return termAmount;
    }

    public TermComposition getTermComposition() {
        return termComposition;
    }

    public String getTermPayment() {
        return termPayment;
    }

    public String getTermType() {
        return termType;
    }

    public String getTimePayment() {
        return timePayment;
    }

    /**
     * Boolean getter named with is; returns false when the payload omitted the key.
     */
    public boolean isNHG() {
        return nHG;
    }

    /**
     * Prints sixteen fields. interestType and durationFixedInterestRatePeriod do not appear, so
     * the output alone cannot tell a fixed part from a variable one.
     */
    @Override
    public String toString() {
        return
                "LoanPartsItem{" +
                        "interestRate = '" + interestRate + '\'' +
                        ",availableCredit = '" + availableCredit + '\'' +
                        ",termType = '" + termType + '\'' +
                        ",endDateFixedInterestRatePeriod = '" + endDateFixedInterestRatePeriod + '\'' +
                        ",description = '" + description + '\'' +
                        ",nHG = '" + nHG + '\'' +
                        ",endDateLoanpart = '" + endDateLoanpart + '\'' +
                        ",redemptionDescription = '" + redemptionDescription + '\'' +
                        ",termComposition = '" + termComposition + '\'' +
                        ",termPayment = '" + termPayment + '\'' +
                        ",timePayment = '" + timePayment + '\'' +
                        ",termAmount = '" + termAmount + '\'' +
                        ",creditLimit = '" + creditLimit + '\'' +
                        ",durationLoanpart = '" + durationLoanpart + '\'' +
                        ",prorestoAmount = '" + prorestoAmount + '\'' +
                        ",effectiveDate = '" + effectiveDate + '\'' +
                        "}";
    }
}
