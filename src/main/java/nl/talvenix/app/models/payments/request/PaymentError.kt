/*
 * Holds one error, with backend and origin system details and a numeric code.
 */
package nl.talvenix.app.models.payments.request

data class PaymentError(
    val backend_code: String,
    val backend_message: String,
    val backend_system: String,
    val code: Int,
    val message: String,
    val origin_system: String
)
