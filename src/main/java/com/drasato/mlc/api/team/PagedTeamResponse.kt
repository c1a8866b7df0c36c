/*
 * Maps a paged team listing in three layers: the outer envelope with message and status,
 * PagedTeamData with the paging fields and the page's items, and PagedTeam for each team. None of
 * the fields carry @Expose, so only @SerializedName ties each one to its JSON key. Only
 * PagedTeamData and PagedTeam implement Serializable; the outer envelope does not.
 */
package com.drasato.mlc.api.team

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PagedTeamResponse {
    @SerializedName("message")
    val message: String? = null

    @SerializedName("data")
    val data: PagedTeamData? = null

    @SerializedName("status")
    val status: Int? = null

    /**
     * The paging fields keep the JSON's own snake_case names. Only data and nextPageUrl are
     * public; the remaining paging fields are private.
     */
    class PagedTeamData : Serializable {
        @SerializedName("last_page")
        private val last_page: Int? = null

        @SerializedName("data")
        val data: List<PagedTeam>? = null

        @SerializedName("next_page_url")
        val nextPageUrl: String? = null

        @SerializedName("from")
        private val from: Int? = null

        @SerializedName("total")
        private val total: Int? = null

        @SerializedName("path")
        private val path: String? = null

        @SerializedName("per_page")
        private val per_page: Int? = null

        @SerializedName("current_page")
        private val current_page: Int? = null

        @SerializedName("to")
        private val to: Int? = null

        @SerializedName("prev_page_url")
        private val prev_page_url: String? = null

        /**
         * One team on the page. The public properties are vars, so a parsed team can be changed in
         * place without building a new object.
         */
        class PagedTeam : Serializable {
            @SerializedName("matches_win")
            private val matchesWin: Int? = null

            @SerializedName("user_id")
            var userId: Int? = null

            /**
             * This property keeps the JSON name so Gson binds it. isAdmin below has no backing
             * field, so Gson skips it, and every read or write goes through this property.
             */
            @SerializedName("is_admin")
            var is_admin: Int? = null

            /** The same is_admin flag under the name the team screens use. */
            var isAdmin: Int?
                get() = is_admin
                set(value) { is_admin = value }

            @SerializedName("description")
            private val description: String? = null

            @SerializedName("logo_image")
            var logoImage: String? = null

            @SerializedName("matches")
            private val matches: Int? = null

            @SerializedName("id")
            var id: Int? = null

            @SerializedName("logo")
            private val logo: String? = null

            @SerializedName("slug")
            private val slug: String? = null

            @SerializedName("win_percentage")
            private val winPercentage: Double? = null

            @SerializedName("name")
            var name: String? = null

            @SerializedName("short_name")
            var shortName: String? = null

            @SerializedName("team_id")
            private val team_id: String? = null

            @SerializedName("country")
            private val country: String? = null

            @SerializedName("deleted_at")
            private val deletedAt: Any? = null

            @SerializedName("updated_at")
            private val updatedAt: String? = null

            @SerializedName("flag")
            private val flag: String? = null

            @SerializedName("created_at")
            private val createdAt: String? = null

            @SerializedName("players_count")
            var playersCount: Int? = null
            private var isSelected = false
            private var isClickDisable = false
        }
    }
}
