/*
 * Gson model for a response that pairs an integer status with one MatchOfficials object read from
 * the "data" key.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("SuspiciousIndentation")
class DataResponse2 {

    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("data")
    @Expose
    var data: MatchOfficials? = null

}
