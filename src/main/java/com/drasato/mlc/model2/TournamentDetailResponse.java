/*
 * Gson fills this envelope from its "status" and "data" keys, holding one tournament.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TournamentDetailResponse {

    /**
     * Boxed Integer, so a missing status reads as null.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private TournamentSummary data;

    public Integer getStatus() { return status; }
    public TournamentSummary getData() { return data; }
}
