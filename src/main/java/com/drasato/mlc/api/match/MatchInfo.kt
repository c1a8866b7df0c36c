/*
 * Holds one match entry as Gson reads it from JSON. Each @SerializedName key fills the property
 * beneath it, and a key missing from the payload leaves that property null. MatchPageResponse
 * carries a list of these entries, and each entry nests its scores in MatchScores, LiveScore and
 * OverRecord objects. Private fields are set while parsing but cannot be read from outside the
 * class; only the public vals reach callers. The class is declared Serializable, so Java
 * serialization also needs whatever objects its nested fields hold to be serializable.
 */
package com.drasato.mlc.api.match

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.drasato.mlc.model2.LiveScore
import com.drasato.mlc.model2.OverRecord
import java.io.Serializable

class MatchInfo : Serializable {
    @Expose
    @SerializedName("team_a_id")
    private val teamAId: Int? = null

    @Expose
    @SerializedName("team_b_logo")
     val teamBLogo: String? = null

    /**
     * This flag is typed String rather than Boolean, as are is_toss_done and is_match_started, so
     * the raw text is kept and any check must compare strings.
     */
    @Expose
    @SerializedName("is_playerselected")
    private val isPlayerselected: String? = null

    @Expose
    @SerializedName("is_toss_done")
    private val isTossDone: String? = null

    @Expose
    @SerializedName("players_count")
    private val playersCount: Int? = null

    @Expose
    @SerializedName("url")
    private val url: String? = null

    @Expose
    @SerializedName("is_follow_on")
    val isFollowOn: Boolean? = null

    @Expose
    @SerializedName("status")
    private val status: Int? = null

    @Expose
    @SerializedName("result")
     val result: String? = null

    @Expose
    @SerializedName("current_inning")
    private val currentInning: Int? = null

    @Expose
    @SerializedName("team_a_logo")
     val teamALogo: String? = null

    @Expose
    @SerializedName("is_match_started")
    private val isMatchStarted: String? = null

    @Expose
    @SerializedName("is_match_abandoned")
    private val isMatchAbandoned: Boolean? = null

    @Expose
    @SerializedName("match_type")
     val matchType: Int? = null

    @Expose
    @SerializedName("next_ball_id")
    private val nextBallId: Int? = null

    @Expose
    @SerializedName("is_completed")
    private val isCompleted: Boolean? = null

    @Expose
    @SerializedName("tournament_name")
     val tournamentName: String? = null

    @Expose
    @SerializedName("bowling_team_id")
    private val bowlingTeamId: Int? = null

    @Expose
    @SerializedName("team_b_name")
     val teamBName: String? = null

    @Expose
    @SerializedName("team_a_name")
     val teamAName: String? = null

    @Expose
    @SerializedName("team_b_id")
    private val teamBId: Int? = null

    /**
     * The snake_case name matches the JSON key; timeZone below reads the same value under a
     * camelCase name.
     */
    @Expose
    @SerializedName("time_zone")
     val time_zone: String? = null

    /**
     * This getter has no backing field, so Gson neither reads nor writes it, and it returns
     * whatever was parsed into time_zone, including null.
     */
    val timeZone: String?
        get() = time_zone

    @Expose
    @SerializedName("tournament_cover")
    private val tournamentCover: String? = null

    @Expose
    @SerializedName("batting_team_id")
    private val battingTeamId: Int? = null

    /**
     * scores and testScores come from separate keys and are parsed independently. A payload may
     * fill either, both or neither, and each stays null when its key is missing.
     */
    @Expose
    @SerializedName("scores")
     val scores: MatchScores? = null

    @Expose
    @SerializedName("test_scores")
     val testScores: LiveScore? = null

    @Expose
    @SerializedName("venue")
     val venue: String? = null

    /**
     * Unlike the other keys, this one is camelCase. Gson matches names exactly, so a payload that
     * sends current_over would leave this null.
     */
    @Expose
    @SerializedName("currentOver")
    private val currentOver: OverRecord? = null

    @Expose
    @SerializedName("is_super_over_selected")
    private val isSuperOverSelected: Boolean? = null

    @Expose
    @SerializedName("match_id")
     val matchId: Int? = null

    @Expose
    @SerializedName("is_tie")
    private val isTie: Boolean? = null

    @Expose
    @SerializedName("current_inning_number")
    private val currentInningNumber: Int? = null

    @Expose
    @SerializedName("is_playing_eleven_selected")
    private val isPlayingElevenSelected: String? = null

    @Expose
    @SerializedName("time")
     val time: String? = null

    @Expose
    @SerializedName("is_team_b_playing_eleven_selected")
    private val isTeamBPlayingElevenSelected: String? = null

    @Expose
    @SerializedName("display_abandon_match_button")
    private val displayAbandonMatchButton: Boolean? = null

    @Expose
    @SerializedName("is_team_a_playing_eleven_selected")
    private val isTeamAPlayingElevenSelected: String? = null

    @Expose
    @SerializedName("is_umpire")
    private val isUmpire: String? = null

    @Expose
    @SerializedName("is_scorer")
    private val isScorer: String? = null

    @Expose
    @SerializedName("role")
    private val role: String? = null

    @Expose
    @SerializedName("is_player")
    private val isPlayer: Boolean? = null

    @Expose
    @SerializedName("tournament_id")
     val tournamentId: Int? = null

    @Expose
    @SerializedName("tournament_logo")
    private val tournamentLogo: String? = null
}
