/*
 * Gson fills this class from a tournament reply; only status and message are exposed, while
 * team_a, team_b and tournament_id are parsed into fields with no getters.
 */
package com.drasato.mlc.schedule;

import com.google.gson.annotations.SerializedName;

public class TournamentResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("team_a")
    private String teamA;
    @SerializedName("team_b")
    private String teamB;
    @SerializedName("tournament_id")
    private String tournamentId;

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
