/*
 * Immutable pension document record whose date is kept as a plain, unparsed String.
 */
package nl.talvenix.app.models.pension

data class PensionDocument(
    val id: String,
    val description: String,
    val accountNumber: String,
    val date: String)
