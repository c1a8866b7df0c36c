/*
 * Holds one over's id and number as private nullable Ints; a non-numeric value under either key
 * fails the parse.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OverRecord : Serializable {
    @SerializedName("over_id")
    @Expose
    private var overId: Int? = null

    @SerializedName("over_number")
    @Expose
    private var overNumber: Int? = null
}
