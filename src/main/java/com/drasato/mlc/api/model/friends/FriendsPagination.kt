/*
 * Gson fills each private field by reflection from the key in its @SerializedName; an absent key
 * leaves it null, and @Expose matters only to a Gson built to skip unannotated fields.
 */
package com.drasato.mlc.api.model.friends

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Pagination block returned alongside the friends list. */
class FriendsPagination {
    @SerializedName("per_page")
    @Expose
    private var per_page: Int? = null

    @SerializedName("current_page")
    @Expose
    private var current_page: Int? = null

    @SerializedName("next_page_url")
    @Expose
    private var next_page_url: String? = null

    @SerializedName("prev_page_url")
    @Expose
    private var prev_page_url: String? = null

    @SerializedName("has_more")
    @Expose
    private var has_more: Boolean? = null

    @SerializedName("path")
    @Expose
    private var path: String? = null
}
