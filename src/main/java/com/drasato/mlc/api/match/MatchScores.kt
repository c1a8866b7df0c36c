/*
 * Score line for both sides of a match, nested in MatchInfo.scores, with each team's runs, wickets
 * and overs kept as strings exactly as the JSON holds them.
 */
package com.drasato.mlc.api.match

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MatchScores : Serializable {
    /**
     * Because these values are strings, any sum or comparison needs parsing first, and the caller
     * must handle a null or non-numeric value.
     */
    @Expose
    @SerializedName("team_a_runs")
     val teamARuns: String? = null

    @Expose
    @SerializedName("team_b_wickets")
     val teamBWickets: String? = null

    @Expose
    @SerializedName("team_a_wickets")
     val teamAWickets: String? = null

    @Expose
    @SerializedName("team_b_overs")
     val teamBOvers: String? = null

    @Expose
    @SerializedName("team_b_run_rate")
    private val teamBRunRate: String? = null

    @Expose
    @SerializedName("team_a_overs")
     val teamAOvers: String? = null

    @Expose
    @SerializedName("team_b_runs")
     val teamBRuns: String? = null

    @Expose
    @SerializedName("team_a_run_rate")
    private val teamARunRate: String? = null

    @Expose
    @SerializedName("is_team_a_active")
    private val isTeamAActive: Boolean? = null

}
