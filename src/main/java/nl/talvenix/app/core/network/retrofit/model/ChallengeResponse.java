package nl.talvenix.app.core.network.retrofit.model;

import b.a.b.x.c_2;

/**
 * Holds the three client values. Each one is tagged with the snake_case key that toString also
 * uses as its label.
 */
@SuppressWarnings("unused")
public class ChallengeResponse {

    @c_2("client_key")
    private String clientKey;

    @c_2("client_secret")
    private String clientSecret;

    @c_2("client_id")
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
        // The label reads "Response" rather than the class name. Null fields print as 'null'.
        return "Response{" +
                        "client_key = '" + clientKey + '\'' +
                        ",client_secret = '" + clientSecret + '\'' +
                        ",client_id = '" + clientId + '\'' +
                        "}";
    }

}
