/*
 * Gson maps the participant's pension amount from the pension_amount key; the amount is null when
 * the key is absent.
 */
package nl.talvenix.app.models.pension.ppi_pension.PartnerPension

import com.google.gson.annotations.SerializedName

data class ParticipantDetails(
	@SerializedName("pension_amount")
	val pensionAmount: Double?
)
{
	/**
	 * A null amount prints as the word null inside the quotes.
	 */
	override fun toString(): String{
		return "ParticipantDetails{" +
				"pension_amount = '" + pensionAmount + '\'' +
				"}"
	}
}
