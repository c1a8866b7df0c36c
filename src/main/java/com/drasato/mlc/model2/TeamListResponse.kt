/*
 * Wraps a team list response: a numeric status alongside the TeamGroup payload, either of which
 * may be null.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TeamListResponse : Serializable {
    @JvmField
    @SerializedName("data")
    @Expose
    var data: TeamGroup? = null

    @JvmField
    @SerializedName("status")
    @Expose
    var status: Int? = null
}
