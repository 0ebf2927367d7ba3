/*
 * Pairs a version string with a description, both kept as plain text.
 */
package nl.talvenix.app.models.insurance

data class PolicyCondition(
    val version: String,
    val description: String
)
