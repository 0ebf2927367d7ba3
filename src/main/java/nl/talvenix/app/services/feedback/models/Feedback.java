/*
 * Gson fills three on/off flags from the keys bouwdepotActive, damageClaimActive and
 * wireTransferActive. A key absent from the JSON leaves its flag false, since primitive fields
 * keep their default.
 */
package nl.talvenix.app.services.feedback.models;

import com.google.gson.annotations.SerializedName;

public class Feedback {

    @SerializedName("bouwdepotActive")
    private boolean bouwdepotActive;

    @SerializedName("damageClaimActive")
    private boolean damageClaimActive;

    @SerializedName("wireTransferActive")
    private boolean wireTransferActive;

    public boolean isBouwdepotActive() {
        return bouwdepotActive;
    }

    public boolean isDamageClaimActive() {
        return damageClaimActive;
    }

    public boolean isWireTransferActive() {
        return wireTransferActive;
    }
}
