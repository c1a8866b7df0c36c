/*
 * Gson model for a tournament stage response: status, message, stage ids, admin and update
 * permission flags, whether a next stage can be created, and nested TournamentStagesResponse data.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class StageResponse :
    Serializable {

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("can_create_next_stage")
    @Expose
    var canCreateNextStage: Boolean? = null

    @SerializedName("current_stage_id")
    @Expose
    var current_stage_id: Int? = null

    /**
     * Computed property with no backing field, so Gson never writes it and it always mirrors
     * current_stage_id above.
     */
    val currentStageId: Int?
        get() = current_stage_id


    @SerializedName("status")
    @Expose
    var status: Int? = null


    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("is_admin")
    @Expose
    var isAdmin: Boolean? = null

    @SerializedName("can_update")
    @Expose
    var canUpdate: Boolean? = null

    @SerializedName("data")
    @Expose
    var data: TournamentStagesResponse? = null
}
