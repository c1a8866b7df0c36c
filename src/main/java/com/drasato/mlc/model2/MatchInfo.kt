/*
 * Gson model for one match as the server lists it. It holds the ids of the match and both teams,
 * the viewer's role flags, progress and toss flags, team names and logos, venue and tournament
 * details, and nested Scores, LiveScore and OverRecord objects. Flags arrive in mixed types
 * (String, Int or Boolean), so each must be read in the type declared here; a JSON value of a
 * different type makes Gson fail while parsing. Every property is nullable and defaults to null,
 * so a missing key leaves null rather than an error. Because the class is Serializable, each
 * nested object must be Serializable when it is non-null.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class MatchInfo :
    Serializable {
    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("match_id")
    @Expose
    var matchId: Int? = null

    @SerializedName("role")
    @Expose
    var role: String? = null

    /**
     * "is_umpire" and "is_scorer" are Strings, while "is_player" is a Boolean, so these two must
     * be compared as text and not treated as booleans.
     */
    @SerializedName("is_umpire")
    @Expose
    var isUmpire: String? = null

    @SerializedName("is_scorer")
    @Expose
    var isScorer: String? = null
    @SerializedName("is_player")
    @Expose
    var isPlayer: Boolean? = null
    @SerializedName("team_a_id")
    @Expose
    var teamAId: Int? = null
    @SerializedName("team_b_id")
    @Expose
    var teamBId: Int? = null

    @SerializedName("is_playerselected")
    @Expose
    var isPlayerselected: String? = null

    @SerializedName("is_playing_eleven_selected")
    @Expose
    var isPlayingElevenSelected: String? = null


    @SerializedName("is_toss_done")
    @Expose
    var isTossDone: String? = null


    @SerializedName("is_team_a_playing_eleven_selected")
    @Expose
    var isTeamAPlayingElevenSelected: String? = null

    @SerializedName("is_team_b_playing_eleven_selected")
    @Expose
    var isTeamBPlayingElevenSelected: String? = null

    /**
     * "is_match_end", "is_match_started" and "is_match" are Int flags, so tests must compare
     * numbers, and null only means the key was absent.
     */
    @SerializedName("is_match_end")
    @Expose
    var isMatchEnd: Int? = null

    @SerializedName("won_by")
    @Expose
    var wonBy: Int? = null

    @SerializedName("is_match_started")
    @Expose
    var isMatchStarted: Int? = null

    @SerializedName("is_match")
    @Expose
    var isMatch: Int? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("current_inning")
    @Expose
    var currentInning: Int? = null

    @SerializedName("next_ball_id")
    @Expose
    var nextBallId: Int? = null

    @SerializedName("batting_team_id")
    @Expose
    var battingTeamId: Int? = null

    @SerializedName("bowling_team_id")
    @Expose
    var bowlingTeamId: Int? = null

    @SerializedName("match_type")
    @Expose
    var matchType: Int? = null

    @SerializedName("is_tie")
    @Expose
    var isTie: Boolean? = null

    @SerializedName("is_super_over_selected")
    @Expose
    var isSuperOverSelected: Boolean? = null

    @SerializedName("is_followed")
    @Expose
    var isFollowed: Boolean? = null

    @SerializedName("team_a_full_name")
    @Expose
    var teamAFullName: String? = null

    @SerializedName("team_b_full_name")
    @Expose
    var teamBFullName: String? = null

    @SerializedName("team_a_name")
    @Expose
    var teamAName: String? = null


    @SerializedName("is_match_abandoned")
    @Expose
    var isMatchAbandoned: Boolean? = null

    @SerializedName("team_b_name")
    @Expose
    var teamBName: String? = null
    @SerializedName("team_a_logo")
    @Expose
    var teamALogo: String? = null


    @SerializedName("result")
    @Expose
    var result: String? = null

    @SerializedName("visitors_count")
    @Expose
    var visitorsCount: Int? = null

    @SerializedName("players_count")
    @Expose
    var playersCount: Int? = null

    @SerializedName("team_b_logo")
    @Expose
    var teamBLogo: String? = null

    @SerializedName("venue")
    @Expose
    var venue: String? = null


    @SerializedName("scores")
    @Expose
    var scores: Scores? = null


    /**
     * Keeps the JSON-style name that Gson fills; timeZone below exposes the same value read-only.
     */
    @SerializedName("time_zone")
    @Expose
    var time_zone: String? = null

    /**
     * Computed property with no backing field, so Gson never sets it and it always reflects the
     * current time_zone.
     */
    val timeZone: String?
        get() = time_zone


    @SerializedName("url")
    @Expose
    var url: String? = null

    /**
     * Typed Any, so Gson fills it with whatever shape the JSON holds: a String, a Double for any
     * number, a Boolean, a List or a Map. Callers must check the runtime type before using it.
     */
    @SerializedName("match_break_status")
    @Expose
    var matchBreakStatus: Any? = null

    @SerializedName("no_extra_days")
    @Expose
    var noExtraDays: Int? = null

    @SerializedName("match_current_status")
    @Expose
    var matchCurrentStatus: String? = null

    @SerializedName("tournament_name")
    @Expose
    var tournamentName: String? = null

    @SerializedName("tournament_parent_id")
    @Expose
    var tournamentParentId: Int? = null

    @SerializedName("tournament_logo")
    @Expose
    var tournamentLogo: String? = null

    @SerializedName("tournament_cover")
    @Expose
    var tournamentCover: String? = null

    @SerializedName("time")
    @Expose
    var time: String? = null

    /**
     * The key is camelCase "currentOver", unlike the snake_case keys around it, and it must match
     * the JSON exactly or the field stays null.
     */
    @SerializedName("currentOver")
    @Expose
    var currentOver: OverRecord? = null



    @SerializedName("tournament_id")
    @Expose
    var tournamentId: Int? = null

    @SerializedName("is_follow_on")
    @Expose
    var isFollowOn: Boolean? = null

    @SerializedName("venue_name")
    @Expose
    var venueName: String? = null

    /**
     * Untyped like matchBreakStatus, so a JSON number such as 12 arrives as the Double 12.0, and
     * comparing it with an Int id fails unless it is converted.
     */
    @SerializedName("team_won_by")
    @Expose
    var teamWonBy: Any? = null

    /**
     * Filled from "test_scores" as a LiveScore, separately from scores; nothing keeps the two
     * objects in agreement.
     */
    @SerializedName("test_scores")
    @Expose
    var testScores: LiveScore? = null

    @SerializedName("can_update")
    @Expose
    var canUpdate: Boolean? = null

    @SerializedName("current_inning_number")
    @Expose
    var currentInningNumber: Int? = null

    @SerializedName("display_abandon_match_button")
    @Expose
    var displayAbandonMatchButton: Boolean? = null

    @SerializedName("match_status_message")
    @Expose
    var matchStatusMessage: String? = null

    @SerializedName("mom_name")
    @Expose
    var momName: String? = null



}
