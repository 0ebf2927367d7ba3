/*
 * One tariff row with a premium for an age; AnwTariffTable.getPremium matches rows by age.
 */
package nl.talvenix.app.models.pension.ppi_pension

data class TariffsItem(
	val premium: Double? = null,
	val age: Int? = null
)
