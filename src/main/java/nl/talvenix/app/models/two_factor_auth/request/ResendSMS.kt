package nl.talvenix.app.models.two_factor_auth.request

/**
 * Used for resending the valid pin code
 */
data class ResendSMS(
    val transaction_id: String
)
