/*
 * Holds the two optional addresses of a JSON record. Either key may be missing, which leaves its
 * field null, so callers test hasCorrespondenceAddress or hasResidentialAddress before reading.
 */
package nl.talvenix.app.models.insurance_advisor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Addresses {
    @SerializedName("correspondenceAddress")
    @Expose
    private CorrespondenceAddress correspondenceAddress;

    @SerializedName("residentialAddress")
    @Expose
    private ResidentialAddress residentialAddress;

    public CorrespondenceAddress getCorrespondenceAddress() {
        return correspondenceAddress;
    }

    public ResidentialAddress getResidentialAddress() {
        return residentialAddress;
    }

    /**
     * True only when the JSON supplied this address object.
     */
    public boolean hasCorrespondenceAddress() { return correspondenceAddress != null; }

    public boolean hasResidentialAddress() { return residentialAddress != null; }
}
