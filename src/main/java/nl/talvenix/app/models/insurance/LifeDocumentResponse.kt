/*
 * Wraps the list of LifeDocument entries found under the documents field.
 */
package nl.talvenix.app.models.insurance

data class LifeDocumentResponse(val documents: List<LifeDocument>)
