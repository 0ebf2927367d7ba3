package com.lorrovia.sdk.ubform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A {@link Parcelable} holding a label in addition to the base values.
 */
public class StringParcelable extends ParcelableBase implements Parcelable {

    public static final Parcelable.Creator<StringParcelable> CREATOR = new Creator<StringParcelable>() {
        public StringParcelable createFromParcel(Parcel in) {
            return new StringParcelable(in);
        }

        public StringParcelable[] newArray(int size) {
            return new StringParcelable[size];
        }
    };

    private String label;

    /**
     * Method to set the label.
     *
     * @param label that should be added.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Getter for the label.
     *
     * @return label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * The label goes after the base fields. Reordering this breaks parcels read by the private
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(label);
    }

    /**
     * Constructor for uninitiated {@link StringParcelable}.
     */
    public StringParcelable() {
    }

    /**
     * Only reachable through CREATOR. Reads in the same order that writeToParcel writes: base
     * fields, then label.
     */
    private StringParcelable(Parcel in) {
        super(in);
        label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
