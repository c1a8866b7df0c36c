/*
 * Models the JSON reply of a paged post feed so that Gson can fill it by reflection. The top level
 * carries a status, a message, a list of Post and a Pagination block. Each Post nests its author,
 * sharer, media and page, plus optional activity, event, fame and scoreboard objects. Gson matches
 * each field to the JSON key in its @SerializedName and leaves a field at its initial value when
 * the key is absent. Callers read only the public properties, such as data, pagination.hasMore and
 * a post's media, user and page. Private fields are filled but have no accessor, so no other code
 * can read them.
 */
package com.drasato.mlc.api.model.pages

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The wrapper does not implement Serializable, unlike Post and Pagination, so only its parts can
 * go through Java serialization.
 */
class FeedResponse {

    /**
     * Holds the JSON value as sent, or null when the key is missing or null. Nothing here checks
     * it, so judging success from it is left to whoever reads the response.
     */
    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * Posts keep the order of the JSON array. The list is null rather than empty when the key is
     * missing, so callers need a null check before iterating.
     */
    @SerializedName("data")
    var data: List<Post>? = null

    /**
     * Typed as String even when the server sends a number: Gson's String adapter turns a JSON
     * number such as 25 into the text "25".
     */
    @SerializedName("total")
    private val total: String? = null

    /**
     * Stays a String here, while Pagination holds a per_page of its own as an Int. Both are
     * private, so neither can be read from outside.
     */
    @SerializedName("per_page")
    private val per_page: String? = null

    @SerializedName("search_type")
    private val search_type: String? = null

    /**
     * Source of hasMore, which tells whether another page follows. It is null when the reply has
     * no pagination block.
     */
    @SerializedName("pagination")
    var pagination: Pagination? = null

    /**
     * One feed entry. It implements Serializable so that it can be written with Java
     * serialization, and each nested model class it holds implements it as well. A field type that
     * does not implement Serializable would make the write fail with NotSerializableException.
     */
    class Post : Serializable {

        @SerializedName("post_id")
        var postId: String? = null

        /**
         * Read-only view of created_at. It has no backing field, so Gson ignores it and the JSON
         * value lands only in created_at below.
         */
        val createdAt: String?
            get() = created_at

        /**
         * Public and read-only, and typed as the inner SharedByUser. It is null when the post
         * carries no shared_by object.
         */
        @SerializedName("shared_by")
        val sharedBy: SharedByUser? = null

        @SerializedName("shared_post_id")
        private val shared_post_id: Int? = null

        @SerializedName("comment_count")
        private val commentCount: Int? = null

        @SerializedName("likes_count")
        private val likesCount: Int? = null

        @SerializedName("post_type")
        private val postType: String? = null

        @SerializedName("post_link")
        private val postLink: String? = null

        /**
         * Holds the server's like state as text, kept apart from the Boolean isLike further down.
         */
        @SerializedName("is_liked")
        private val is_liked: String? = null

        /**
         * Accepts a JSON true or false, and also the strings "true" and "false". Gson's Boolean
         * adapter throws on a number such as 1, which fails the whole response.
         */
        @SerializedName("is_boughtin")
        private val is_boughtin: Boolean? = null

        @SerializedName("is_commented")
        private val isCommented: String? = null

        @SerializedName("media_type")
        var mediaType: String? = null

        @SerializedName("text")
        var text: String? = null

        /**
         * Image list and video both sit inside this one object, and the whole field is null when
         * the key is missing.
         */
        @SerializedName("media")
        var media: PostMedia? = null

        /**
         * Only name and avatar of the author are readable from outside.
         */
        @SerializedName("user")
        var user: UserProfile? = null

        @SerializedName("shared_user")
        private val shared_user: SharedUser? = null

        @SerializedName("shared_with")
        private val shared_with: SharedWithUser? = null

        @SerializedName("created_at")
        private val created_at: String? = null

        /**
         * With no element type, Gson's defaults build each element by its JSON shape. Objects
         * become maps, numbers become Double and strings stay String.
         */
        @SerializedName("mentions")
        private val mentions: List<Any>? = null

         var isLike: Boolean = false

        @SerializedName("update_post")
        private val update_post: String? = null

        /**
         * Mutable text flag, so a caller can overwrite it after parsing.
         */
        @SerializedName("is_shared")
        var isShared: String? = null

        @SerializedName("is_fan")
        private val is_fan: Boolean? = null

