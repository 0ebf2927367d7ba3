/*
 * Holds one listed document's fields as plain strings, with no parsing or checks.
 */
package nl.talvenix.app.models.mortgage.documents.mortgage.list

/**
 * Equality compares all five strings, created included.
 */
data class MortgageDocumentsListItemLevel(val code: String,
                                          val created: String,
                                          val id: String,
                                          val name: String,
                                          val type: String)
