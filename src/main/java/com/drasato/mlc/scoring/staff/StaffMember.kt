/*
 * Gson reads one staff member's record into this class: names, contact details, photo, timestamps
 * and the role held in a team. Each field is nullable and keeps null when its key is absent.
 * StaffResponse nests it under the "staff" key.
 */
package com.drasato.mlc.scoring.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StaffMember : Serializable {
    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("fname")
    @Expose
    var fname: String? = null
    @SerializedName("mname")
    @Expose
    var mname: String? = null
    @SerializedName("lname")
    @Expose
    var lname: String? = null
    /**
     * Typed Any, so Gson accepts a string, a number or null here without failing.
     */
    @SerializedName("nickname")
    @Expose
    var nickname: Any? = null
    @SerializedName("country_code")
    @Expose
    var countryCode: Int? = null
    @SerializedName("phone")
    @Expose
    var phone: String? = null
    @SerializedName("email")
    @Expose
    var email: Any? = null
    @SerializedName("photo")
    @Expose
    var photo: String? = null
    /**
     * Timestamps stay as raw strings, and nothing here parses them.
     */
    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null
    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null
    /**
     * An Int flag rather than a Boolean, so callers compare it against a number.
     */
    @SerializedName("is_user_active")
    @Expose
    var isUserActive: Int? = null
    @SerializedName("staff_user_id")
    @Expose
    var staffUserId: Int? = null
    @SerializedName("staff_role_in_team")
    @Expose
    var staffRoleInTeam: String? = null
}
