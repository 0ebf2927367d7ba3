/*
 * Mutable payee for a payment: account IBAN, name and a flag for whether the payee is a customer.
 * Values are stored as given, without validation.
 */
package nl.talvenix.app.models.mortgage.bouwdepot;

public class Beneficiary {
    protected String iban;

    protected boolean iscustomer;

    protected String name;

    public String getIban() {
        return iban;
    }

    public String getName() {
        return name;
    }

    public boolean isIscustomer() {
        return iscustomer;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setIscustomer(boolean iscustomer) {
        this.iscustomer = iscustomer;
    }

    public void setName(String name) {
        this.name = name;
    }
}
