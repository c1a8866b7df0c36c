/*
 * A single term of a place prediction: a public text value and a private numeric offset, both null
 * when absent from the JSON.
 */
package com.drasato.mlc.model.places

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlaceTerm : Serializable {

    @SerializedName("offset")
    @Expose
    private val offset: Int? = null

    @SerializedName("value")
    @Expose
    val value: String? = null

}
