/*
 * Wraps a MediaData block with a status code and message, and data stays null when "data" is
 * absent or null.
 */
package com.drasato.mlc.feed3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MediaResponse : Serializable {

    @Expose
    @SerializedName("status")
    val status: Int? = null

    @Expose
    @SerializedName("data")
    val data: MediaData? = null

    @Expose
    @SerializedName("message")
    private val message: String? = null

}
