/*
 * Gson model for a response that holds a status code, a message and a list of Moment objects under
 * "data". A key that is absent leaves its field null.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class ListResponse2 :
    Serializable {


      @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null


    @SerializedName("data")
    @Expose
    var data: List<Moment>? = null
}
