/*
 * Holds one bank document's account number, description, date and id, all as plain strings.
 */
package nl.talvenix.app.models.accounts

data class BankDocument(
    val accountNumber: String,
    val description: String,
    val date: String,
    val id: String
)
