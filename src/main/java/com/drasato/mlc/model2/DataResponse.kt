/*
 * Gson-mapped reply carrying a MatchPage in data with its status and message; keys absent from the
 * JSON leave those fields null.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DataResponse: Serializable {

    @SerializedName("data")
    @Expose
    var data: MatchPage? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null


    @SerializedName("message")
    @Expose
    var message: String? = null

}
