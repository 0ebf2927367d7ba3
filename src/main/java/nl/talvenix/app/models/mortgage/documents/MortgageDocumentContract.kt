/*
 * Wraps a contract identifier in a value type that is compared by its id.
 */
package nl.talvenix.app.models.mortgage.documents

data class MortgageDocumentContract(val id: String)
