/*
 * One stage of a tournament, as listed by TournamentStagesResponse, with its id, name, group names
 * and permission flags as the server sends them.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StageDetail : Serializable {
    @Expose
    @SerializedName("stage_id")
     val stageId: Int? = null

    @Expose
    @SerializedName("stage_name")
     val stageName: String? = null

    @Expose
    @SerializedName("group_names")
     val groupNames: List<String>? = null

    @Expose
    @SerializedName("can_update_stage")
    private val canUpdateStage: Boolean? = null

    @Expose
    @SerializedName("can_delete_stage")
    private val canDeleteStage: Boolean? = null

    /**
     * This key carries its own list, separate from group_names. newGroupNamesAndroid below returns
     * the same list under a camelCase name, and Gson ignores it because it is a getter with no
     * backing field.
     */
    @Expose
    @SerializedName("new_group_names_android")
     val new_group_names_android: List<String>? = null

    val newGroupNamesAndroid: List<String>?
        get() = new_group_names_android

    @Expose
    @SerializedName("show_group_team_button")
     val showGroupTeamButton: Boolean? = null

    @Expose
    @SerializedName("group")
    private val group: Boolean? = null

}
