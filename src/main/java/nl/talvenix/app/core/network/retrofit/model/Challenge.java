/*
 * Gson model for a challenge payload with the JSON keys identifier and challenge, read and written
 * through plain accessors; toString prints both values.
 */
package nl.talvenix.app.core.network.retrofit.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Challenge {

    @SerializedName("identifier")
    private String identifier;

    @SerializedName("challenge")
    private String challenge;

    public String getChallenge() {
        return challenge;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        return
                "Challenge{" +
                        "identifier = '" + identifier + '\'' +
                        ",challenge = '" + challenge + '\'' +
                        "}";
    }
}
