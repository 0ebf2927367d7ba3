/*
 * A postal address read from JSON. Every part, house number included, is kept as the raw string,
 * and a field whose key is absent stays null.
 */
package nl.talvenix.app.models.insurance_advisor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CorrespondenceAddress {
    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("houseNumber")
    @Expose
    private String houseNumber;

    /**
     * Kept apart from houseNumber, so a formatted address has to join the two itself.
     */
    @SerializedName("houseNumberAddition")
    @Expose
    private String houseNumberAddition;

    @SerializedName("streetName")
    @Expose
    private String streetName;

    @SerializedName("zipCode")
    @Expose
    private String zipCode;

    public String getCity() {
        return city;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getHouseNumberAddition() {
        return houseNumberAddition;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getZipCode() {
        return zipCode;
    }
}
