package nl.talvenix.app.models.mortgage.details;

/**
 * An address in the mortgage details: the advisor's correspondence address and the collateral
 * address. Any field is null when the key is missing.
 */
public class CorrespondenceAddress {

    private String streetAddress;

    private String zipCode;

    private String city;

    public String getCity() {
        return city;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getZipCode() {
        return zipCode;
    }
}
