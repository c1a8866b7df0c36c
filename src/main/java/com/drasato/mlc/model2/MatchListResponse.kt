/*
 * Gson model for one page of MatchInfo items with status and message. hasMore and nextPageUrl
 * carry the paging state, and nextPageUrl is typed Any, so it parses whether the JSON holds null,
 * a string or another shape.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class MatchListResponse :
    Serializable {


      @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("data")
    @Expose
    var data: List<MatchInfo>? = null


    @SerializedName("has_more")
    @Expose
    var hasMore: Boolean? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("next_page_url")
    @Expose
    var nextPageUrl: Any? = null



}
