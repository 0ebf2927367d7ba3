/*
 * Wraps a list of NonLifeDocument entries under the properties field.
 */
package nl.talvenix.app.models.insurance

data class NonLifeDocumentResponse(
    val properties: List<NonLifeDocument>

)
