/*
 * Gson model holding status, message and tournament id, with settings two levels deep: data is a
 * TournamentEnvelope whose own data is the TournamentSettings, as in {"data":{"data":{...}}}.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TournamentResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private TournamentEnvelope data;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("tournamentId")
    @Expose
    private Integer tournamentId;

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTournamentId() { return tournamentId; }

    /**
     * The only setter, letting callers store an id on an instance after parsing.
     */
    public void setTournamentId(Integer tournamentId) { this.tournamentId = tournamentId; }

}
