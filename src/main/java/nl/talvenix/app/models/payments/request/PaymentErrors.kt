/*
 * Wraps a list of errors that may be null, not just empty.
 */
package nl.talvenix.app.models.payments.request

data class PaymentErrors(
    val errors: List<PaymentError>?
)
