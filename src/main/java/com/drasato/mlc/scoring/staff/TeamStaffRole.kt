/*
 * Gson maps a staff-to-team role link into this class, joining a staff id and a team id with a
 * role and its timestamps.
 */
package com.drasato.mlc.scoring.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TeamStaffRole : Serializable {
    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("staff_id")
    @Expose
    var staffId: Int? = null
    @SerializedName("team_id")
    @Expose
    var teamId: Int? = null
    /**
     * Both the role and its display name come through as separate strings, and neither is checked
     * against the other.
     */
    @SerializedName("role")
    @Expose
    var role: String? = null
    @SerializedName("role_name")
    @Expose
    var roleName: String? = null
    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null
    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null
}
