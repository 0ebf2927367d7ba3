/*
 * Read-only contact data parsed from JSON by Gson, which fills the private fields directly, so
 * there are no setters. Any absent key leaves its field null.
 */
package nl.talvenix.app.models.mortgage.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactDetails {

    @SerializedName("emailAddress")
    @Expose
    private String emailAddress;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("telephoneNumber")
    @Expose
    private String telephoneNumber;

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    /**
     * Field order here is email, telephone, gender, name, which differs from the declaration
     * order; null values print as null.
     */
    @Override
    public String toString() {
        return "ContactDetails{" +
                "emailAddress = '" + emailAddress + '\'' +
                ",telephoneNumber = '" + telephoneNumber + '\'' +
                ",gender = '" + gender + '\'' +
                ",name = '" + name + '\'' +
                "}";
    }
}
