/*
 * Holds the parsed risk profile object and the values object from a results response; either stays
 * null if its JSON key is absent.
 */
package nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome;

import com.google.gson.annotations.SerializedName;

public class Results{

	/**
	 * The JSON nests "risk_profile" twice: once as this object key, then again as the int field
	 * inside RiskProfile.
	 */
	@SerializedName("risk_profile")
	private RiskProfile riskProfile;

	@SerializedName("values")
	private Values values;

	public RiskProfile getRiskProfile(){
		return riskProfile;
	}

	public Values getValues(){
		return values;
	}

	public void setRiskProfile(RiskProfile riskProfile) {
		this.riskProfile = riskProfile;
	}

	public void setValues(Values values) {
		this.values = values;
	}

	@Override
 	public String toString(){
		return 
			"Results{" + 
			"risk_profile = '" + riskProfile + '\'' + 
			",values = '" + values + '\'' + 
			"}";
		}
}
