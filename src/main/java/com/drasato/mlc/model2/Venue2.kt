/*
 * Gson-mapped venue with an id and venue name, both null when absent; it implements Serializable.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Venue2: Serializable {

    @SerializedName("id")
    @Expose
     var id: Int? = null

    @SerializedName("venue")
    @Expose
     var venue: String? = null
}
