/*
 * Holds one bank account's id, human-readable cash value, iban, description and optional number,
 * and carries it between Android components as a Parcelable. The creator rebuilds it through the
 * protected Parcel constructor, which reads the fields in the same order that writeToParcel writes
 * them. The account number falls back to the tail of the iban when it is not set.
 */
package nl.talvenix.app.models.accounts;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * This model captures a bank account.
 */
public class BankAccount implements Parcelable {

    /**
     * The identifier of the account
     */
    @NonNull
    private String id;

    /**
     * The amount of money on the account as a human readable string.
     */
    @NonNull
    private String cashValue;

    /**
     * iBAN number of the account
     */
    @NonNull
    private String iban;

    /**
     * The description of the account
     */
    @NonNull
    private String description;

    /**
     * The account number; when not set, the last 9 chars of the iban are used
     */
    private String number;

    /**
     * The number may be null here; getNumber then derives it from the iban.
     */
    public BankAccount(@NonNull String id, @NonNull String cashValue, @NonNull String iban, @NonNull String description, String number) {
        this.id = id;
        this.cashValue = cashValue;
        this.iban = iban;
        this.description = description;
        this.number = number;
    }

    @NonNull
    public String getCashValue() {
        return cashValue;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getIban() {
        return iban;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getNumber() {
        // Falls back to the last nine characters of the iban: an 18-character iban gives
        // substring(9), its final nine characters, while a 5-character iban gives max(0, -4) = 0,
        // so the whole string. It returns null only when both number and iban are null.
        return number != null ? number : iban != null ? iban.substring(Math.max(0, iban.length() - 9)) : null;
    }

    public void setCashValue(@NonNull String cashValue) {

        this.cashValue = cashValue;
    }

    public void setDescription(@NonNull String description) {
        this.description = description;
    }

    public void setIban(@NonNull String iban) {
        this.iban = iban;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these five strings is the wire format and must stay identical to the reads in
     * the Parcel constructor; adding or reordering a field on one side only shifts every later
     * value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cashValue);
        dest.writeString(this.iban);
        dest.writeString(this.description);
        dest.writeString(this.number);
    }

    protected BankAccount(Parcel in) {
        this.id = in.readString();
        this.cashValue = in.readString();
        this.iban = in.readString();
        this.description = in.readString();
        this.number = in.readString();
    }

    /**
     * Android uses this static field to recreate instances and arrays from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<BankAccount> CREATOR = new Parcelable.Creator<BankAccount>() {
        @Override
        public BankAccount createFromParcel(Parcel source) {
            return new BankAccount(source);
        }

        @Override
        public BankAccount[] newArray(int size) {
            return new BankAccount[size];
        }
    };
}
