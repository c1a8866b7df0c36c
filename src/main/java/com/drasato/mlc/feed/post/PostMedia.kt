/*
 * Holds a post's media block, whose nested video carries the thumbnail and video URL.
 */
package com.drasato.mlc.feed.post

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PostMedia : Serializable {
    @SerializedName("post_id")
    @Expose
    private var postId: Int? = null

    @JvmField
    @SerializedName("video")
    @Expose
    var video: PostVideo? = null
}
