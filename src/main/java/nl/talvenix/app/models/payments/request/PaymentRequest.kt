/*
 * Bundles party identifiers, policy, token and currency with the listed payments and a separately
 * stored total.
 */
package nl.talvenix.app.models.payments.request

data class PaymentRequest(
    val currency: String,
    val customerId: String,
    val debtorId: String,
    val issuerId: String,
    val payments: List<Payment>,
    val policyNumber: String,
    val token: String,
    val totalAmount: Double
)
