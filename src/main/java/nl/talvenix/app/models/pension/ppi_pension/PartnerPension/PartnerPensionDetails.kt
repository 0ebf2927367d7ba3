/*
 * Gson model that pairs a partner pension status with the participant's details; either one is
 * null when its JSON key is missing.
 */
package nl.talvenix.app.models.pension.ppi_pension.PartnerPension

import com.google.gson.annotations.SerializedName

data class PartnerPensionDetails(
	@SerializedName("status")
	val status: PartnerPensionStatus?,

	@SerializedName("participant_details")
	val participantDetails: ParticipantDetails?
)
{

	/**
	 * The participant details print through their own toString, so the braces nest.
	 */
	override fun toString(): String{
		return "PartnerPensionDetails{" +
				"status = '" + status + '\'' +
				",participant_details = '" + participantDetails + '\'' +
				"}"
	}

}
