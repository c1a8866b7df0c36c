/*
 * Team list response with SelectedTeam entries. The is_admin and can_update flags apply to the
 * whole response rather than to each team, and each stays null when its key is absent.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TeamListResponse2 : Serializable {
    @Expose
    @SerializedName("teams")
    val teams: List<SelectedTeam>? = null

    @Expose
    @SerializedName("status")
     val status: Int? = null

    @Expose
    @SerializedName("is_admin")
     val isAdmin: Boolean? = null

    @Expose
    @SerializedName("id")
    private val id: Int? = null

    @Expose
    @SerializedName("can_update")
     val canUpdate: Boolean? = null

    @Expose
    @SerializedName("message")
     val message: String? = null
}
