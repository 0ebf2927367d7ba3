/*
 * Gson fills the fields by the JSON names in @SerializedName. Keys missing from the JSON leave the
 * strings null and expiresIn 0.
 */
package nl.talvenix.app.core.network.retrofit.model;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token answer of sso-box/oauth/token. expires_in is in seconds.
 */
@SuppressWarnings("unused")
public class TokenResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("expires_in")
    private int expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * This is a relative lifetime; add it to the time the response arrived to get the expiry
     * moment.
     */
    public int getExpiresIn() {
        return expiresIn;
    }
}
