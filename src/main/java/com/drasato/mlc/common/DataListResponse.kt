/*
 * Holds a status code and an untyped data list, where Gson turns each JSON object element into a
 * map.
 */
package com.drasato.mlc.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataListResponse {
    @Expose
    @SerializedName("status")
    val status: Int? = null

    @Expose
    @SerializedName("data")
    val data: List<Any>? = null

}
