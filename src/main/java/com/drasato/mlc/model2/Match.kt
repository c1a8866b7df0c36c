/*
 * Gson-mapped match record combining schedule details (teams, logos, time, venue, time zone),
 * result and status fields, the caller's role and permission flags, button-visibility flags and
 * nested Scores. Fields keep null when the JSON omits their key. Because it implements
 * Serializable, a Match can go through Java serialization only if each non-null field's object is
 * Serializable too.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Match : Serializable{

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("match_id")
    @Expose
    var matchId: Int? = null

    @SerializedName("tournament_id")
    @Expose
    var tournamentId: Int? = null

    @SerializedName("match_number")
    @Expose
    var matchNumber: Int? = null

    @SerializedName("stage_name")
    @Expose
    var stageName: String? = null

    @SerializedName("match_type")
    @Expose
    var matchType: Int? = null

    @SerializedName("team_a_name")
    @Expose
    var teamAName: String? = null

    @SerializedName("team_a_logo")
    @Expose
    var teamALogo: String? = null

    @SerializedName("team_b_name")
    @Expose
    var teamBName: String? = null

    @SerializedName("team_b_logo")
    @Expose
    var teamBLogo: String? = null

    @SerializedName("time")
    @Expose
    var time: String? = null

    @SerializedName("venue_name")
    @Expose
    var venueName: String? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("match_status_message")
    @Expose
    var matchStatusMessage: String? = null

    @SerializedName("result")
    @Expose
    var result: String? = null

    @SerializedName("team_won_by")
    @Expose
    var teamWonBy: String? = null

    @SerializedName("won_by")
    @Expose
    var wonBy: Int? = null

    /**
     * An Int, like isMatchEnd, while isTie and the later flags are Boolean, so tests here compare
     * numbers rather than true and false.
     */
    @SerializedName("is_match_started")
    @Expose
    var isMatchStarted: Int? = null

    @SerializedName("is_match_end")
    @Expose
    var isMatchEnd: Int? = null

    /**
     * Typed Any, so Gson stores whatever JSON shape arrives: a string stays a String, an object
     * becomes a map, and a number becomes a Double, so 7 reads back as 7.0.
     */
    @SerializedName("winningTeam")
    @Expose
    var winningTeam: Any? = null

    @SerializedName("current_inning")
    @Expose
    var currentInning: Int? = null

    /**
     * A String rather than a Boolean, like the playing-eleven and toss flags below, so any check
     * compares text.
     */
    @SerializedName("is_playerselected")
    @Expose
    var isPlayerselected: String? = null

    @SerializedName("is_player")
    @Expose
    var isPlayer: Boolean? = null

    @SerializedName("can_update")
    @Expose
    var canUpdate: Boolean? = null

    @SerializedName("tournament_logo")
    @Expose
    var tournamentLogo: String? = null

    @SerializedName("tournament_cover")
    @Expose
    var tournamentCover: String? = null

    /**
     * Java serialization of a Match needs Scores to be Serializable whenever scores is set.
     */
    @SerializedName("scores")
    @Expose
    var scores: Scores? = null

    @SerializedName("match_break_status")
    @Expose
    var matchBreakStatus: Any? = null

    @SerializedName("is_umpire")
    @Expose
    var isUmpire: Boolean? = null

    @SerializedName("visitors_count")
    @Expose
    var visitorsCount: Int? = null


    @SerializedName("is_scorer")
    @Expose
    var isScorer: Boolean? = null

    @SerializedName("is_admin")
    @Expose
    var isAdmin: Boolean? = null

    @SerializedName("role")
    @Expose
    var role: String? = null

    @SerializedName("group_type")
    @Expose
    var groupType: String? = null

    /**
     * Typed Any, like teamBId and groupValue, so a numeric id such as 12 arrives as the Double
     * 12.0 and must be converted before use as an Int.
     */
    @SerializedName("team_a_id")
    @Expose
    var teamAId:Any? = null

    @SerializedName("team_b_id")
    @Expose
    var teamBId: Any? = null

    @SerializedName("group_value")
    @Expose
    var groupValue: Any? = null


    @SerializedName("is_playing_eleven_selected")
    @Expose
    var isPlayingElevenSelected: String? = null



    @SerializedName("is_team_a_playing_eleven_selected")
    @Expose
    var isTeamAPlayingElevenSelected: String? = null


    @SerializedName("is_team_b_playing_eleven_selected")
    @Expose
    var isTeamBPlayingElevenSelected: String? = null

    @SerializedName("is_toss_done")
    @Expose
    var isTossDone: String? = null

    @SerializedName("no_extra_days")
    @Expose
    var noExtraDays: Int? = null


    /**
     * Nullable Boolean flags: a missing key leaves null, so == true checks treat absence as false
     * while a non-null assertion would throw.
     */
    @SerializedName("is_finish_button")
    @Expose
    var isFinishButton: Boolean? = null

    @SerializedName("is_goto_button")
    @Expose
    var isGotoButton: Boolean? = null

    @SerializedName("is_tie")
    @Expose
    var isTie: Boolean? = null

    @SerializedName("is_edit_button")
    @Expose
    var isEditButton: Boolean? = null

    @SerializedName("is_match_abandoned")
    @Expose
    var isMatchAbandoned: Boolean? = null

    @SerializedName("is_super_over_selected")
    @Expose
    var isSuperOverSelected: Boolean? = null

    /**
     * Gson fills this snake-case field; timeZone below is a getter-only alias without a backing
     * field, so Gson neither reads nor writes it.
     */
    @SerializedName("time_zone")
    @Expose
    var time_zone: String? = null

    val timeZone: String?
        get() = time_zone

    /**
     * Unlike time_zone, this snake-case field has no camel-case alias.
     */
    @SerializedName("can_update_team")
    @Expose
    var can_update_team: Boolean? = null

}
