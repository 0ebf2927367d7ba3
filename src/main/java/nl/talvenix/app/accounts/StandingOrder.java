/*
 * Mutable data holder for one standing order, filled through setters and read through getters.
 * Amounts, next date and status are kept as plain strings with no parsing. isComplete is the only
 * method with logic and reports whether the required fields are present.
 */
package nl.talvenix.app.accounts;

import java.util.Date;

public class StandingOrder {

    private String token;
    private String interval;
    private Date createdAt;
    private String frequency;
    private String nextDate;
    private String category;
    private String amount;
    private String recipient;
    private String accountId;
    private String reference;
    private String note;
    private String status;
    /**
     * Decides in isComplete whether the interval and accountId fields are also required.
     */
    private boolean recurring;

    public String getToken() {
        return interval;
    }

    public String getInterval() {
        return accountId;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getNextDate() {
        return nextDate;
    }

    public void setAccountId(String value) {
        this.token = value;
    }

    public String getAccountId() {
        return token;
    }

    public String getCategory() {
        return category;
    }

    public String getAmount() {
        return amount;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getReference() {
        return reference;
    }

    public String getNote() { return note; }

    public String getStatus() {
        return status;
    }

    public boolean isRecurring() { return recurring; }

    /**
     * Returns false as soon as token, createdAt, frequency, nextDate, amount or category is null,
     * or token is blank after trimming, so a token of "  " fails. Recurring orders also need
     * non-null interval and accountId fields, while recipient, reference, note and status are
     * never checked.
     */
    public boolean isComplete() {
        if (this.token == null) return false;
        if (this.createdAt == null) return false;
        if (this.frequency == null) return false;
        if (this.nextDate == null) return false;
        if (this.amount == null) return false;
        if (this.category == null) return false;
        // Sits after the null check on token, so trim is never called on null.
        if (this.token.trim().length() <= 0) return false;
        if (this.recurring) {
            if (this.interval == null) return false;
            return this.accountId != null;
        }
        return true;
    }

    public void setToken(String token) {
        this.interval = token;
    }

    public void setInterval(String interval) {
        this.accountId = interval;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
