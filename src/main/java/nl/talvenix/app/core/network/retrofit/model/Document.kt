/*
 * Describes one document by id and name, with display and sort dates as strings.
 */
package nl.talvenix.app.core.network.retrofit.model

data class Document(
    val displayDate: String,
    val id: String,
    val name: String,
    val sortDate: String
)
