/*
 * Read-only holder of a person's correspondence and residential Address; the class itself never
 * assigns either field.
 */
package nl.talvenix.app.models.person;

public class Addresses {

    private Address correspondenceAddress;
    private Address residentialAddress;

    public Address getCorrespondenceAddress() {
        return correspondenceAddress;
    }

    public Address getResidentialAddress() {
        return residentialAddress;
    }

}
