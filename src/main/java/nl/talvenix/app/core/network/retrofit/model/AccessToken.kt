/*
 * Carries one access token, which Gson reads from the JSON key access_token.
 */
package nl.talvenix.app.core.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class AccessToken(
    @SerializedName("access_token")
    val accessToken: String
)
