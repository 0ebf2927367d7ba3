/*
 * Retirement overview: a list of date-range entries, an interest rate kept as a String and an
 * investment flag, all exposed read-only.
 */
package nl.talvenix.app.models.pension;

import java.util.List;

public final class PensionOverview {
    private List<RetirementEntry> dateRange;
    private boolean investment;
    private String interestRate;

    public List<RetirementEntry> getDateRange() {
        return dateRange;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public boolean isInvestment() {
        return investment;
    }
}
