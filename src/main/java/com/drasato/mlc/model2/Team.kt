/*
 * Holds one team as Gson reads it from a team list, mostly exposed to Java callers as public
 * fields.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Team : Serializable {
    @JvmField
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("logo")
    @Expose
    var logo: String? = null

    @JvmField
    @SerializedName("logo_image")
    @Expose
    var logoImage: String? = null

    @JvmField
    @SerializedName("name")
    @Expose
    var name: String? = null

    @JvmField
    @SerializedName("players_count")
    @Expose
    var playersCount: Int? = null

    @SerializedName("short_name")
    @Expose
    var shortName: String? = null
    var shortname: String? = null

    @JvmField
    @SerializedName("user_id")
    @Expose
    var userId: Int? = null

    @SerializedName("walkover")
    @Expose
    private var walkover: String? = null

    /** The team's id, as the tournament team lists collect it. */
    val teamId: Int?
        get() = id
}
