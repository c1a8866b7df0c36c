/*
 * Holds one id and name pair; both are nullable public Java fields that stay null when their key
 * is missing.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IdNameOption : Serializable {
    @JvmField
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @JvmField
    @SerializedName("name")
    @Expose
    var name: String? = null
}
