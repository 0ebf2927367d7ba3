/*
 * Carries the three header texts of one account (product name, IBAN and balance) as an Android
 * Parcelable, so they can travel in an Intent extra and be rebuilt on the receiving side. Any of
 * the three may be null, and the parcel carries the nulls as they are.
 */
package nl.talvenix.app.ui.activity.accounts;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class AccountHeader implements Parcelable {

    @Nullable
    public final String productName;

    @Nullable
    public final String iban;

    @Nullable
    public final String balance;

    public AccountHeader(@Nullable String productName, @Nullable String iban, @Nullable String balance) {
        this.productName = productName;
        this.iban = iban;
        this.balance = balance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(iban);
        dest.writeString(balance);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Adding or reordering a
     * field means changing both methods together, or the values land in the wrong fields.
     */
    protected AccountHeader(Parcel in) {
        productName = in.readString();
        iban = in.readString();
        balance = in.readString();
    }

    public static final Creator<AccountHeader> CREATOR = new Creator<AccountHeader>() {
        @Override
        public AccountHeader createFromParcel(Parcel source) {
            return new AccountHeader(source);
        }

        @Override
        public AccountHeader[] newArray(int size) {
            return new AccountHeader[size];
        }
    };
}
