/*
 * Gson maps a staff user's profile into this class: ids, role, contact details, avatar and team.
 * StaffResponse nests it under "data". Absent keys leave fields null.
 */
package com.drasato.mlc.scoring.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StaffProfile : Serializable {
    @SerializedName("user_id")
    @Expose
    var userId: Int? = null
    @SerializedName("username")
    @Expose
    var username: String? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    /**
     * The role id is a String although the user and team ids are Int.
     */
    @SerializedName("role_id")
    @Expose
    var roleId: String? = null
    @SerializedName("role")
    @Expose
    var role: String? = null
    @SerializedName("country_code")
    @Expose
    var countryCode: Int? = null
    @SerializedName("phone")
    @Expose
    var phone: String? = null
    /**
     * Any accepts whatever JSON type the server sends for the email.
     */
    @SerializedName("email")
    @Expose
    var email: Any? = null
    @SerializedName("avatar")
    @Expose
    var avatar: String? = null
    @SerializedName("team_id")
    @Expose
    var teamId: Int? = null
}
