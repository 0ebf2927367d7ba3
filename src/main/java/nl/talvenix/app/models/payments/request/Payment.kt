/*
 * Holds one payment line: an amount and its invoice date, kept as a string.
 */
package nl.talvenix.app.models.payments.request

data class Payment(
    val amount: Double,
    val invoiceDate: String
)
