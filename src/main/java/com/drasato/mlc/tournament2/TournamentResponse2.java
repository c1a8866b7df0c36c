/*
 * Holds a Gson-read reply that pairs a status and message with a list of TournamentGroup sections;
 * each section is a title with its tournament rows.
 */
package com.drasato.mlc.tournament2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's tournaments grouped into titled sections (MY_TOURNAMENTS_NEW, regrouped in
 * ServerRequest).
 */
public class TournamentResponse2 {

    /**
     * Boxed, so a reply without a status reads as null, not 0.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("tournaments")
    private List<TournamentGroup> tournaments;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TournamentGroup> getTournaments() {
        return tournaments;
    }
}
