package nl.talvenix.app.models.two_factor_auth.request

/**
 * Used for verifying the SMS code on the backend
 */
data class VerifySMS(
    val code: String,
    val transaction_id: String
)
