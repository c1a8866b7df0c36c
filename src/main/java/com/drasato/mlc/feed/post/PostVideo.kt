/*
 * Holds a post video's thumbnail and URL as public Java fields, next to the private video_source
 * key; any of the three may be null.
 */
package com.drasato.mlc.feed.post

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PostVideo : Serializable {
    @JvmField
    @SerializedName("thumbnail")
    @Expose
    var thumbnail: String? = null

    @SerializedName("video_source")
    @Expose
    private var videoSource: String? = null

    @JvmField
    @SerializedName("video_url")
    @Expose
    var videoUrl: String? = null
}
