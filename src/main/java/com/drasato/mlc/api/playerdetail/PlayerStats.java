/*
 * Holds a player's batting figures from the "table" object: counts such as matches, innings, runs,
 * balls and boundaries as Integers, and strike rate and average as Floats.
 */
package com.drasato.mlc.api.playerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerStats
{

    /**
     * Every field is boxed, so a key missing from the JSON leaves null rather than zero, and
     * unboxing such a value into an int or float throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("match_type_id")
    private Integer matchTypeId;
    @Expose
    @SerializedName("matches")
    private Integer matches;
    @Expose
    @SerializedName("innings")
    private Integer innings;
    @Expose
    @SerializedName("runs")
    private Integer runs;
    @Expose
    @SerializedName("highest_score")
    private Integer highestScore;
    @Expose
    @SerializedName("balls")
    private Integer balls;
    @Expose
    @SerializedName("fours")
    private Integer fours;
    @Expose
    @SerializedName("sixs")
    private Integer sixs;
    @Expose
    @SerializedName("strike_rate")
    private Float strikeRate;
    @Expose
    @SerializedName("average")
    private Float average;
    @Expose
    @SerializedName("not_outs")
    private Integer notOuts;
    @Expose
    @SerializedName("hundreds")
    private Integer hundreds;
    @Expose
    @SerializedName("fifties")
    private Integer fifties;
    @Expose
    @SerializedName("double_hundred")
    private Integer doubleHundred;

}
