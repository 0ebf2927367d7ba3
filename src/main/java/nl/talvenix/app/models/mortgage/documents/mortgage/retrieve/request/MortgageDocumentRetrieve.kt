/*
 * Names one document to retrieve by its id and type strings.
 */
package nl.talvenix.app.models.mortgage.documents.mortgage.retrieve.request

data class MortgageDocumentRetrieve(val id: String,
                                    val type: String)
