/*
 * Gson model of the friends reply: the friends list, a FriendsPagination block, a status and a
 * message.
 */
package com.drasato.mlc.api.model.friends

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FriendsResponse : Serializable {
    /**
     * With Any elements, Gson yields maps for JSON objects and Double for JSON numbers.
     */
    @SerializedName("friends")
    @Expose
    private var friends: List<Any?>? = null

    @SerializedName("pagination")
    @Expose
    private var pagination: FriendsPagination? = null

    @SerializedName("status")
    @Expose
    private var status: Int? = null

    @SerializedName("message")
    @Expose
    private var message: String? = null
}
