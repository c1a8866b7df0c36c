/*
 * Holds one venue with its name, id and coordinates.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Venue : Serializable {
    @JvmField
    @SerializedName("id")
    @Expose
    var id: Int? = null

    /**
     * Coordinates stay as text. Gson turns a JSON number such as 12.5 into "12.5", so callers need
     * to parse it before doing arithmetic.
     */
    @JvmField
    @SerializedName("latitude")
    @Expose
    var latitude: String? = null

    @JvmField
    @SerializedName("longitude")
    @Expose
    var longitude: String? = null

    @JvmField
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("place_id")
    @Expose
    private var placeId: String? = null
}
