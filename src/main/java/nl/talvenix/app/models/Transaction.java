package nl.talvenix.app.models;

import com.google.gson.annotations.SerializedName;

/**
 * One booking of a bank account (an element of BankTransactionsResponse.transactions). The
 * adapter and view model read the public fields directly; executionDate is "yyyy-MM-dd", so it
 * sorts by compareTo. shown is view state only and never goes to or comes from JSON.
 */
public class Transaction {

    @SerializedName("accountName")
    public String accountName;

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("description")
    public String description;

    @SerializedName("executionDate")
    public String executionDate;

    @SerializedName("amount")
    public float amount;

    private transient boolean shown;

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
