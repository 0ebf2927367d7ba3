/*
 * Gson model for a risk profile, given as a number together with its display text.
 */
package nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome;

import com.google.gson.annotations.SerializedName;

public class RiskProfile{

	/**
	 * Because this is a primitive int, it reads 0 when the JSON omits "risk_profile", never null.
	 */
	@SerializedName("risk_profile")
	private int riskProfile;

	@SerializedName("risk_profile_text")
	private String riskProfileText;

	public int getRiskProfile(){
		return riskProfile;
	}

	/**
	 * Returns the String field typed as Object, so callers must cast it or call toString to use it
	 * as text.
	 */
	public Object getRiskProfileText(){
		return riskProfileText;
	}

	public void setRiskProfile(int riskProfile) {
		this.riskProfile = riskProfile;
	}

	public void setRiskProfileText(String riskProfileText) {
		this.riskProfileText = riskProfileText;
	}

	@Override
 	public String toString(){
		return 
			"RiskProfile{" + 
			"risk_profile = '" + riskProfile + '\'' + 
			",risk_profile_text = '" + riskProfileText + '\'' + 
			"}";
		}
}
