/*
 * Top-level reply for a place lookup: a list of PlacePrediction entries plus a private status
 * string with no accessor.
 */
package com.drasato.mlc.model.places

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlacePredictionsResponse : Serializable {

    @SerializedName("predictions")
    @Expose
    val predictions: List<PlacePrediction?>? = null

    @SerializedName("status")
    @Expose
    private val status: String? = null

}
