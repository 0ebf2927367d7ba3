package nl.talvenix.app.models.two_factor_auth.response

/**
 * Parameters from the response for SMS
 */
data class SMSResponse(
    val code: String,
    val message: String,
    val time_to_live: Int,
    val transaction_id: String
)
