/*
 * Groups life insurances and non-life insurances in two lists. Nothing here assigns either list,
 * so each may be null; ProductOverview checks both for null.
 */
package nl.talvenix.app.models.overview;

import java.util.List;

public class Insurances {

    private List<MainInsurance> lifeInsurances;
    private List<GroupingInsurance> nonLifeInsurances;

	public List<MainInsurance> getLifeInsurances() {
		return lifeInsurances;
	}

	public List<GroupingInsurance> getNonLifeInsurances() {
		return nonLifeInsurances;
	}

    @Override
    public String toString() {
        // Each list prints through its own toString inside single quotes, and a null list prints
        // as null.
        return
                "Insurances{" +
                        "lifeInsurances = '" + lifeInsurances + '\'' +
                        ",nonLifeInsurances = '" + nonLifeInsurances + '\'' +
                        "}";
    }
}
