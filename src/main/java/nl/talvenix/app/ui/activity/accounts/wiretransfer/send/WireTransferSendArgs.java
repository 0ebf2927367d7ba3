/*
 * Carries the source, target, amount and remarks of one wire transfer between screens as a
 * Parcelable, so the send fragment can receive it through its arguments Bundle. writeToParcel and
 * the Parcel constructor must handle the four fields in the same order, because a Parcel is read
 * back by position.
 */
package nl.talvenix.app.ui.activity.accounts.wiretransfer.send;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import nl.talvenix.app.models.accounts.BankAccount;
import nl.talvenix.app.models.accounts.TransferableBankAccount;
import nl.talvenix.app.ui.activity.accounts.transfer.target.TransferTarget;

public class WireTransferSendArgs implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; it hands each Parcel to the
     * protected Parcel constructor.
     */
    public static final Creator<WireTransferSendArgs> CREATOR = new Creator<WireTransferSendArgs>() {
        @Override
        public WireTransferSendArgs createFromParcel(Parcel in) {
            return new WireTransferSendArgs(in);
        }

        @Override
        public WireTransferSendArgs[] newArray(int size) {
            return new WireTransferSendArgs[size];
        }
    };

    public final BigDecimal amount;
    public final String remarks;
    public final TransferTarget sourceAccount;
    public final TransferableBankAccount targetAccount;

    public WireTransferSendArgs(
        TransferTarget sourceAccount,
        TransferableBankAccount targetAccount,
        BigDecimal amount,
        String remarks) {

        this.sourceAccount = sourceAccount;
        this.targetAccount = targetAccount;
        this.amount = amount;
        this.remarks = remarks;
    }

    protected WireTransferSendArgs(Parcel in) {
        sourceAccount = in.readParcelable(BankAccount.class.getClassLoader());
        targetAccount = in.readParcelable(TransferableBankAccount.class.getClassLoader());
        // The amount travels as a Serializable, so its BigDecimal value and scale come back
        // unchanged: 12.50 stays 12.50 rather than becoming 12.5.
        amount = (BigDecimal) in.readSerializable();
        remarks = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeParcelable(sourceAccount, flag);
        dest.writeParcelable(targetAccount, flag);
        dest.writeSerializable(amount);
        dest.writeString(remarks);
    }
}
