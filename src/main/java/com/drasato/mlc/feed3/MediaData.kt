package com.drasato.mlc.feed3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MediaData : Serializable {

    /**
     * Null when the key is absent, empty for []; check both.
     */
    @Expose
    @SerializedName("media")
    val media: List<MediaItem>? = null

    /** The same media list, as the page moments section reads it. */
    val items: List<MediaItem>?
        get() = media

}
