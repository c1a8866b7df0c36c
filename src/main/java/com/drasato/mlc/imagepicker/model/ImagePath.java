/*
 * A path plus a flag, passed through a Parcel. The only constructor reads from a Parcel, so
 * instances come only from CREATOR. The boolean is written as a single byte, 1 or 0, and read back
 * as true for any nonzero value.
 */
package com.drasato.mlc.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagePath implements Parcelable{

    private final String path;
    private final boolean isFullPath;

    protected ImagePath(Parcel in) {
        path = in.readString();
        // Mirrors writeToParcel: the string is read first, then the flag byte.
        isFullPath = in.readByte() != 0;
    }

    public static final Creator<ImagePath> CREATOR = new Creator<ImagePath>() {
        @Override
        public ImagePath createFromParcel(Parcel in) {
            return new ImagePath(in);
        }

        @Override
        public ImagePath[] newArray(int size) {
            return new ImagePath[size];
        }
    };

    public String getPath() {
        return path;
    }

    public boolean isFullPath() {
        return isFullPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeByte((byte) (isFullPath ? 1 : 0));
    }
}
