package nl.talvenix.app.models.mortgage.details;

import b.a.b.x.a_2;
import b.a.b.x.c_2;

/**
 * Amounts, rates, dates and durations are all unparsed strings, so any arithmetic or date handling
 * belongs to the caller.
 */
public class LoanPartsItem {

    @c_2("availableCredit")
    @a_2
    private String availableCredit;

    @c_2("creditLimit")
    @a_2
    private String creditLimit;

    @c_2("description")
    @a_2
    private String description;

    @c_2("durationFixedInterestRatePeriod")
    @a_2
    private String durationFixedInterestRatePeriod;

    @c_2("durationLoanpart")
    @a_2
    private String durationLoanpart;

    @c_2("effectiveDate")
    @a_2
    private String effectiveDate;

    @c_2("endDateFixedInterestRatePeriod")
    @a_2
    private String endDateFixedInterestRatePeriod;

    @c_2("endDateLoanpart")
    @a_2
    private String endDateLoanpart;

    @c_2("interestRate")
    @a_2
    private String interestRate;

    /**
     * Enum field; null when unset.
     */
    @c_2("interestType")
    @a_2
    private InterestType interestType;

    /**
     * Primitive boolean, so an unset value reads as false and cannot be told apart from an
     * explicit false.
     */
    @c_2("NHG")
    @a_2
    private boolean nHG;

    @c_2("prorestoAmount")
    @a_2
    private String prorestoAmount;

    @c_2("redemptionDescription")
    @a_2
    private String redemptionDescription;

    @c_2("termAmount")
    @a_2
    private String termAmount;

    /**
     * Nested object; null when unset.
     */
    @c_2("termComposition")
    @a_2
    private TermComposition termComposition;

    @c_2("termPayment")
    @a_2
    private String termPayment;

    @c_2("termType")
    @a_2
    private String termType;

    @c_2("timePayment")
    @a_2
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
     * Getter for nHG, following its primitive default of false.
     */
    public boolean isNHG() {
        return nHG;
    }

    /**
     * termComposition and interestType print through their own toString or as null.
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
