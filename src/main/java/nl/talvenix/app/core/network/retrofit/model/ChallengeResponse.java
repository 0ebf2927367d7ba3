/*
 * Gson model for the reply to a challenge, carrying client_key, client_secret and client_id as
 * strings with plain accessors.
 */
package nl.talvenix.app.core.network.retrofit.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ChallengeResponse {

    /**
     * Each field maps to the snake_case key in its annotation; a key absent from the JSON leaves
     * the field null.
     */
    @SerializedName("client_key")
    private String clientKey;

    @SerializedName("client_secret")
    private String clientSecret;

    @SerializedName("client_id")
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    @Override
    public String toString() {
        // toString labels the object Response and prints all three values, including the secret.
        return "Response{" +
                        "client_key = '" + clientKey + '\'' +
                        ",client_secret = '" + clientSecret + '\'' +
                        ",client_id = '" + clientId + '\'' +
                        "}";
    }

}
