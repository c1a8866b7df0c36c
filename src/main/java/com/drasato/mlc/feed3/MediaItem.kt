/*
 * Describes one entry of a moments media list, with ids, labels, image URLs, counters and the Post
 * it comes from, each filled by Gson from its @SerializedName key.
 */
package com.drasato.mlc.feed3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MediaItem : Serializable {

    @Expose
    @SerializedName("moments_id")
    private val momentsId: Int? = null

    @Expose
    @SerializedName("moments_file_id")
    private val momentsFileId: Int? = null

    @Expose
    @SerializedName("labels")
    private val labels: String? = null

    @Expose
    @SerializedName("type")
    private val type: String? = null

    @Expose
    @SerializedName("large_image")
    val largeImage: String? = null

    @Expose
    @SerializedName("small_image")
    private val smallImage: String? = null

    /**
     * The counts are Int?, so a JSON value of 12.0 or "12" reads as 12, but 12.5 makes Gson throw.
     */
    @Expose
    @SerializedName("likes")
    private val likes: Int? = null

    @Expose
    @SerializedName("comments")
    private val comments: Int? = null

    @Expose
    @SerializedName("comments_new")
    private val commentsNew: Int? = null

    @Expose
    @SerializedName("post_id")
    private val postId: Int? = null

    @Expose
    @SerializedName("post_url")
    private val postUrl: String? = null

    /**
     * Gson accepts true, false or a quoted "true" here, but a number such as 0 or 1 fails parsing.
     */
    @Expose
    @SerializedName("is_single_image")
    private val isSingleImage: Boolean? = null

    @Expose
    @SerializedName("post")
    private val post: Post? = null

}
