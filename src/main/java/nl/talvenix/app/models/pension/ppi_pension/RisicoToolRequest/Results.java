/*
 * Results section of the request's data block, carrying profile change reasons, the risk profile,
 * values, the questions and a selected risk profile. The Data constructors never set it, so it
 * stays null unless setResults is called. Unlike the outcome-side Results, risk_profile and values
 * here are plain strings rather than objects.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

public class Results{

	/**
	 * ProfileChangeReasons is not imported, so it resolves to a class in this same package.
	 */
	@SerializedName("profile_change_reasons")
	private ProfileChangeReasons profileChangeReasons;

	@SerializedName("risk_profile")
	private String riskProfile;

	/**
	 * Gson writes this as a JSON string, not a nested object, so any structure has to be held
	 * inside the text.
	 */
	@SerializedName("values")
	private String values;

	@SerializedName("questions")
	private Questions questions;

	/**
	 * A second risk-profile string beside risk_profile; nothing here ties the two together or
	 * checks that they agree.
	 */
	@SerializedName("risk_profile_selected")
	private String riskProfileSelected;

	public ProfileChangeReasons getProfileChangeReasons(){
		return profileChangeReasons;
	}

	public String getRiskProfile(){
		return riskProfile;
	}

	public String getValues(){
		return values;
	}

	public Questions getQuestions(){
		return questions;
	}

	public String getRiskProfileSelected(){
		return riskProfileSelected;
	}

	public void setProfileChangeReasons(ProfileChangeReasons profileChangeReasons) {
		this.profileChangeReasons = profileChangeReasons;
	}

	public void setRiskProfile(String riskProfile) {
		this.riskProfile = riskProfile;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public void setQuestions(Questions questions) {
		this.questions = questions;
	}

	public void setRiskProfileSelected(String riskProfileSelected) {
		this.riskProfileSelected = riskProfileSelected;
	}

	@Override
 	public String toString(){
		return 
			"Results{" + 
			"profile_change_reasons = '" + profileChangeReasons + '\'' + 
			",risk_profile = '" + riskProfile + '\'' + 
			",values = '" + values + '\'' + 
			",questions = '" + questions + '\'' + 
			",risk_profile_selected = '" + riskProfileSelected + '\'' + 
			"}";
		}
}
