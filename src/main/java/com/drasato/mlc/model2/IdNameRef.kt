/*
 * Holds an id and name pair with the same keys and types as IdNameOption, so the same JSON parses
 * into either.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IdNameRef : Serializable {
    @JvmField
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @JvmField
    @SerializedName("name")
    @Expose
    var name: String? = null
}
