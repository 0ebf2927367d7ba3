/*
 * Holds a Dutch address as five texts, each read by Gson from its own key and exposed through a
 * getter only.
 */
package nl.talvenix.app.models.personal_info;

import com.google.gson.annotations.SerializedName;

/**
 * A Dutch address; the house number and its addition are separate texts.
 */
public class Local {
    @SerializedName("street")
    private String street;

    /**
     * The house number is kept as text and apart from houseNumberAddition, so a caller joins the
     * two itself, e.g. "12" and "A".
     */
    @SerializedName("houseNumber")
    private String houseNumber;

    @SerializedName("houseNumberAddition")
    private String houseNumberAddition;

    /**
     * The key is the lowercase "zipcode", unlike "zipCode" in the mortgage address types.
     */
    @SerializedName("zipcode")
    private String zipcode;

    @SerializedName("city")
    private String city;

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getHouseNumberAddition() {
        return houseNumberAddition;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getCity() {
        return city;
    }
}
