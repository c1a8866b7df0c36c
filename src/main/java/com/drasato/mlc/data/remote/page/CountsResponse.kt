/*
 * Gson-filled reply carrying a count with message, status and type strings; any key missing from
 * the JSON leaves its field null.
 */
package com.drasato.mlc.data.remote.page

import com.google.gson.annotations.SerializedName

class CountsResponse {
    @SerializedName("counts")
    val counts: Int? = null

    @SerializedName("message")
    val message: String? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("type")
    val type: String? = null
}
