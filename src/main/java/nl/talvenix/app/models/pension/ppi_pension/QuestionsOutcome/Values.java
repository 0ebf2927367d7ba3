/*
 * Gson model holding three values, gamma, omega and phi, each paired with a "_stanced"
 * counterpart. All six are kept as strings exactly as received, with no parsing or checks.
 */
package nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome;

import com.google.gson.annotations.SerializedName;

public class Values{

	/**
	 * Kept as a String, so any numeric use needs parsing by the caller; a missing key leaves it
	 * null.
	 */
	@SerializedName("gamma")
	private String gamma;

	@SerializedName("gamma_stanced")
	private String gammaStanced;

	@SerializedName("omega")
	private String omega;

	@SerializedName("omega_stanced")
	private String omegaStanced;

	@SerializedName("phi")
	private String phi;

	@SerializedName("phi_stanced")
	private String phiStanced;

	public String getGamma(){
		return gamma;
	}

	public String getGammaStanced(){
		return gammaStanced;
	}

	public String getOmega(){
		return omega;
	}

	public String getOmegaStanced(){
		return omegaStanced;
	}

	public String getPhi(){
		return phi;
	}

	public String getPhiStanced(){
		return phiStanced;
	}

	public void setGamma(String gamma) {
		this.gamma = gamma;
	}

	public void setGammaStanced(String gammaStanced) {
		this.gammaStanced = gammaStanced;
	}

	public void setOmega(String omega) {
		this.omega = omega;
	}

	public void setOmegaStanced(String omegaStanced) {
		this.omegaStanced = omegaStanced;
	}

	public void setPhi(String phi) {
		this.phi = phi;
	}

	public void setPhiStanced(String phiStanced) {
		this.phiStanced = phiStanced;
	}

	@Override
 	public String toString(){
		// The fields print in a different order from their declaration, starting with phi, so
		// anything matching this text depends on this order.
		return 
			"Values{" + 
			"phi = '" + phi + '\'' + 
			",omega_stanced = '" + omegaStanced + '\'' + 
			",phi_stanced = '" + phiStanced + '\'' + 
			",gamma = '" + gamma + '\'' + 
			",omega = '" + omega + '\'' + 
			",gamma_stanced = '" + gammaStanced + '\'' + 
			"}";
		}
}
