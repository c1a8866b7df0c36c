/*
 * Top-level envelope for a match listing: message and status sit beside data, the
 * MatchPageResponse page, and each is null if its key is missing.
 */
package com.drasato.mlc.api.match

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MatchResponse : Serializable {
    @Expose
    @SerializedName("message")
     val message: String? = null

    @Expose
    @SerializedName("data")
     val data: MatchPageResponse? = null

    @Expose
    @SerializedName("status")
     val status: Int? = null

}
