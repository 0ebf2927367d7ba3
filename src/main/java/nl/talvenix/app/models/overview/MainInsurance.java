/*
 * Insurance subtype that adds an advisor no code here sets, starts with all base fields defaulted
 * through mask 63, and always reports false from isPackageDeal.
 */
package nl.talvenix.app.models.overview;

public class MainInsurance extends Insurance {
	private Advisor advisor;

	public MainInsurance() {
		super(null, null, null, false, null, null, 63, null);
	}

	public final Advisor getAdvisor() {
		return advisor;
	}

	public boolean isPackageDeal() {
		return false;
	}
}
