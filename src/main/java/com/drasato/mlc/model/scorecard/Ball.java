/*
 * Maps one commentary entry from the server's JSON through Gson. Every field is a String or a
 * boxed Integer, so missing keys read as null. Serializable lets a row travel in a Bundle or
 * Intent extra.
 */
package com.drasato.mlc.model.scorecard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One commentary row: a ball with its text and the players' figures, or an over-end summary
 * (is_over_complete 1).
 */
public class Ball implements Serializable {

    /**
     * ball_number is text, kept exactly as the server sends it.
     */
    @SerializedName("ball_number")
    private String ballNumber;

    @SerializedName("message")
    private String message;

    /**
     * Boxed, so compare it with 1 through equals or after a null check, since an absent key gives
     * null.
     */
    @SerializedName("is_over_complete")
    private Integer isOverComplete;

    @SerializedName("attacker")
    private String attacker;

    @SerializedName("attacker_stats")
    private String attackerStats;

    /**
     * Each player name sits beside a stats string for that player, both plain text.
     */
    @SerializedName("striker")
    private String striker;

    @SerializedName("striker_stats")
    private String strikerStats;

    @SerializedName("non_striker")
    private String nonStriker;

    @SerializedName("non_striker_stats")
    private String nonStrikerStats;

    public String getBallNumber() {
        return ballNumber;
    }

    public String getMessage() {
        return message;
    }

    public Integer getIsOverComplete() {
        return isOverComplete;
    }

    public String getAttacker() {
        return attacker;
    }

    public String getAttackerStats() {
        return attackerStats;
    }

    public String getStriker() {
        return striker;
    }

    public String getStrikerStats() {
        return strikerStats;
    }

    public String getNonStriker() {
        return nonStriker;
    }

    public String getNonStrikerStats() {
        return nonStrikerStats;
    }
}
