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

}
