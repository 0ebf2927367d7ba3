/*
 * Joins the entitlement, the factor A list and the retirement overview; any part never assigned
 * stays null.
 */
package nl.talvenix.app.models.pension;

import java.util.List;

public final class PensionOverviewResponse {
    private Entitlement pensionEntitlement;
    private List<Factor> factorA;
    private PensionOverview retirementOverview;

    public List<Factor> getFactorA() {
        return factorA;
    }

    public Entitlement getPensionEntitlement() {
        return pensionEntitlement;
    }

    public PensionOverview getRetirementOverview() {
        return retirementOverview;
    }
}
