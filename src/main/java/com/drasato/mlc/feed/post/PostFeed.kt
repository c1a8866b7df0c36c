/*
 * Wraps one page of the post feed. Gson fills data with an ArrayList of Post built from the JSON
 * array, and an absent or null array leaves data null rather than empty.
 */
package com.drasato.mlc.feed.post

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PostFeed : Serializable {
    @SerializedName("api_url")
    @Expose
    private var apiUrl: String? = null

    @JvmField
    @SerializedName("data")
    @Expose
    var data: List<Post>? = null

    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("next_page_url")
    @Expose
    private var nextPageUrl: String? = null

    @SerializedName("status")
    @Expose
    private var status: Int? = null
}
