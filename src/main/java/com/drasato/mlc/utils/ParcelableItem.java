/*
 * Carries an id, a label, a detail and a selection flag through a Parcel. CREATOR rebuilds an item
 * by reading back what writeToParcel wrote.
 */
package com.drasato.mlc.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem implements Parcelable {
    public long id;
    public String label;
    public String detail;
    public boolean selected;

    public ParcelableItem(long id, String label, String detail, boolean selected) {
        this.id = id;
        this.label = label;
        this.detail = detail;
        this.selected = selected;
    }

    /**
     * Reads in the exact order that writeToParcel writes: a long, then a string, then a string.
     * selected is not in the parcel, so it comes back false.
     */
    private ParcelableItem(Parcel in) {
        id = in.readLong();
        label = in.readString();
        detail = in.readString();
    }

    public static final Creator<ParcelableItem> CREATOR = new Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel in) {
            return new ParcelableItem(in);
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to the order or the fields here needs the same change in the Parcel
        // constructor.
        dest.writeLong(id);
        dest.writeString(label);
        dest.writeString(detail);
    }
}
