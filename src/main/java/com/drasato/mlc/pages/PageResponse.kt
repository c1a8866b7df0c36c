/*
 * Parses a paged list of pages into three levels: the outer object holds status and msg,
 * PageListData holds the paging fields and the list, and each Page carries its name, images,
 * counters and a nested PageType. Gson builds this tree top-down from the JSON and creates each
 * nested class through its no-argument constructor. No field here carries @Expose, so a Gson set
 * to require that annotation would leave every field null.
 */
package com.drasato.mlc.pages

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PageResponse {
    @SerializedName("data")
    val data: PageListData? = null

    @SerializedName("status")
    val status: Int? = null

    @SerializedName("msg")
    val msg: String? = null


    class PageListData : Serializable{
        @SerializedName("current_page")
        private val currentPage: Int? = null

        @SerializedName("data")
        val data: List<Page>? = null

        @SerializedName("from")
        private val from: Int? = null

        @SerializedName("last_page")
        private val lastPage: Int? = null

        /**
         * nextPageUrl stays null both when the key is missing and when the reply sends null, so
         * these two cases cannot be told apart here.
         */
        @SerializedName("next_page_url")
        val nextPageUrl: String? = null

        @SerializedName("path")
        private val path: String? = null

        @SerializedName("per_page")
        private val perPage: Int? = null

        @SerializedName("prev_page_url")
        private val prevPageUrl: String? = null

        @SerializedName("to")
        private val to: Int? = null

        @SerializedName("total")
        private val total: Int? = null


        /**
         * Page is open, so subclasses can add fields, and Gson also fills the fields a subclass
         * inherits from Page. A subclass field that reuses one of these JSON keys makes Gson throw
         * for declaring the key twice.
         */
        open class Page : Serializable {
            @SerializedName("id")
            val id: Int? = null

            @SerializedName("user_id")
            private val userId: Int? = null

            @SerializedName("name")
            val name: String? = null

            @SerializedName("slug")
            private val slug: String? = null

            @SerializedName("image")
            val image: String? = null

            @SerializedName("cover")
            val cover: String? = null

            @SerializedName("about")
            private val about: String? = null

            @SerializedName("access")
            private val access: String? = null

            /**
             * is_fan is Boolean?, while is_active, promoted and is_blocked are Int?, so these
             * flags expect different JSON types.
             */
            @SerializedName("is_fan")
            private val isFan: Boolean? = null

            @SerializedName("is_active")
            private val isActive: Int? = null

            /**
             * String fields accept more than strings: a JSON true here is stored as "true", and a
             * number such as 42 in venue_id is stored as "42".
             */
            @SerializedName("is_member")
            private val isMember: String? = null

            @SerializedName("page_type_id")
            private val pageTypeId: Int? = null

            @SerializedName("contact_primary")
            private val contactPrimary: String? = null

            @SerializedName("contact_secondary")
            private val contactSecondary: String? = null

            @SerializedName("venue_id")
            private val venueId: String? = null

            @SerializedName("venue_label")
            private val venueLabel: String? = null

            @SerializedName("established_on")
            private val establishedOn: String? = null

            @SerializedName("created_at")
            private val createdAt: String? = null

            @SerializedName("updated_at")
            private val updatedAt: String? = null

            @SerializedName("deleted_at")
            private val deletedAt: String? = null

            @SerializedName("like_count")
            val likeCount: Int? = null

            @SerializedName("page_type")
            private val pageType: PageType? = null

            @SerializedName("type")
            val type: String? = null

            @SerializedName("is_liked")
            private val isLiked: String? = null

            @SerializedName("promoted")
            private val promoted: Int? = null

            @SerializedName("is_blocked")
            private val isBlocked: Int? = null

            @SerializedName("page_url")
            private val pageUrl: String? = null

            @SerializedName("fan_for")
            private val fanFor: String? = null

            private val pageno: Int? = null

            @SerializedName("members_count")
            val membersCount: Int? = null

            @SerializedName("fan_count")
            val fanCount: Int? = null

            /**
             * isVerified is Int?, so 1.0 reads as 1, but a JSON true fails parsing.
             */
            @SerializedName("is_verified")
            val isVerified: Int? = null

            @SerializedName("user_type")
            val userType: String? = null


            class PageType : Serializable {
                @SerializedName("id")
                private val id: Int? = null

                @SerializedName("name")
                private val name: String? = null

                @SerializedName("order")
                private val order: Int? = null

                @SerializedName("slug")
                private val slug: String? = null

            }
        }
    }
    }
