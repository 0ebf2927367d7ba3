/*
 * Holds a numeric id, a success flag, an instruction text and a link.
 */
package nl.talvenix.app.models.payments.request

data class PaymentResponse(
    val id: Int,
    val instruction: String,
    val link: String,
    val success: Boolean
)
