package nl.talvenix.app.models.personal_info;

import com.google.gson.annotations.SerializedName;

/**
 * A Person's home address: localaddress tells whether local (a Dutch address) or foreign (free
 * lines) holds it.
 */
public class Address {
    @SerializedName("localaddress")
    private boolean localaddress;

    @SerializedName("local")
    private Local local;

    @SerializedName("foreign")
    private Foreign foreign;

    public boolean getLocaladdress() {
        return localaddress;
    }

    public Local getLocal() {
        return local;
    }

    public Foreign getForeign() {
        return foreign;
    }
}
