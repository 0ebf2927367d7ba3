/*
 * Pairs a document's details with the contract it belongs to, forming one entry of a document
 * list.
 */
package nl.talvenix.app.models.mortgage.documents.mortgage.list

import nl.talvenix.app.models.mortgage.documents.MortgageDocumentContract

data class MortgageDocumentsListItem(val contract: MortgageDocumentContract,
                                     val document: MortgageDocumentsListItemLevel)