        @SerializedName("fan_type")
        private val fan_type: String? = null

        /**
         * A non-null Int compiles to a primitive int, so a JSON null leaves 0 instead of failing.
         * A numeric string such as "12" parses to 12, but a non-numeric string makes the parse
         * throw.
         */
        @SerializedName("match_id")
        private val match_id: Int = 0

        @SerializedName("match_type")
        private val match_type: Int = 0

        @SerializedName("url")
        private val url: String? = null

        @SerializedName("video_id")
        private val video_id: String? = null

        /**
         * Typed as the static nested PostPage, of which only name and image are readable.
         */
        @SerializedName("post_page")
        val page: PostPage? = null

        @SerializedName("fan_count")
        private val fan_count: Int? = null

        @SerializedName("description")
        private val description: String? = null

        @SerializedName("comments")
        private val comments: Int? = null

        @SerializedName("likes")
        private val likes: Int? = null

        @SerializedName("video_source")
        private val video_source: String? = null

        private val load: String? = null

        private val type: String? = null

        @SerializedName("shared_count")
        private val shared_count: Int = 0

        @SerializedName("image")
        private val image: String? = null

        @SerializedName("title")
        private val title: String? = null

        @SerializedName("post_url")
        private val post_url: String? = null

        /**
         * An integer, not a Boolean. It reads 0 both when the key is absent and when it is JSON
         * null.
         */
        @SerializedName("is_page_post")
        val isPagePost: Int = 0

        @SerializedName("activity")
        private val activity: Activity2? = null

        /**
         * Static nested, so Gson builds it through its no-argument constructor. Every field is
         * private with no accessor.
         */
        class Activity2 : Serializable {
            @SerializedName("activity_id")
            private val activity_id: Int = 0

            @SerializedName("title")
            private val title: String? = null

            @SerializedName("description")
            private val description: String? = null

            @SerializedName("start_date")
            private val start_date: String? = null

            @SerializedName("is_going")
            private val is_going: String? = null

            @SerializedName("end_date")
            private val end_date: String? = null

            @SerializedName("link")
            private val link: String? = null


        }

        @SerializedName("event")
        private val event: Event? = null

        class Event : Serializable {
            @SerializedName("event_id")
            private val event_id: Int = 0

            @SerializedName("title")
            private val title: String? = null

            @SerializedName("description")
            private val description: String? = null

            @SerializedName("venue")
            private val venue: String? = null

            @SerializedName("start_date")
            private val start_date: String? = null

            @SerializedName("end_date")
            private val end_date: String? = null

            @SerializedName("link")
            private val link: String? = null

            @SerializedName("is_going")
            private val is_going: String? = null

        }

        @SerializedName("fame")
        private val fame: Fame? = null

        /**
         * A single String, not a list, so any splitting of the value is left to the reader.
         */
        @SerializedName("hastags")
        private val hastags: String? = null

        class Fame : Serializable {
            @SerializedName("name")
            private val name: String? = null

            @SerializedName("sport")
            private val sport: String? = null

            @SerializedName("description")
            private val description: String? = null

            @SerializedName("link")
            private val link: String? = null

            /**
             * Primitive Int, so a missing or null year reads as 0.
             */
            @SerializedName("year")
            private val year: Int = 0

            @SerializedName("title")
            private val title: String? = null

        }

        @SerializedName("scoreboard")
        private val scoreboard: Scoreboard? = null

        /**
         * Declared inner, so its constructor needs an enclosing Post and Gson cannot call it
         * without arguments. Gson then allocates the object without running initializers, so a
         * non-null default added here would not hold for parsed data. Java serialization of it
         * also writes its enclosing Post reference.
         */
        inner class Scoreboard : Serializable {
            @SerializedName("id")
            private val id: Int? = null

            @SerializedName("who_win")
            private val who_win: String? = null

            @SerializedName("current_score")
            private val current_score: String? = null

            @SerializedName("between")
            private val between: String? = null

            @SerializedName("venue")
            private val venue: String? = null

        }

