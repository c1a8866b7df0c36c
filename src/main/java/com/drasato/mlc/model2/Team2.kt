/*
 * Gson-mapped team with id, names, logo, user id, an Int admin code and player count, plus two
 * local flags; it does not implement Serializable.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Team2 {

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("logo_image")
    @Expose
    var logoImage: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("short_name")
    @Expose
    var shortName: String? = null

    @SerializedName("user_id")
    @Expose
    var userId: Int? = null


    @SerializedName("is_admin")
    @Expose
    var isAdmin: Int? = null
    @SerializedName("players_count")
    @Expose
    var playersCount: Int? = null


    var isSelected = false

    var isClickDisable = false

}
