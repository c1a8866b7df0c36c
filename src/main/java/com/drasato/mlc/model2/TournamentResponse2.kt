/*
 * Wraps the tournament response. Status, message and the TournamentDetails payload are public Java
 * fields, while the update and admin flags are private.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TournamentResponse2 : Serializable {
    @SerializedName("can_update")
    @Expose
    private var canUpdate: Boolean? = null

    @JvmField
    @SerializedName("data")
    @Expose
    var data: TournamentDetails? = null

    @SerializedName("is_admin")
    @Expose
    private var isAdmin: Boolean? = null

    @JvmField
    @SerializedName("message")
    @Expose
    var message: String? = null

    @JvmField
    @SerializedName("status")
    @Expose
    var status: Int? = null
}
