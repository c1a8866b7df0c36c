/*
 * Gson-mapped team entry with id, name, logo, player count and a selected flag, each null when the
 * JSON omits it.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SelectedTeam : Serializable {
    @SerializedName("players_count")
    @Expose
    var playersCount: Int? = null

    /**
     * A Boolean?, so an absent key leaves null rather than false.
     */
    @SerializedName("is_selected")
    @Expose
    var isSelected: Boolean? = null

    @SerializedName("team_id")
    @Expose
    var teamId: Int? = null

    @SerializedName("team_name")
    @Expose
    var teamName: String? = null

    @SerializedName("team_logo")
    @Expose
    var teamLogo: String? = null
}
