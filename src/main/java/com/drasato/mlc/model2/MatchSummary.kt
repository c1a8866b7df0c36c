/*
 * Gson model for a short match card: location and date text, plus a name and an image String for
 * each of team A and team B. Every field stays null when its key is absent.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class MatchSummary :
    Serializable {


      @SerializedName("location")
    @Expose
    var location: String? = null

    @SerializedName("date")
    @Expose
    var date: String? = null


    @SerializedName("team_a_image")
    @Expose
    var teamAImage: String? = null

    @SerializedName("team_a_name")
    @Expose
    var teamAName: String? = null


    @SerializedName("team_b_image")
    @Expose
    var teamBImage: String? = null

    @SerializedName("team_b_name")
    @Expose
    var teamBName: String? = null


}
