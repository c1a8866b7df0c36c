/*
 * Holds the full post record nested inside a media item, including its author as a User. Every
 * field is private and is filled by Gson from the key named in @SerializedName. Any key the reply
 * omits leaves its field null. Fields typed Any? take whatever JSON shape arrives, while Int? and
 * String? fields need a matching value or parsing fails.
 */
package com.drasato.mlc.feed3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Post : Serializable {
    @Expose
    @SerializedName("id")
    private val id: Int? = null

    @Expose
    @SerializedName("user_id")
    private val userId: Int? = null

    @Expose
    @SerializedName("text")
    private val text: String? = null

    @Expose
    @SerializedName("device")
    private val device: String? = null

    @Expose
    @SerializedName("status")
    private val status: Int? = null

    /**
     * Timestamps are kept as plain strings, and this class does no date parsing.
     */
    @Expose
    @SerializedName("created_at")
    private val createdAt: String? = null

    @Expose
    @SerializedName("updated_at")
    private val updatedAt: String? = null

    @Expose
    @SerializedName("spam_count")
    private val spamCount: Int? = null

    /**
     * With type Any?, Gson picks the Java form from the JSON itself: a number like 7 becomes the
     * Double 7.0, an object becomes a map, an array becomes a list and a string stays a String.
     */
    @Expose
    @SerializedName("process_id")
    private val processId: Any? = null

    @Expose
    @SerializedName("type")
    private val type: String? = null

    @Expose
    @SerializedName("parent_id")
    private val parentId: Any? = null

    @Expose
    @SerializedName("ip")
    private val ip: String? = null

    @Expose
    @SerializedName("deleted_at")
    private val deletedAt: Any? = null

    @Expose
    @SerializedName("image_url")
    private val imageUrl: String? = null

    @Expose
    @SerializedName("hashtag")
    private val hashtag: String? = null

    @Expose
    @SerializedName("url")
    private val url: String? = null

    @Expose
    @SerializedName("meta")
    private val meta: Any? = null

    @Expose
    @SerializedName("fans_count")
    private val fansCount: Int? = null

    /**
     * Flags such as is_shared and is_page_post are Int?, so the reply must send numbers here, and
     * a JSON true or false makes Gson throw.
     */
    @Expose
    @SerializedName("is_shared")
    private val isShared: Int? = null

    @Expose
    @SerializedName("shared_by")
    private val sharedBy: Any? = null

    @Expose
    @SerializedName("shared_post_id")
    private val sharedPostId: Any? = null

    @Expose
    @SerializedName("share_with")
    private val shareWith: Any? = null

    @Expose
    @SerializedName("post_detail")
    private val postDetail: Any? = null

    @Expose
    @SerializedName("post_ref_id")
    private val postRefId: Any? = null

    @Expose
    @SerializedName("platform")
    private val platform: String? = null

    @Expose
    @SerializedName("is_page_post")
    private val isPagePost: Int? = null

    @Expose
    @SerializedName("page_id")
    private val pageId: Int? = null

    @Expose
    @SerializedName("total_impression")
    private val totalImpression: Int? = null

    @Expose
    @SerializedName("like_count")
    private val likeCount: Int? = null

    @Expose
    @SerializedName("share_count")
    private val shareCount: Int? = null

    @Expose
    @SerializedName("comments_count")
    private val commentsCount: Int? = null

    @Expose
    @SerializedName("category_id")
    private val categoryId: Any? = null

    @Expose
    @SerializedName("sub_category_id")
    private val subCategoryId: Any? = null

    @Expose
    @SerializedName("is_boughtin")
    private val isBoughtin: Int? = null

    @Expose
    @SerializedName("video_temp_id")
    private val videoTempId: Any? = null

    @Expose
    @SerializedName("match_id")
    private val matchId: Any? = null

    @Expose
    @SerializedName("image_post_view")
    private val imagePostView: Int? = null

    @Expose
    @SerializedName("video_view")
    private val videoView: Int? = null

    @Expose
    @SerializedName("posted_by")
    private val postedBy: Any? = null

    @Expose
    @SerializedName("link_url")
    private val linkUrl: Any? = null

    @Expose
    @SerializedName("video")
    private val video: Any? = null

    /**
     * User must stay Serializable, because Java serialization of a Post also writes this nested
     * object when it is not null.
     */
    @Expose
    @SerializedName("user")
    private val user: User? = null

}
