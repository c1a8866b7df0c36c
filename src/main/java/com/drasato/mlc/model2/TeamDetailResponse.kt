/*
 * Envelope whose teams key holds a single TeamPage rather than a list; message and status stay
 * null when their keys are missing.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TeamDetailResponse {
    @Expose
    @SerializedName("message")
    val message: String? = null

    @Expose
    @SerializedName("teams")
    val teams: TeamPage? = null

    @Expose
    @SerializedName("status")
    val status: Int? = null
}