        /**
         * Inner, with the same construction rule as Scoreboard. Its name and avatar are the only
         * public members, and both are mutable.
         */
        inner class UserProfile : Serializable {

            @SerializedName("user_id")
            private val user_id: Int? = null

            @SerializedName("id")
            private val id: Int? = null

            @SerializedName("username")
            private val username: String? = null

            @SerializedName("name")
            var name: String? = null

            @SerializedName("profile_url")
            private val profileUrl: String? = null

            @SerializedName("avatar")
            var avatar: String? = null

            @SerializedName("image")
            private val image: String? = null

            @SerializedName("avatar2")
            private val avatar2: String? = null

            @SerializedName("avatar3")
            private val avatar3: String? = null

            @SerializedName("cover_image")
            private val cover_image: String? = null

            @SerializedName("friend_count")
            private val friend_count: String? = null

            @SerializedName("fan_count")
            private val fan_count: String? = null

            @SerializedName("moments_count")
            private val moments_count: String? = null

            @SerializedName("online")
            private val online: Int? = null

            @SerializedName("phone")
            private val phone: String? = null

            @SerializedName("is_user_active")
            private val is_user_active: Boolean? = null

            @SerializedName("fname")
            private val fname: String? = null

            @SerializedName("is_fan")
            private val is_fan: String? = null

            @SerializedName("is_friend")
            private val is_friend: Boolean? = null

            @SerializedName("is_requested")
            private val is_requested: Boolean? = null

            @SerializedName("lname")
            private val lname: String? = null

            @SerializedName("espn_id")
            private val espn_id: String? = null

            @SerializedName("country_code")
            private val country_code: Int? = null

            @SerializedName("facebook_link")
            private val facebook_link: String? = null

        }


        /**
         * Static nested, so its initial values, such as isFan = false, apply to parsed objects.
         */
        class PostPage : Serializable {

            @SerializedName("about")
            private val about: String? = null

            @SerializedName("access")
            private val access: String? = null

            @SerializedName("contact_primary")
            private val contact_primary: String? = null

            @SerializedName("contact_secondary")
            private val contact_secondary: String? = null

            @SerializedName("cover")
            private val cover: String? = null

            @SerializedName("created_at")
            private val created_at: String? = null

            @SerializedName("deleted_at")
            private val deleted_at: String? = null

            @SerializedName("established_on")
            private val established_on: String? = null

            @SerializedName("fan_count")
            private val fan_count: Int? = null

            @SerializedName("id")
            private val id: Int? = null

            @SerializedName("name")
            var name: String? = null

            @SerializedName("image")
            var image: String? = null

            /**
             * A non-null Boolean becomes a primitive, so an absent key or a JSON null leaves
             * false.
             */
            @SerializedName("is_fan")
            private val isFan: Boolean = false

            @SerializedName("is_active")
            private val is_active: Int? = null

            @SerializedName("is_blocked")
            private val is_blocked: Int? = null

            @SerializedName("is_liked")
            private val is_liked: String? = null

            @SerializedName("is_member")
            private val is_member: String? = null

            @SerializedName("is_verified")
            private val is_verified: Int? = null

            @SerializedName("like_count")
            private val like_count: Int? = null

            @SerializedName("members_count")
            private val members_count: Int? = null

            @SerializedName("page_type_id")
            private val page_type_id: Int? = null

            @SerializedName("type")
            private val type: String? = null

            @SerializedName("updated_at")
            private val updated_at: String? = null

            @SerializedName("user_id")
            private val user_id: Int? = null

            @SerializedName("user_type")
            private val user_type: String? = null

        }

        /**
         * Inner like UserProfile. It exposes name and avatar, and its keys largely match those of
         * SharedUser and SharedWithUser.
         */
        inner class SharedByUser : Serializable {
            @SerializedName("id")
            private val id: Int? = null

            @SerializedName("username")
            private val username: String? = null

            @SerializedName("name")
            var name: String? = null

            @SerializedName("profile_url")
            private val profile_url: String? = null

            @SerializedName("avatar")
            var avatar: String? = null

            @SerializedName("image")
            private val image: String? = null

            @SerializedName("avatar2")
            private val avatar2: String? = null

            @SerializedName("online")
            private val online: Int? = null

            @SerializedName("phone")
            private val phone: String? = null

            @SerializedName("fname")
            private val fname: String? = null

            @SerializedName("lname")
            private val lname: String? = null

            @SerializedName("espn_id")
            private val espn_id: String? = null

            @SerializedName("country_code")
            private val country_code: Int? = null

            @SerializedName("facebook_link")
            private val facebook_link: String? = null

        }

