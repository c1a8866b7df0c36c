/*
 * Gson model for a two-team scoreline: a flag for whether team A is active, plus runs, wickets and
 * overs for each team. The counts are all held as Strings, so any arithmetic needs parsing first,
 * and a missing key leaves the value null.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class Scores : Serializable {
    @SerializedName("is_team_a_active")
    @Expose
    var isTeamAActive: Boolean? = null

    @SerializedName("team_a_runs")
    @Expose
    var teamARuns: String? = null

    @SerializedName("team_a_wickets")
    @Expose
    var teamAWickets: String? = null

    @SerializedName("team_a_overs")
    @Expose
    var teamAOvers: String? = null


    @SerializedName("team_b_runs")
    @Expose
    var teamBRuns: String? = null

    @SerializedName("team_b_overs")
    @Expose
    var teamBOvers: String? = null

    @SerializedName("team_b_wickets")
    @Expose
    var teamBWickets: String? = null

}
