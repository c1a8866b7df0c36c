/*
 * Serializable wrapper holding one TournamentSettings parsed from a nested "data" key.
 */
package com.drasato.mlc.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TournamentEnvelope implements Serializable {

    @SerializedName("data")
    @Expose
    private TournamentSettings data;

}
