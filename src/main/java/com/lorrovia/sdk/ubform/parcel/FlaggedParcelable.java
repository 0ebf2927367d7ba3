package com.lorrovia.sdk.ubform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A {@link Parcelable} holding a boolean flag in addition to the base values.
 */
public class FlaggedParcelable extends ParcelableBase implements Parcelable {


    public static final Parcelable.Creator<FlaggedParcelable> CREATOR = new Creator<FlaggedParcelable>() {
        public FlaggedParcelable createFromParcel(Parcel in) {
            return new FlaggedParcelable(in);
        }

        public FlaggedParcelable[] newArray(int size) {
            return new FlaggedParcelable[size];
        }
    };

    private boolean flag;

    /**
     * Flag to be set.
     *
     * @param flag the new flag value.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Getter for flag.
     *
     * @return the flag value.
     */
    public boolean getFlag() {
        return flag;
    }

    /**
     * The flag is appended after the base fields. The Parcel constructor reads it in that same
     * position, so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Stored as a single byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        dest.writeByte(flag ? (byte) 1 : 0);
    }

    /**
     * Constructor for uninitiated FlaggedParcelable.
     */
    public FlaggedParcelable() {
    }

    /**
     * Only reachable through CREATOR. Reads the base fields, then the flag byte.
     */
    private FlaggedParcelable(Parcel in) {
        super(in);
        flag = in.readByte() != 0;
    }

    /**
     * Zero means that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
