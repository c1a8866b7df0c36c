package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Same envelope shape as TeamListResponse. data and status may each be null on their own.
 */
class VenueResponse : Serializable {
    @JvmField
    @SerializedName("data")
    @Expose
    var data: VenueList? = null

    @JvmField
    @SerializedName("status")
    @Expose
    var status: Int? = null

    /** The status value (1 on success), as the venue tab reads it. */
    val success: Int?
        get() = status
}
