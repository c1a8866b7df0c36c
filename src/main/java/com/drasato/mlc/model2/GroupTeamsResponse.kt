/*
 * Gson model for a response that carries a status, a message and a GroupSummary read from
 * "group_teams". It is Serializable, so a non-null GroupSummary must be Serializable too for Java
 * serialization to succeed.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class GroupTeamsResponse :
    Serializable {


      @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null


    @SerializedName("group_teams")
    @Expose
    var groupTeams: GroupSummary? = null



}
