/*
 * Wraps a single document id in an immutable value for requesting that document.
 */
package nl.talvenix.app.models.pension

data class PensionDocumentRequest(
    val id: String)
