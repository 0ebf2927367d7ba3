/*
 * Wraps the list of Document entries for the correspondence group.
 */
package nl.talvenix.app.core.network.retrofit.model

data class CorrespondenceDocuments(
    val documents: List<Document>
)
