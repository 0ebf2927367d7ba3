/*
 * Payment part of a request: a beneficiary, created empty up front so its setters can be called at
 * once, and a free-text description.
 */
package nl.talvenix.app.models.mortgage.bouwdepot;

public class PaymentOptions {
    protected Beneficiary beneficiary = new Beneficiary();

    protected String description;

    public Beneficiary getBeneficiary() {
        return beneficiary;
    }

    public String getDescription() {
        return description;
    }

    public void setBeneficiary(Beneficiary beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
