/*
 * Models a JSON reply whose data field is a single paged block of tournaments, filled by Gson
 * through reflection. TournamentResponse holds the status, the message and one TournamentPage. The
 * page holds the paging counters, the next page link and the list of Tournament. Callers reach the
 * tournaments through data.data, and the next page link through nextPageUrl or next_page_url,
 * which read the same field.
 */
package com.drasato.mlc.api.model.pages

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TournamentResponse {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * Null when the key is missing, so callers must null-check before reaching the tournament
     * list.
     */
    @SerializedName("data")
    var data: TournamentPage? = null


    /**
     * Implements Serializable, while the enclosing TournamentResponse does not.
     */
    class TournamentPage : Serializable {

        @SerializedName("current_page")
        private val current_page: Int? = null

        /**
         * Null rather than empty when the key is missing.
         */
        @SerializedName("data")
        var data: List<Tournament>? = null

        @SerializedName("from")
        private val from: Int? = null

        @SerializedName("last_page")
        private val last_page: Int? = null

        /**
         * Public and mutable, so changing it also changes what nextPageUrl returns.
         */
        @SerializedName("next_page_url")
        var next_page_url: String? = null

        /**
         * Has no backing field, so Gson ignores it and there is only one JSON key, next_page_url.
         */
        val nextPageUrl: String?
            get() = next_page_url

        @SerializedName("path")
        private val path: String? = null

        @SerializedName("per_page")
        private val per_page: Int? = null

        @SerializedName("prev_page_url")
        private val prev_page_url: String? = null

        @SerializedName("to")
        private val to: Int? = null

        @SerializedName("total")
        private val total: Int? = null


        /**
         * Only id, the start and end dates, description, logo and name are readable from outside;
         * the rest are private.
         */
        class Tournament : Serializable {

            @SerializedName("id")
            var id: Int? = null

            @SerializedName("no_of_venues")
            private val no_of_venues: Int? = null

            /**
             * Some counts are Strings (no_of_groups, no_of_qualifier) and others are Ints. A
             * numeric JSON value fits either, but a non-numeric string in an Int field such as
             * overs fails the whole parse.
             */
            @SerializedName("no_of_groups")
            private val no_of_groups: String? = null

            @SerializedName("num_rr")
            private val num_rr: Int? = null

            @SerializedName("no_of_qualifier")
            private val no_of_qualifier: String? = null

            @SerializedName("type")
            private val type: String? = null

            @SerializedName("host")
            private val host: String? = null

            @SerializedName("overs")
            private val overs: Int? = null

            @SerializedName("over_limit")
            private val over_limit: Int? = null

            @SerializedName("sponcers")
            private val sponcers: String? = null

            @SerializedName("deleted_at")
            private val deleted_at: String? = null

            @SerializedName("created_at")
            private val created_at: String? = null

            @SerializedName("updated_at")
            private val updated_at: String? = null

            @SerializedName("no_of_matches")
            private val no_of_matches: Int? = null

            /**
             * Public, and also exposed through startDate below, so both names give the same value.
             */
            @SerializedName("start_date")
            val start_date: String? = null

            @SerializedName("end_date")
            val end_date: String? = null

            /**
             * Getter-only alias with no backing field, so Gson skips it; the same holds for
             * endDate.
             */
            val startDate: String?
                get() = start_date

            val endDate: String?
                get() = end_date

            @SerializedName("no_of_teams")
            private val no_of_teams: Int? = null

            @SerializedName("affiliated_to")
            private val affiliated_to: String? = null

            @SerializedName("description")
            var description: String? = null

            @SerializedName("page_id")
            private val page_id: String? = null

            @SerializedName("user_id")
            private val user_id: String? = null

            @SerializedName("image")
            private val image: String? = null

            /**
             * Mutable and separate from full_logo, which stays private.
             */
            @SerializedName("logo")
            var logo: String? = null

            @SerializedName("name")
            var name: String? = null

            @SerializedName("is_qf")
            private val is_qf: Int? = null

            @SerializedName("schedule_type")
            private val schedule_type: String? = null

            @SerializedName("group")
            private val group: String? = null

            @SerializedName("no_of_officials")
            private val no_of_officials: Int? = null

            @SerializedName("full_logo")
            private val full_logo: String? = null

            @SerializedName("club_id")
            private val club_id: String? = null

            @SerializedName("days_per_match")
            private val days_per_match: Int? = null

            @SerializedName("players_count")
            private val players_count: Int? = null

            @SerializedName("sponsor_id")
            private val sponsor_id: String? = null

            @SerializedName("is_match")
            private val is_match: Int? = null

            @SerializedName("tournament_url")
            private val tournament_url: String? = null

            @SerializedName("teams_in_group")
            private val teams_in_group: String? = null

            @SerializedName("organized_by")
            private val organized_by: String? = null

            @SerializedName("extra_rr_matches")
            private val extra_rr_matches: Int? = null


        }


    }

}
