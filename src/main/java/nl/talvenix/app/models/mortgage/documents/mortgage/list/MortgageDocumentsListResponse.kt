/*
 * Carries a document list, where an empty list is still a valid value.
 */
package nl.talvenix.app.models.mortgage.documents.mortgage.list

data class MortgageDocumentsListResponse(val documents: List<MortgageDocumentsListItem>)
