/*
 * Gson model for a squad response: a list of SquadPlayer entries, plus three integer lists read
 * from is_captain, is_vicecaptain and is_keeper. SquadPlayer implements both Parcelable and
 * Serializable, so it can be put into an Android Bundle or Intent either way. Its Parcel
 * constructor and writeToParcel must stay in step.
 */
package com.drasato.mlc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SquadResponse implements Serializable {
    @SerializedName("players")
    private List<SquadPlayer> players = null;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    @SerializedName("is_captain")
    private List<Integer> isCaptain = null;

    @SerializedName("is_vicecaptain")
    private List<Integer> isVicecaptain = null;

    @SerializedName("is_keeper")
    private List<Integer> isKeeper = null;

    /**
     * getCaptains, getKeepers and getViceCaptains return the raw lists, each null when its key is
     * absent or null.
     */
    public List<Integer> getCaptains() {
        return isCaptain;
    }

    public List<Integer> getKeepers() {
        return isKeeper;
    }

    public List<Integer> getViceCaptains() {
        return isVicecaptain;
    }

    public List<SquadPlayer> getPlayers() {
        return players;
    }

    public static class SquadPlayer implements Parcelable, Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;

        /**
         * Must read fields in the same order writeToParcel writes them. Both id and name cross
         * the parcel, so a copy rebuilt here keeps its id.
         */
        protected SquadPlayer(Parcel in) {
            // readValue pairs with the writeValue call in writeToParcel, which records a type
            // marker before the value, so a null id goes through the parcel and comes back as
            // null.
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            name = in.readString();
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this public static CREATOR; newArray returns an array of nulls that
         * the framework fills through createFromParcel.
         */
        public static final Creator<SquadPlayer> CREATOR = new Creator<SquadPlayer>() {
            @Override
            public SquadPlayer createFromParcel(Parcel in) {
                return new SquadPlayer(in);
            }

            @Override
            public SquadPlayer[] newArray(int size) {
                return new SquadPlayer[size];
            }
        };

    }
}
