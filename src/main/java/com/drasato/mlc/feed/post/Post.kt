/*
 * Holds one feed post as Gson builds it from the server's JSON, with nested author, sharer, media
 * and page objects, so the whole tree can go through Java serialization. Gson matches each JSON
 * key to a field by its @SerializedName string, so Kotlin names can change but those strings must
 * not. A key missing from the JSON leaves its field null, because the no-argument constructor runs
 * the null initializers first. Only media, postId and text are public Java fields; the rest are
 * private and filled by reflection.
 */
package com.drasato.mlc.feed.post

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.drasato.mlc.api.model.pages.FanPage
import java.io.Serializable

/**
 * No serialVersionUID is declared, so the JVM derives one from the field set. Adding or removing a
 * field means objects written earlier fail to read back, with InvalidClassException.
 */
class Post : Serializable {
    @SerializedName("can_edit")
    @Expose
    private var canEdit: Boolean? = null

    @SerializedName("comments")
    @Expose
    private var comments: Int? = null

    @SerializedName("comments_new")
    @Expose
    private var commentsNew: Int? = null

    @SerializedName("created_at")
    @Expose
    private var createdAt: String? = null

    @SerializedName("delete_post")
    @Expose
    private var deletePost: Boolean? = null

    @SerializedName("fan_count")
    @Expose
    private var fanCount: Int? = null

    @SerializedName("fan_type")
    @Expose
    private var fanType: Int? = null

    @SerializedName("hastags")
    @Expose
    private var hastags: String? = null

    @SerializedName("is_boughtin")
    @Expose
    private var isBoughtin: Boolean? = null

    @SerializedName("is_fan")
    @Expose
    private var isFan: Boolean? = null

    /**
     * Typed as text, unlike isFan. Gson's string adapter also accepts JSON booleans and numbers,
     * so true arrives as "true" and 1 as "1".
     */
    @SerializedName("is_liked")
    @Expose
    private var isLiked: String? = null

    @SerializedName("is_page_post")
    @Expose
    private var isPagePost: Int? = null

    @SerializedName("is_shared")
    @Expose
    private var isShared: String? = null

    @SerializedName("likes")
    @Expose
    private var likes: Int? = null

    @JvmField
    @SerializedName("media")
    @Expose
    var media: PostMedia? = null

    @SerializedName("media_type")
    @Expose
    private var mediaType: String? = null

    @SerializedName("org_post_id")
    @Expose
    private var orgPostId: Int? = null

    @SerializedName("page_id")
    @Expose
    private var pageId: Int? = null

    @JvmField
    @SerializedName("post_id")
    @Expose
    var postId: Int? = null

    /**
     * Writing a Post through Java serialization while this is set also needs FanPage to be
     * Serializable, or writeObject throws NotSerializableException.
     */
    @SerializedName("post_page")
    @Expose
    private var postPage: FanPage? = null

    @SerializedName("post_type")
    @Expose
    private var postType: String? = null

    @SerializedName("post_url")
    @Expose
    private var postUrl: String? = null

    @SerializedName("process_id")
    @Expose
    private var processId: String? = null

    @SerializedName("shared_by")
    @Expose
    private var sharedBy: PostUserProfile? = null

    @JvmField
    @SerializedName("text")
    @Expose
    var text: String? = null

    @SerializedName("update_post")
    @Expose
    private var updatePost: Boolean? = null

    @SerializedName("user")
    @Expose
    private var user: PostAuthor? = null

    @SerializedName("video_view")
    @Expose
    private var videoView: Int? = null
}
