/*
 * Gson model of a tournament action reply with status, message, action, tournament id and count.
 * Getters expose status, message and id.
 */
package com.drasato.mlc.tournament2;

import com.google.gson.annotations.SerializedName;

/**
 * Does not implement Serializable, unlike the other two response types here.
 */
public class TournamentStatusResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("action")
    private String action;

    @SerializedName("tournament_id")
    private Integer tournamentId;

    @SerializedName("tournament_count")
    private Integer tournamentCount;

    // Getters
    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

}
