/*
 * Describes one fund, with quote and participation figures held as strings, plus a showFundDetails
 * flag.
 */
package nl.talvenix.app.models.insurance.life

data class Fund(
    val fundName: String,
    val fundQuote: String,
    val participationAmount: String,
    val participationValue: String,
    val showFundDetails: Boolean
)
