/*
 * Lists a tournament's stages as StageDetail entries; stages is null, not empty, when its key is
 * missing.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TournamentStagesResponse : Serializable {
    @Expose
    @SerializedName("stages")
     val stages: List<StageDetail>? = null

    @Expose
    @SerializedName("tournament_id")
    private val tournamentId: Int? = null

}
