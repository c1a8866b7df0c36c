/*
 * Wraps one AdCampaign with a status code and message, and data stays null when the reply has no
 * "data" key.
 */
package com.drasato.mlc.feed3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdResponse : Serializable {
    @Expose
    @SerializedName("status")
    val status: Int? = null

    @Expose
    @SerializedName("data")
    val data: AdCampaign? = null

    @Expose
    @SerializedName("message")
    private val message: String? = null

}
