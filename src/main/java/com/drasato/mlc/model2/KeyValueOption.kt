/*
 * Holds one labelled option as three nullable strings. Gson also turns a JSON number or boolean
 * under any of these keys into its text form.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class KeyValueOption : Serializable {
    @JvmField
    @SerializedName("data")
    @Expose
    var data: String? = null

    @JvmField
    @SerializedName("label")
    @Expose
    var label: String? = null

    @JvmField
    @SerializedName("type")
    @Expose
    var type: String? = null
}
