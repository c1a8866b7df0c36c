/*
 * Holds a post's author (avatar, name and numeric user id) as Gson reads it from the post's "user"
 * object.
 */
package com.drasato.mlc.feed.post

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PostAuthor : Serializable {
    @SerializedName("avatar")
    @Expose
    private var avatar: String? = null

    @SerializedName("name")
    @Expose
    private var name: String? = null

    @SerializedName("user_id")
    @Expose
    private var userId: Int? = null
}
