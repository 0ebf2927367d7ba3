/*
 * Groups bank documents into investment and savings lists, either of which may be null.
 */
package nl.talvenix.app.models.accounts

data class BankDocumentResponse(
    val investments: List<BankDocument>?,
    val savings: List<BankDocument>?
)
