/*
 * Gson model of a paged list of pages: PageListResponse wraps message and status around
 * PageListData, whose data array holds PageItem entries, each with an embedded PageType object.
 * The paging fields use the same keys as ArticlesPage, and nextPageUrl is the only public one
 * among them. Each class is nested rather than inner, so any one of them can be Java-serialized
 * without the non-Serializable wrapper.
 */
package com.drasato.mlc.api.model.pages

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PageListResponse {
    @SerializedName("data")
    var data: PageListData? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * A String here, not an Int as in the other replies; Gson's string reading also accepts a JSON
     * number, so 200 arrives as "200".
     */
    @SerializedName("status")
    var status: String? = null

    class PageListData : Serializable {
        @SerializedName("current_page")
        private var current_page: Int? = null

        /**
         * Entries are nullable; a JSON null in the array becomes a null entry.
         */
        @SerializedName("data")
        var data: List<PageItem?>? = null

        @SerializedName("next_page_url")
        var nextPageUrl: String? = null

        @SerializedName("path")
        private var path: String? = null

        @SerializedName("per_page")
        private var per_page: Int? = null

        @SerializedName("prev_page_url")
        private var prev_page_url: String? = null

        @SerializedName("from")
        private var from: Int? = null

        @SerializedName("to")
        private var to: Int? = null

        @SerializedName("total")
        private var total: Int? = null

        @SerializedName("last_page")
        private var last_page: Int? = null

        class PageItem : Serializable {
            @SerializedName("id")
            var id: Int? = null

            @SerializedName("venue_id")
            private var venue_id: Int? = null

            @SerializedName("name")
            var name: String? = null

            @SerializedName("slug")
            private var slug: String? = null

            /**
             * A String field still takes a JSON number: Gson turns 42 into "42".
             */
            @SerializedName("user_id")
            private var user_id: String? = null

            @SerializedName("user_type")
            private var user_type: String? = null

            @SerializedName("type")
            var type: String? = null

            @SerializedName("page_type_id")
            private var page_type_id: String? = null

            @SerializedName("fan_for")
            private var fan_for: String? = null

            @SerializedName("contact_primary")
            private var contact_primary: String? = null

            @SerializedName("contact_secondary")
            private var contact_secondary: String? = null

            /**
             * An Int, so a JSON number fits, while a JSON true or false here fails the parse.
             */
            @SerializedName("is_verified")
            var isVerified: Int? = null

            @SerializedName("promoted")
            private var promoted: Int? = null

            @SerializedName("access")
            private var access: String? = null

            @SerializedName("is_blocked")
            private var is_blocked: Int? = null

            @SerializedName("is_active")
            private var is_active: Int? = null

            @SerializedName("established_on")
            private var established_on: String? = null

            @SerializedName("venue_label")
            private var venue_label: String? = null

            @SerializedName("image")
            var image: String? = null

            @SerializedName("cover")
            var cover: String? = null

            @SerializedName("deleted_at")
            private var deleted_at: String? = null

            @SerializedName("created_at")
            private var created_at: String? = null

            @SerializedName("updated_at")
            private var updated_at: String? = null

            /**
             * Public, like membersCount and likeCount, so these counts can be read from outside;
             * an absent key gives null, not 0.
             */
            @SerializedName("fan_count")
            var fanCount: Int? = null

            /**
             * A Boolean, unlike the Int flags around it: Gson reads JSON true or false or a
             * string, and a number such as 1 throws, failing the whole reply.
             */
            @SerializedName("is_fan")
            private var is_fan: Boolean? = null

            @SerializedName("is_liked")
            private var is_liked: Int? = null

            @SerializedName("members_count")
            var membersCount: Int? = null

            @SerializedName("like_count")
            var likeCount: Int? = null

            @SerializedName("page_url")
            private var page_url: String? = null

            /**
             * Filled from a nested JSON object; a string or number at this key fails the parse.
             */
            @SerializedName("page_type")
            private var page_type: PageType? = null

            /**
             * A String, so a JSON number or string is taken as sent, while a boolean is turned
             * into its text.
             */
            @SerializedName("is_member")
            var isMember: String? = null

            class PageType : Serializable {
                @SerializedName("id")
                private var id: Int? = null

                @SerializedName("name")
                private var name: String? = null

                @SerializedName("slug")
                private var slug: String? = null

                @SerializedName("order")
                private var order: Int? = null
            }
        }
    }
}
