/*
 * Holds one coverage entry: a description plus an optional insured amount kept as text.
 */
package nl.talvenix.app.models.insurance

data class Coverage(val description: String,
                    val insuredAmount: String?)
