/*
 * Holds a wire transfer's id and status, both kept as plain strings.
 */
package nl.talvenix.app.models.bank

data class WireTransferPostResponse(
    val id: String,
    val status: String
)
