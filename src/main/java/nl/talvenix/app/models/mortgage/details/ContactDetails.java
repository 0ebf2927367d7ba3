package nl.talvenix.app.models.mortgage.details;

import b.a.b.x.a_2;
import b.a.b.x.c_2;

/**
 * Exposes only getters, so values come from the fields as filled, with no setters.
 */
public class ContactDetails {

    @c_2("emailAddress")
    @a_2
    private String emailAddress;

    @c_2("gender")
    @a_2
    private String gender;

    @c_2("name")
    @a_2
    private String name;

    @c_2("telephoneNumber")
    @a_2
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
     * Output includes gender, name, email and telephone number, so logging it records them.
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
