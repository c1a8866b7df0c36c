/*
 * Envelope for a single team: message and status wrap TeamData, which holds the team's details.
 * Parsed values land in the vars, which can be reassigned afterwards, while the private vals are
 * set only during parsing. Only TeamData implements Serializable.
 */
package com.drasato.mlc.api.team

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TeamResponse {
    @Expose
    @SerializedName("message")
     val message: String? = null

    @Expose
    @SerializedName("data")
     val data: TeamData? = null

    @Expose
    @SerializedName("status")
     val status: Int? = null

    class TeamData : Serializable {
        @Expose
        @SerializedName("matches_win")
        private val matchesWin: Int? = null

        @Expose
        @SerializedName("user_id")
         var userId: Int? = null

        /**
         * By default Kotlin names the setter of an is-prefixed property setAdmin. JvmName makes
         * Java callers see setIsAdmin instead, next to the getter isAdmin.
         */
        @Expose
        @SerializedName("is_admin")
        @set:JvmName("setIsAdmin")
         var isAdmin: Int? = null

        @Expose
        @SerializedName("updated_at")
        private val updatedAt: String? = null

        @Expose
        @SerializedName("description")
        private val description: String? = null

        @Expose
        @SerializedName("logo_image")
         var logoImage: String? = null

        /**
         * The JSON key is tournament, not tournament_id, so the value arrives under a different
         * name and is kept as a string even when it holds digits.
         */
        @Expose
        @SerializedName("tournament")
         var tournamentId: String? = null

        @Expose
        @SerializedName("pageId")
         var pageId: String? = null

        @Expose
        @SerializedName("matches")
        private val matches: Int? = null

        @Expose
        @SerializedName("id")
         var id: Int? = null

        @Expose
        @SerializedName("logo")
         var logo: String? = null

        @Expose
        @SerializedName("slug")
        private val slug: String? = null

        @Expose
        @SerializedName("win_percentage")
        private val winPercentage: Float? = null

        @Expose
        @SerializedName("name")
         var name: String? = null

        @Expose
        @SerializedName("short_name")
         var shortName: String? = null

        @Expose
        @SerializedName("created_at")
        private val createdAt: String? = null

        @Expose
        @SerializedName("player_count")
         var playerCount: Int? = null

    }
}
