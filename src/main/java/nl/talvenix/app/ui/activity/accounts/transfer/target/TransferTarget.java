/*
 * Describes the source account of a transfer: its cash value, description, IBAN and three account
 * ids. It is built from investment or savings product details. It passes between components as a
 * Parcelable and compares by value over all six fields. The parcel writer and the parcel
 * constructor must keep the same field order.
 */
package nl.talvenix.app.ui.activity.accounts.transfer.target;

import android.os.Parcel;
import android.os.Parcelable;

import nl.talvenix.app.models.products.investments.InvestmentsProductDetails;
import nl.talvenix.app.models.products.savings.SavingsProductDetails;

public class TransferTarget implements Parcelable {
    /**
     * For investments this is the cash account value, and for savings the savings account value;
     * it is kept as a string and may be null.
     */
    public final String cashValue;
    public final String description;
    public final String iban;
    public final String bankAccountId;
    public final String bankAccountNumber;
    public final String balanceId;

    /**
     * Note the parameter order: balanceId comes before bankAccountNumber, the same order the two
     * factory methods use.
     */
    public TransferTarget(String cashValue, String description, String iban, String bankAccountId, String balanceId, String bankAccountNumber) {
        this.cashValue = cashValue;
        this.description = description;
        this.iban = iban;
        this.bankAccountId = bankAccountId;
        this.balanceId = balanceId;
        this.bankAccountNumber = bankAccountNumber;
    }

    /**
     * The investment cash account value becomes cashValue; TargetAccountViewModel compares the
     * IBAN against candidate targets.
     */
    public static TransferTarget fromInvestments(String bankAccountId,
                                                 String balanceId,
                                                 String bankAccountNumber,
                                                 InvestmentsProductDetails details)
    {
        return new TransferTarget(details.getCashAccountValue(), details.getDescription(), details.getIban(), bankAccountId, balanceId, bankAccountNumber);
    }

    public static TransferTarget fromSavings(String bankAccountId,
                                             String balanceId,
                                             String bankAccountNumber,
                                             SavingsProductDetails details)

    {
        return new TransferTarget(details.getSavingsAccountValue(), details.getDescription(), details.getIban(), bankAccountId, balanceId, bankAccountNumber);
    }

    /**
     * Each field is compared null-safely, so two targets whose fields are null in the same places
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TransferTarget.class != o.getClass()) return false;

        TransferTarget that = (TransferTarget) o;

        if (cashValue != null ? !cashValue.equals(that.cashValue) : that.cashValue != null)
            return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (iban != null ? !iban.equals(that.iban) : that.iban != null) return false;
        if (bankAccountId != null ? !bankAccountId.equals(that.bankAccountId) : that.bankAccountId != null)
            return false;
        if (balanceId != null ? !balanceId.equals(that.balanceId) : that.balanceId != null)
            return false;

        return bankAccountNumber != null ? bankAccountNumber.equals(that.bankAccountNumber) : that.bankAccountNumber == null;
    }

    /**
     * Uses the usual multiply-by-31 chain with null counted as 0, over the same fields equals
     * compares, so equal targets give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = cashValue != null ? cashValue.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (iban != null ? iban.hashCode() : 0);
        result = 31 * result + (bankAccountId != null ? bankAccountId.hashCode() : 0);
        result = 31 * result + (balanceId != null ? balanceId.hashCode() : 0);
        result = 31 * result + (bankAccountNumber != null ? bankAccountNumber.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor below; swapping two
     * strings would silently exchange their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cashValue);
        dest.writeString(this.description);
        dest.writeString(this.iban);
        dest.writeString(this.bankAccountId);
        dest.writeString(this.balanceId);
        dest.writeString(this.bankAccountNumber);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected TransferTarget(Parcel in) {
        this.cashValue = in.readString();
        this.description = in.readString();
        this.iban = in.readString();
        this.bankAccountId = in.readString();
        this.balanceId = in.readString();
        this.bankAccountNumber = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel, which it finds through this public static
     * CREATOR field.
     */
    public static final Parcelable.Creator<TransferTarget> CREATOR = new Parcelable.Creator<TransferTarget>() {
        @Override
        public TransferTarget createFromParcel(Parcel source) {
            return new TransferTarget(source);
        }

        @Override
        public TransferTarget[] newArray(int size) {
            return new TransferTarget[size];
        }
    };
}
