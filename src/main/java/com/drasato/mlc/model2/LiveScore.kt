/*
 * Gson-mapped live scoreboard for two teams over two innings, with current overs, run rate and
 * which innings and team are active. Scores and wickets arrive as Strings, so they must be parsed
 * before any arithmetic. The getter-only aliases at the end re-read the Gson-filled fields and,
 * having no backing field, are skipped by Gson.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveScore: Serializable {

    @SerializedName("team_a_inning1_score")
    @Expose
    var teamAInning1Score: String? = null

    @SerializedName("team_a_inning1_wickets")
    @Expose
    var teamAInning1Wickets: String? = null

    @SerializedName("team_b_inning1_score")
    @Expose
    var teamBInning1Score: String? = null

    @SerializedName("team_b_inning1_wickets")
    @Expose
    var teamBInning1Wickets: String? = null

    @SerializedName("team_a_inning2_score")
    @Expose
    var teamAInning2Score: String? = null

    @SerializedName("team_a_inning2_wickets")
    @Expose
    var teamAInning2Wickets: String? = null

    @SerializedName("team_b_inning2_score")
    @Expose
    var teamBInning2Score: String? = null

    @SerializedName("team_b_inning2_wickets")
    @Expose
    var teamBInning2Wickets: String? = null

    @SerializedName("current_overs")
    @Expose
    var currentOvers: String? = null

    @SerializedName("current_rr")
    @Expose
    var currentRr: String? = null

    /**
     * Nullable Boolean, like isTeamAActive: a missing key leaves null, which a check written as ==
     * true treats the same as false.
     */
    @SerializedName("is_inning1_active")
    @Expose
    var isInning1Active: Boolean? = null

    @SerializedName("is_team_a_active")
    @Expose
    var isTeamAActive: Boolean? = null

    /** The innings scores under the names the match list reads: team, runs or wickets, innings. */
    val teamARuns1: String?
        get() = teamAInning1Score

    val teamAWickets1: String?
        get() = teamAInning1Wickets

    val teamARuns2: String?
        get() = teamAInning2Score

    val teamAWickets2: String?
        get() = teamAInning2Wickets

    val teamBRuns1: String?
        get() = teamBInning1Score

    val teamBWickets1: String?
        get() = teamBInning1Wickets

    /**
     * For example, a JSON team_b_inning2_score of "85" sets teamBInning2Score and is read back
     * here as teamBRuns2.
     */
    val teamBRuns2: String?
        get() = teamBInning2Score

    val teamBWickets2: String?
        get() = teamBInning2Wickets

}
