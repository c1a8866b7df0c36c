/*
 * Holds one match summary as read from JSON by Gson, which fills the private fields by reflection
 * through the @SerializedName keys; callers only read it back through the getters, since nothing
 * sets the fields after parsing.
 */
package com.drasato.mlc.match;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchSummary implements Serializable {

    /**
     * The id fields are primitive ints, so each stays 0 when its key is absent from the JSON, and
     * an id of 0 can mean a missing value.
     */
    @SerializedName("match_id")
    private int match_id;

    @SerializedName("team_a_id")
    private int team_a_id;

    @SerializedName("team_b_id")
    private int team_b_id;

    @SerializedName("tournament_id")
    private int tournament_id;

    @SerializedName("team_a_logo")
    private String team_a_logo;

    @SerializedName("team_b_logo")
    private String team_b_logo;

    @SerializedName("team_a_name")
    private String team_a_name;

    @SerializedName("team_b_name")
    private String team_b_name;

    // Getters
    public int getMatchId() {
        return match_id;
    }

    public int getTeamAId() {
        return team_a_id;
    }

    public int getTeamBId() {
        return team_b_id;
    }

    public String getTeamALogo() {
        return team_a_logo;
    }

    public String getTeamBLogo() {
        return team_b_logo;
    }

    public String getTeamAName() {
        return team_a_name;
    }

    public String getTeamBName() {
        return team_b_name;
    }
}
