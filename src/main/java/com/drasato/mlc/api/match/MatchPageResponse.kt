/*
 * One page of matches inside MatchResponse. data lists the MatchInfo entries, and nextPageUrl
 * holds the link for the following page exactly as the server sends it.
 */
package com.drasato.mlc.api.match

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MatchPageResponse : Serializable {
    @Expose
    @SerializedName("count")
    private val count: Int? = null

    @Expose
    @SerializedName("data")
     val data: List<MatchInfo>? = null

    @Expose
    @SerializedName("next_page_url")
     val nextPageUrl: String? = null

    @Expose
    @SerializedName("previous_page_url")
    private val previousPageUrl: Any? = null
}
