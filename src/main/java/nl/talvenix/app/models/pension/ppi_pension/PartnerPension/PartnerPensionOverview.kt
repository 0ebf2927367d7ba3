/*
 * Gson model that groups three pension sections: partner, temporary and anw_hiaat. All three share
 * the PartnerPensionDetails shape, and each defaults to null when it is absent.
 */
package nl.talvenix.app.models.pension.ppi_pension.PartnerPension

import com.google.gson.annotations.SerializedName

data class PartnerPensionOverview(
	@SerializedName("partner_pension_details")
	val partnerPensionDetails: PartnerPensionDetails? = null,

	@SerializedName("temporary_pension_details")
	val temporaryPensionDetails: PartnerPensionDetails? = null,

	@SerializedName("anw_hiaat_pension_details")
	val anwHiaatPensionDetails: PartnerPensionDetails? = null
){
	/**
	 * Each closing quote starts the next fragment, so every section appears single-quoted and
	 * absent sections print as null.
	 */
	override fun toString(): String{
		return "PartnerPensionOverview{" +
				"partner_pension_details = '" + partnerPensionDetails +
				"',temporary_pension_details = '" + temporaryPensionDetails +
				"',anw_hiaat_pension_details = '" + anwHiaatPensionDetails +
				"'}"
	}
}
