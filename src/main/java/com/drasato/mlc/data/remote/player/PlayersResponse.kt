/*
 * Wraps a player list reply: data holds the decoded Player entries, any of which may be null, next
 * to a numeric status and a message.
 */
package com.drasato.mlc.data.remote.player

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlayersResponse : Serializable {
    @SerializedName("data")
    @Expose
    val data: MutableList<Player?>? = null

    @SerializedName("message")
    @Expose
    private val message: String? = null

    @SerializedName("status")
    @Expose
    val status: Int? = null
}
