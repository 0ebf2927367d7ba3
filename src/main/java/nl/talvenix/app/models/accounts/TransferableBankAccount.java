/*
 * Describes an account that can take part in a transfer, with iban, bic, holder name, balance,
 * category and an internal flag, all mutable through setters. It can be built empty and filled
 * field by field, or built in one call with the nine-argument constructor. Like BankAccount, it
 * derives a missing number from the iban. It travels as a Parcelable: writeToParcel and the Parcel
 * constructor handle the nine fields in one fixed order, with the boolean stored as an int.
 */
package nl.talvenix.app.models.accounts;

import android.os.Parcel;
import android.os.Parcelable;

public class TransferableBankAccount implements Parcelable {
    private String iban;
    private String number;
    private String description;
    private String balance;
    private String id;
    private String bic;
    private String accountHolderName;
    private String category;
    /**
     * Defaults to false when the empty constructor is used and setInternal is never called.
     */
    private boolean internal;

    /**
     * Leaves every string null and internal false until the setters run.
     */
    public TransferableBankAccount() {
    }


    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBalance() {
        return balance;
    }

    public String getBic() {
        return bic;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getIban() {
        return iban;
    }

    public String getId() {
        return id;
    }

    /**
     * Same fallback as BankAccount: without a number, the last nine characters of the iban are
     * used, or the whole iban when it is shorter than nine, and null when both are missing.
     */
    public String getNumber() {
        return number != null ? number : iban != null ? iban.substring(Math.max(0, iban.length() - 9)) : null;
    }

    public boolean isInternal() {
        return internal;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel has no boolean writer used here, so internal is written as 1 or 0 and read back as
     * "not zero". Keep this order in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iban);
        dest.writeString(this.number);
        dest.writeString(this.description);
        dest.writeString(this.balance);
        dest.writeString(this.id);
        dest.writeString(this.bic);
        dest.writeString(this.accountHolderName);
        dest.writeString(this.category);
        dest.writeInt(this.internal ? 1 : 0);
    }

    /**
     * Arguments follow the same order as the parcel fields, so a swapped pair of strings compiles
     * but fills the wrong fields.
     */
    public TransferableBankAccount(String iban, String number, String description, String balance, String id, String bic, String accountHolderName, String category, boolean internal) {
        this.iban = iban;
        this.number = number;
        this.description = description;
        this.balance = balance;
        this.id = id;
        this.bic = bic;
        this.accountHolderName = accountHolderName;
        this.category = category;
        this.internal = internal;
    }

    /**
     * Must read exactly the sequence written by writeToParcel: eight strings, then the int flag.
     */
    protected TransferableBankAccount(Parcel in) {
        this.iban = in.readString();
        this.number = in.readString();
        this.description = in.readString();
        this.balance = in.readString();
        this.id = in.readString();
        this.bic = in.readString();
        this.accountHolderName = in.readString();
        this.category = in.readString();
        this.internal = in.readInt() != 0;
    }

    /**
     * Required by the Parcelable contract to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<TransferableBankAccount> CREATOR = new Parcelable.Creator<TransferableBankAccount>() {
        @Override
        public TransferableBankAccount createFromParcel(Parcel source) {
            return new TransferableBankAccount(source);
        }

        @Override
        public TransferableBankAccount[] newArray(int size) {
            return new TransferableBankAccount[size];
        }
    };
}
