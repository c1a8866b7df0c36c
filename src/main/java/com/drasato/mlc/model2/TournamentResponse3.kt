/*
 * Gson model for a response that pairs an integer status with one TournamentDetails3 read from
 * "data".
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class TournamentResponse3 :
    Serializable {

    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("data")
    @Expose
    var data: TournamentDetails3? = null

}
