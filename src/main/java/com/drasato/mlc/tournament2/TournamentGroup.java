package com.drasato.mlc.tournament2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One titled section of the user's tournaments (e.g. "Ongoing") and its tournaments.
 */
public class TournamentGroup implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("data")
    private ArrayList<TournamentListResponse.Tournament> data;

    public String getTitle() {
        return title;
    }

    public ArrayList<TournamentListResponse.Tournament> getData() {
        return data;
    }
}
