/*
 * Holds a team list together with admin and update flags. Gson fills teams with a new ArrayList,
 * so callers can add to it; a missing key leaves it null.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class TeamGroup : Serializable {
    @JvmField
    @SerializedName("can_update")
    @Expose
    var canUpdate: Boolean? = null

    @SerializedName("id")
    @Expose
    private var id: Int? = null

    @JvmField
    @SerializedName("is_admin")
    @Expose
    var isAdmin: Boolean? = null

    @JvmField
    @SerializedName("teams")
    @Expose
    var teams: ArrayList<Team>? = null
}
