/*
 * One retirement period, with start and end given as separate year and month Strings, totals for
 * current buildup and future benefits, and the pensions that apply in it. Only getters exist, so
 * the object is read-only to callers.
 */
package nl.talvenix.app.models.pension;

import java.util.List;

public final class RetirementEntry {
    private String startDateYear;
    private String startDateMonth;
    private String endDateYear;
    private String endDateMonth;
    private PensionValues.WrappedPensionValues totalCurrentBuildup;
    private PensionValues.WrappedPensionValues totalFutureBenefits;
    /**
     * Null until assigned; no empty-list default is set here.
     */
    private List<Pension> pension;

    public String getEndDateMonth() {
        return endDateMonth;
    }

    public String getEndDateYear() {
        return endDateYear;
    }

    public List<Pension> getPension() {
        return pension;
    }

    public String getStartDateMonth() {
        return startDateMonth;
    }

    public String getStartDateYear() {
        return startDateYear;
    }

    public PensionValues.WrappedPensionValues getTotalCurrentBuildup() {
        return totalCurrentBuildup;
    }

    public PensionValues.WrappedPensionValues getTotalFutureBenefits() {
        return totalFutureBenefits;
    }
}
