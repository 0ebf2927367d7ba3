/*
 * Wraps the list of Document entries for the payment group.
 */
package nl.talvenix.app.core.network.retrofit.model

data class PaymentDocuments(
    val documents: List<Document>
)
