/*
 * Holds a receivable's amount, year, interval and type; every field defaults to null.
 */
package nl.talvenix.app.models.pension.ppi_pension

data class PartnerReceivable(
	val amount: Double? = null,
	val year: Int? = null,
	val interval: Interval? = null,
	val type: ReceivableType? = null
)
