/*
 * Gson-mapped pair of a group's name and its count of selected teams, each null when the key is
 * missing.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GroupSummary:Serializable {
    @SerializedName("selected_teams")
    @Expose
    var selectedTeams: Int? = null

    @SerializedName("group_name")
    @Expose
    var groupName: String? = null

}
