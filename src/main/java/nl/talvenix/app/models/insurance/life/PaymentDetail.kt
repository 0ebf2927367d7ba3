/*
 * Immutable payment values: premiumAmount and showPremium are required, and every other field may
 * be null.
 */
package nl.talvenix.app.models.insurance.life

data class PaymentDetail(
    val currentPaymentMethod: String?,
    val iban: String?,
    val paymentTerm: String?,
    val premiumAmount: String,
    val showIban: Boolean?,
    val showPremium: Boolean,
)
