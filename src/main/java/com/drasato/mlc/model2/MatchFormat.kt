/*
 * Gson-mapped match format: an over limit, an overs count, a type code and days per match, each a
 * nullable Int left null when absent.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MatchFormat : Serializable {
    @SerializedName("over_limit")
    @Expose
    var overLimit: Int? = null

    @SerializedName("overs")
    @Expose
    var overs: Int? = null

    @SerializedName("type")
    @Expose
    var type: Int? = null

    @SerializedName("days_per_match")
    @Expose
    var daysPerMatch: Int? = null

}
