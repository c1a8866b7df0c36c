/*
 * Gson maps a player-statistics reply into these classes: a status code plus a list of per-player
 * rows, each holding name fields, batting, bowling and fvp figures, and team and tournament ids.
 * Nearly every field carries @SerializedName for its JSON key and @Expose. Every property is
 * nullable and starts as null, so a key missing from the JSON stays null and callers must check
 * before use.
 */
package com.drasato.mlc.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this object also serializes the data list, which works only because
 * PlayerStats is Serializable too.
 */
class PlayerStatsResponse : Serializable {

    /**
     * Declared val, so Kotlin code cannot reassign it; only Gson's reflective field write fills
     * it.
     */
    @SerializedName("status")
    @Expose
    val status: Int? = null
    @SerializedName("data")
    @Expose
    val data: List<PlayerStats>? = null

    /**
     * One row of the data list; field order here does not affect how Gson maps JSON keys.
     */
    class PlayerStats : Serializable {

        @SerializedName("username")
        @Expose
        var username: String? = null
        @SerializedName("fname")
        @Expose
        var fname: String? = null
        @SerializedName("lname")
        @Expose
        var lname: String? = null

        var shortname:String? = null;
        @SerializedName("matches")
        @Expose
        var matches: Int? = null
        /**
         * Runs, wickets, fvp and the averages are held as text while innings counts are Int, so
         * callers parse them before doing arithmetic.
         */
        @SerializedName("bat_runs")
        @Expose
        var batRuns: String? = null
        @SerializedName("bat_inns")
        @Expose
        var batInns: Int? = null
        @SerializedName("bowl_runs")
        @Expose
        var bowlRuns: String? = null
        @SerializedName("wickets")
        @Expose
        var wickets: String? = null
        @SerializedName("bowl_inns")
        @Expose
        var bowlInns: Int? = null
        @SerializedName("count")
        @Expose
        var count: Int? = null
        @SerializedName("fvp")
        @Expose
        var fvp: String? = null
        @SerializedName("fvp_avg")
        @Expose
        var fvpAvg: String? = null
        @SerializedName("fvp_avg_bat")
        @Expose
        var fvpAvgBat: String? = null
        @SerializedName("fvp_avg_bowl")
        @Expose
        var fvpAvgBowl: String? = null
        @SerializedName("fvp_avg_field")
        @Expose
        var fvpAvgField: String? = null
        @SerializedName("avatar")
        @Expose
        var avatar: String? = null
        @SerializedName("id")
        @Expose
        var id: Int? = null
        @SerializedName("player_id")
        @Expose
        var playerId: Int? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        /**
         * Typed Any, so Gson fills it with whatever the JSON holds, such as a String, a Map or
         * null.
         */
        @SerializedName("image")
        @Expose
        var image: Any? = null
        @SerializedName("team_id")
        @Expose
        var teamId: Int? = null
        @SerializedName("team_name")
        @Expose
        var teamName: String? = null
        @SerializedName("team_slug")
        @Expose
        var teamSlug: String? = null
        @SerializedName("tournament_id")
        @Expose
        var tournamentId: Int? = null
        /**
         * Must arrive as a JSON boolean here, unlike StaffMember.isUserActive, which is an Int.
         */
        @SerializedName("is_active")
        @Expose
        var isActive: Boolean? = null
        @SerializedName("user_id")
        @Expose
        var userId: Int? = null

        @SerializedName("bowl_avg")
        @Expose
        var bowlAvg: String? = null
        @SerializedName("bat_notout")
        @Expose
        var batNotout: Int? = null
        @SerializedName("bat_avg")
        @Expose
        var batAvg: String? = null
    }
}
