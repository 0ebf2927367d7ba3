/*
 * Mutable contact data of an advisor: name, email, telephone and a correspondence address, with a
 * toString that prints them all.
 */
package nl.talvenix.app.models.mortgage.details;

public class Advisor {
    private CorrespondenceAddress correspondenceAddress;

    private String emailAddress;

    private String name;

    private String telephoneNumber;

    public CorrespondenceAddress getCorrespondenceAddress() {
        return correspondenceAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getName() {
        return name;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    /**
     * Keeps the given reference, so later changes to that address object show through this
     * advisor.
     */
    public void setCorrespondenceAddress(CorrespondenceAddress correspondenceAddress) {
        this.correspondenceAddress = correspondenceAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    /**
     * Prints the fields in a fixed order that differs from their declaration and nests the
     * address's own toString inside quotes. Null fields print as the text null, e.g. name =
     * 'null'.
     */
    @Override
    public String toString() {
        return
                "Advisor{" +
                        "emailAddress = '" + emailAddress + '\'' +
                        ",telephoneNumber = '" + telephoneNumber + '\'' +
                        ",name = '" + name + '\'' +
                        ",correspondenceAddress = '" + correspondenceAddress + '\'' +
                        "}";
    }
}
