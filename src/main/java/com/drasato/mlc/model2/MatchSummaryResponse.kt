/*
 * Gson model that wraps a MatchSummary with status and message, and carries the tournament id and
 * the two team ids at top level.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class MatchSummaryResponse :
    Serializable {


      @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null


    @SerializedName("data")
    @Expose
    var data: MatchSummary? = null

    /**
     * Typed String while teamA and teamB are Int, so comparing it with an Int id needs a
     * conversion first.
     */
    @SerializedName("tournament_id")
    @Expose
    var tournamentId: String? = null

    @SerializedName("team_a")
    @Expose
    var teamA: Int? = null

    @SerializedName("team_b")
    @Expose
    var teamB: Int? = null



}