        /**
         * Inner, and every field is private, so nothing outside can read a parsed SharedUser.
         */
        inner class SharedUser : Serializable {


            @SerializedName("id")
            private val id: Int? = null

            @SerializedName("username")
            private val username: String? = null

            @SerializedName("name")
            private val name: String? = null

            @SerializedName("profile_url")
            private val profile_url: String? = null

            @SerializedName("avatar")
            private val avatar: String? = null

            @SerializedName("image")
            private val image: String? = null

            @SerializedName("avatar2")
            private val avatar2: String? = null

            @SerializedName("online")
            private val online: Int? = null

            @SerializedName("phone")
            private val phone: String? = null

            @SerializedName("fname")
            private val fname: String? = null

            @SerializedName("lname")
            private val lname: String? = null

            @SerializedName("espn_id")
            private val espn_id: String? = null

            @SerializedName("country_code")
            private val country_code: Int? = null

            @SerializedName("facebook_link")
            private val facebook_link: String? = null

        }

        /**
         * Static nested, unlike the two sibling user types. It adds two non-null Boolean flags
         * that default to false.
         */
        class SharedWithUser : Serializable {

            @SerializedName("id")
            private val id: Int? = null

            @SerializedName("username")
            private val username: String? = null

            @SerializedName("name")
            private val name: String? = null

            @SerializedName("profile_url")
            private val profile_url: String? = null

            @SerializedName("avatar")
            private val avatar: String? = null

            @SerializedName("image")
            private val image: String? = null

            @SerializedName("avatar2")
            private val avatar2: String? = null

            @SerializedName("online")
            private val online: Int? = null

            @SerializedName("phone")
            private val phone: String? = null

            @SerializedName("fname")
            private val fname: String? = null

            /**
             * Filled from the key user_birthday despite its name. It is a primitive, so an absent
             * or null value leaves false.
             */
            @SerializedName("user_birthday")
            private val isUserBirthday: Boolean = false

            @SerializedName("is_user_active")
            private val isUserActive: Boolean = false

            @SerializedName("lname")
            private val lname: String? = null

            @SerializedName("espn_id")
            private val espn_id: String? = null

            @SerializedName("country_code")
            private val country_code: Int? = null

            @SerializedName("facebook_link")
            private val facebook_link: String? = null

        }

        /**
         * Either member may be null. The image list stays null rather than empty when the key is
         * missing.
         */
        class PostMedia : Serializable {

            @SerializedName("image")
            var image: List<MediaImage>? = null

            @SerializedName("video")
            var video: MediaVideo? = null



            /**
             * Inner class of PostMedia, so Gson creates it without a constructor call, and Java
             * serialization writes the enclosing PostMedia reference with it.
             */
            inner class MediaVideo : Serializable {
                @SerializedName("video_source")
                private var video_source: String? = null

                @SerializedName("video_url")
                private var video_url: String? = null

                @SerializedName("thumbnail")
                private var thumbnail: String? = null

                /**
                 * Read-only view of video_url with no backing field, so Gson neither reads nor
                 * writes it.
                 */
                val videoUrl: String?
                    get() = video_url
            }

            class MediaImage : Serializable {

                @SerializedName("moments_file_id")
                private val moments_file_id: Int? = null

                @SerializedName("moments_id")
                private val moments_id: Int? = null

                @SerializedName("large_image")
                private val large_image: String? = null

                /**
                 * No backing field, so the getter always returns whatever Gson stored in
                 * large_image.
                 */
                val largeImage: String?
                    get() = large_image

                @SerializedName("small_image")
                private val small_image: String? = null

                @SerializedName("likes")
                private val likes: Int? = null

                @SerializedName("comments")
                private val comments: Int? = null

            }
        }

    }

    /**
     * Only hasMore is readable from outside.
     */
    class Pagination : Serializable {
        @SerializedName("current_page")
        private val current_page: Int? = null

        @SerializedName("next_page_url")
        private val next_page_url: String? = null

        @SerializedName("prev_page_url")
        private val prev_page_url: String? = null

        /**
         * Nullable, so callers must handle null as well as true and false. A string "true" parses
         * as true, while a number fails the parse.
         */
        @SerializedName("has_more")
        val hasMore: Boolean? = null

        /**
         * An Int here, unlike the String per_page at the top level: "10" becomes 10, while "ten"
         * makes Gson throw JsonSyntaxException.
         */
        @SerializedName("per_page")
        private val per_page: Int? = null

    }


}
