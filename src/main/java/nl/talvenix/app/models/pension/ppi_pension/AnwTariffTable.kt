/*
 * Pairs an optional partner receivable with premium tariffs that are looked up by age.
 */
package nl.talvenix.app.models.pension.ppi_pension

data class AnwTariffTable(
	val partnerReceivable: PartnerReceivable? = null,
	val tariffs: List<TariffsItem?>? = null
) {

	fun getPremium(age: Int): Double? {
		return tariffs?.find {
			// Null items or null ages never match; the first match wins, and otherwise the result
			// is null.
			it?.age?.let { age == it } ?: false
		}?.premium
	}
}
