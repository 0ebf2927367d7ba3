/*
 * Holds a text and a string list that parcelable subclasses share. Subclasses call
 * super.writeToParcel and the Parcel constructor first, then append their own fields, so the write
 * order and read order stay the same.
 */
package com.lorrovia.sdk.ubform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Base {@link Parcelable} holding a text and a list of strings.
 */
public abstract class ParcelableBase implements Parcelable {

    private String text;
    private List<String> items;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(text);
        parcel.writeStringList(items);
    }

    ParcelableBase() {
    }

    /**
     * Reads the text first and then the list, in the order writeToParcel wrote them; a list
     * written as null is read back as null.
     */
    ParcelableBase(Parcel in) {
        text = in.readString();
        items = in.createStringArrayList();
    }
}
