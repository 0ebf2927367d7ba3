/*
 * Holds the customer's personal details, filled by Gson from the keys named on each field, with
 * the home and correspondence addresses as nested Address objects. toString serializes the whole
 * tree with a fresh Gson, so parsing that text as a Person gives back the same field values.
 */
package nl.talvenix.app.models.personal_info;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The customer's personal details (consumer/parties/customers/details/v2/personal). toString
 * gives this object's JSON, which Gson parses back into a Person (PersonalInformationActivity
 * keeps it in the saved state that way).
 */
public class Person {
    @SerializedName("customerId")
    private String customerId;

    @SerializedName("name")
    private String name;

    @SerializedName("gender")
    private String gender;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("telephone")
    private String telephone;

    @SerializedName("address")
    private Address address;

    /**
     * CorrespondenceAddress has the same keys as Address, so both decode the same way; either is
     * null when its key is missing.
     */
    @SerializedName("correspondenceAddress")
    private CorrespondenceAddress correspondenceAddress;

    public String getCustomerId() {
        return customerId;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public Address getAddress() {
        return address;
    }

    public CorrespondenceAddress getCorrespondenceAddress() {
        return correspondenceAddress;
    }

    /**
     * SerializedName applies when writing too, so the output keys match the ones Gson reads, e.g.
     * "customerId".
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
