/*
 * Mutable form state for a money transfer, built with a title and filled step by step through
 * setters. stepIndex starts at 0 and recurring at false; sequence keeps Java's default of 0 until
 * set. isValid checks only the amount, account number and IBAN, plus bank code, date and limit
 * when the transfer is recurring.
 */
package nl.talvenix.app.accounts;

public class TransferForm {

    private int sequence;
    private int stepIndex = 0;
    private boolean recurring;
    private String title;
    private String accountNumber;
    private String iban;
    private String bic;
    private String bankCode;
    private String name;
    private String currency;
    private String reference;
    private String description;
    private String amount;
    private String date;
    private String limit;

    public TransferForm(String title) {
        this.title = title;
        recurring = false;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStepIndex(final int index) {
        stepIndex = index;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAccountNumber(String account) {
        accountNumber = account;
    }

    public void setBankCode(String value) {
        this.bankCode = value;
    }

    public void setIban(String value) {
        this.iban = value;
    }

    public void setBic(String value) {
        this.bic = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

    public void setReference(String value) {
        this.reference = value;
    }

    public void setRecurring(boolean value) { this.recurring = value; }

    public void setLimit(String value) {
        this.limit = value;
    }

    public void setAmount(String value) {
        this.amount = value;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getDescription() { return this.description; }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTitle() { return title; }

    public String getIban() { return iban; }

    public String getBic() { return bic; }

    public String getName() { return name; }

    public String getCurrency() { return currency; }

    public String getReference() { return reference; }

    public String getLimit() {
        return limit;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public boolean isRecurring() { return recurring; }

    /**
     * Checks run in order and stop at the first failure; title, name, bic, currency, reference and
     * description are never consulted.
     */
    public boolean isValid() {
        if (amount == null) {
            return false;
        }
        try {
            // The parsed value is discarded; only whether amount parses as a float matters. For
            // example "12.50" passes while "12,50" or "" throws NumberFormatException and yields
            // false, and the sign is not checked, so "-5" passes.
            Float value = Float.parseFloat(amount);
        }
        catch (NumberFormatException e) {
            return false;
        }
        if (accountNumber == null) { return false; }
        if (iban == null) { return false; }
        // Recurring transfers also need bankCode, date and limit; these stay unparsed strings, so
        // any non-null text, even empty, is accepted.
        if (recurring) {
            if (bankCode == null) return false;
            if (date == null) return false;
            if (limit == null) return false;
        }
        return true;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getDate() {
        return this.date;
    }
}
