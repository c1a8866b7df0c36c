/*
 * Holds the state of a match's current innings, decoded by Gson from JSON. Each field is bound to
 * its JSON key through @SerializedName and is read through getters only.
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;

public class InningStatus {


    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;
    @SerializedName("match_id")
    private Integer match_id;
    @SerializedName("current_inning_id")
    private Integer current_inning_id;
    @SerializedName("current_inning_number")
    private Integer current_inning_number;
    @SerializedName("batting_team_id")
    private Integer batting_team_id;
    @SerializedName("bowling_team_id")
    private Integer bowling_team_id;

    /**
     * Every field is a boxed Integer, so a key missing from the JSON makes its getter return null
     * rather than zero, and unboxing it without a check throws.
     */
    public Integer getBattingTeamId() {
        return batting_team_id;
    }

    public Integer getBowlingTeamId() {
        return bowling_team_id;
    }

    public Integer getCurrentInningId() {
        return current_inning_id;
    }

    public Integer getCurrentInningNumber() {
        return current_inning_number;
    }

    public Integer getMatchId() {
        return match_id;
    }

    public Integer getStatus() {
        return status;
    }







}
