/*
 * Immutable record pairing an id and insurance type with an insuranceDoc string.
 */
package nl.talvenix.app.models.insurance

data class NonLifeDocument(
    val id: String,
    val insuranceType: String,
    val insuranceDoc : String,
)
