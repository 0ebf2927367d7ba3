/*
 * Mutable request that callers build up field by field: contract, contact details, payment
 * options, total and a list of invoices. payment and invoices start non-null, so a fresh request
 * can be filled through getPayment() and getInvoices() without creating them first.
 */
package nl.talvenix.app.models.mortgage.bouwdepot;

import java.util.ArrayList;
import java.util.List;

public class DeclarationRequest {

    protected String contractId;

    protected String emailAddress;

    protected String name;

    protected PaymentOptions payment = new PaymentOptions();

    protected String telephoneNumber;

    /**
     * Held as text; nothing here parses it or checks it against the invoices.
     */
    protected String totalAmount;

    protected List<Declaration> invoices = new ArrayList<>();

    public String getContractId() {
        return contractId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Returns the live list, so adding to it changes this request.
     */
    public List<Declaration> getInvoices() {
        return invoices;
    }

    public String getName() {
        return name;
    }

    public PaymentOptions getPayment() {
        return payment;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Stores the reference as given; a null argument replaces the empty default with null.
     */
    public void setInvoices(List<Declaration> invoices) {
        this.invoices = invoices;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayment(PaymentOptions payment) {
        this.payment = payment;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
