/*
 * Gson reads a staff-related reply into this class. It carries a status, a message and a team id,
 * plus optional nested team-staff, staff-member and profile objects. Any section missing from the
 * JSON stays null.
 */
package com.drasato.mlc.scoring.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StaffResponse : Serializable {
    @SerializedName("team_staff")
    @Expose
    var teamStaff: TeamStaffRole? = null
    @SerializedName("status")
    @Expose
    var status: Int? = null
    @SerializedName("role")
    @Expose
    var role: String? = null

    @SerializedName("staff")
    @Expose
    var staff: StaffMember? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
    /**
     * The "data" key maps to a StaffProfile, not to a list.
     */
    @SerializedName("data")
    @Expose
    var data: StaffProfile? = null
    @SerializedName("team_id")
    @Expose
    var teamId: Int? = null
}
