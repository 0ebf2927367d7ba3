/*
 * Holds a nullable integer notification status and a nullable updated-since string.
 */
package nl.talvenix.app.bank.kyc.models

data class NotificationResponse(
    val notificationStatus: Int?,
    val updatedSince: String?
)
