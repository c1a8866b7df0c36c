/*
 * Gson model pairing a status code with one TournamentDetails2 under the "data" key; getData
 * returns null if that key is absent.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TournamentDetailsResponse {
    public TournamentDetails2 getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    @Expose
    @SerializedName("data")
    private TournamentDetails2 data;

    @Expose
    @SerializedName("status")
    private Integer status;


}
