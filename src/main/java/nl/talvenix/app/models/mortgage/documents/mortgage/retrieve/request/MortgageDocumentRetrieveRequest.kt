/*
 * Pairs a contract with the id and type of the document to retrieve, following the same
 * contract-plus-document shape as a list item.
 */
package nl.talvenix.app.models.mortgage.documents.mortgage.retrieve.request

import nl.talvenix.app.models.mortgage.documents.MortgageDocumentContract

data class MortgageDocumentRetrieveRequest(val contract: MortgageDocumentContract,
                                           val document: MortgageDocumentRetrieve)
