/*
 * Wraps the list of Document entries for the annual overview group.
 */
package nl.talvenix.app.core.network.retrofit.model

data class AnnualOverviewDocuments(
    val documents: List<Document>
)
