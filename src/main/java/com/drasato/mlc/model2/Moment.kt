/*
 * Gson-mapped moment: ids for the moment, its file and its post, like and comment counts, a type
 * string, and small and large image strings, each left null when its key is absent.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Moment: Serializable {
    @SerializedName("comments")
    @Expose
    var comments: Int? = null

    @SerializedName("large_image")
    @Expose
    var largeImage: String? = null

    @SerializedName("likes")
    @Expose
    var likes: Int? = null

    @SerializedName("moments_file_id")
    @Expose
    var momentsFileId: Int? = null

    @SerializedName("moments_id")
    @Expose
    var momentsId: Int? = null

    @SerializedName("post_id")
    @Expose
    var postId: Int? = null

    @SerializedName("small_image")
    @Expose
    var smallImage: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

}
