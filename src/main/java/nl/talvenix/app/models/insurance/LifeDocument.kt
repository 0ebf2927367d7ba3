/*
 * Describes one document entry, with several JSON keys mapped onto differently named properties.
 */
package nl.talvenix.app.models.insurance

import com.google.gson.annotations.SerializedName

/**
 * Gson reads documentId, title and policyNumber into id, description and number; date keeps its
 * own name.
 */
data class LifeDocument(@SerializedName("documentId") val id: String,
                        @SerializedName("title") val description: String,
                        @SerializedName("policyNumber") val number: String,
                        val date: String)
