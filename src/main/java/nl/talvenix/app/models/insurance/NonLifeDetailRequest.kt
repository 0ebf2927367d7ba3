/*
 * Wraps a single polnr string; as a data class it compares by value.
 */
package nl.talvenix.app.models.insurance

data class NonLifeDetailRequest(
    val polnr: String
)
