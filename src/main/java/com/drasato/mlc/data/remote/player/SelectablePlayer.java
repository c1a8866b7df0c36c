/*
 * Keeps a player's id and name in a Parcelable so they can travel in an Android Intent or Bundle,
 * plus an int selected value held in memory only.
 */
package com.drasato.mlc.data.remote.player;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectablePlayer implements Parcelable {
    private String name;
    private int selected = 0;
    private Integer id;

    /**
     * Reads in the order writeToParcel writes, name then id; changing the order on one side alone
     * scrambles every rebuilt player.
     */
    protected SelectablePlayer(Parcel in) {
        name = in.readString();
        id = in.readInt();
    }

    public static final Creator<SelectablePlayer> CREATOR = new Creator<SelectablePlayer>() {
        @Override
        public SelectablePlayer createFromParcel(Parcel in) {
            return new SelectablePlayer(in);
        }

        @Override
        public SelectablePlayer[] newArray(int size) {
            return new SelectablePlayer[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        // Unboxes id, so a null id throws NullPointerException here; selected is not written, so a
        // rebuilt copy starts at 0.
        parcel.writeInt(id);
    }

    public SelectablePlayer(Integer id, String name)
    {
        this.id = id;
        this.name = name;
    }
}
