package nl.talvenix.app.models.insurance_advisor;

import b.a.b.x.a_2;
import b.a.b.x.c_2;

/**
 * House number and addition stay separate strings. Any field is null when unset, and nothing here
 * joins or formats them.
 */
public class CorrespondenceAddress {
    @c_2("city")
    @a_2
    private String city;

    @c_2("houseNumber")
    @a_2
    private String houseNumber;

    @c_2("houseNumberAddition")
    @a_2
    private String houseNumberAddition;

    @c_2("streetName")
    @a_2
    private String streetName;

    @c_2("zipCode")
    @a_2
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
