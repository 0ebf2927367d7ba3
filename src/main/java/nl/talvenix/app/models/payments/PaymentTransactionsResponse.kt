/*
 * Holds the list of payment entries returned together as one result.
 */
package nl.talvenix.app.models.payments

data class PaymentTransactionsResponse(
    val payments: List<PaymentTransaction>
)
