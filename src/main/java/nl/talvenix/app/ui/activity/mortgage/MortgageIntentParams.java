/*
 * Carries mortgage number, mortgage id and quote mode between activities as an intent extra under
 * the "mortgageIntentParams" key. createIntent puts the object into a new intent for the given
 * activity class, and fromIntent reads it back, returning null when the extra is absent.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: number, id,
 * then quote mode as one byte.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class MortgageIntentParams implements Parcelable {
    private String mortgageNumber;
    private String mortgageId;
    private boolean quoteMode;

    public MortgageIntentParams(String mortgageNumber, String mortgageId, boolean quoteMode) {
        this.mortgageNumber = mortgageNumber;
        this.mortgageId = mortgageId;
        this.quoteMode = quoteMode;
    }

    protected MortgageIntentParams(Parcel in) {
        mortgageNumber = in.readString();
        mortgageId = in.readString();
        // Quote mode is stored as a byte; any nonzero value reads back as true.
        quoteMode = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; getParcelableExtra uses it to rebuild the object from the parcel.
     */
    public static final Creator<MortgageIntentParams> CREATOR = new Creator<MortgageIntentParams>() {
        @Override
        public MortgageIntentParams createFromParcel(Parcel in) {
            return new MortgageIntentParams(in);
        }

        @Override
        public MortgageIntentParams[] newArray(int size) {
            return new MortgageIntentParams[size];
        }
    };

    public Intent createIntent(Context context, Class<? extends Activity> cls) {
        return createIntent(context, cls, this);
    }

    public String getMortgageId() {
        return mortgageId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    public String getMortgageNumber() {
        return mortgageNumber;
    }

    public static Intent createIntent(Context context, Class<? extends Activity> cls, MortgageIntentParams extra) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("mortgageIntentParams", extra);
        return intent;
    }

    public static MortgageIntentParams fromIntent(Intent intent) {
        return intent.getParcelableExtra("mortgageIntentParams");
    }

    public boolean isQuoteMode() {
        return quoteMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mortgageNumber);
        dest.writeString(mortgageId);
        dest.writeByte((byte) (quoteMode ? 1 : 0));
    }
}
