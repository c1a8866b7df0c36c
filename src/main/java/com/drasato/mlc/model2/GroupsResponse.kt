/*
 * Gson-mapped reply listing groups in data, with an id, status, message, qualifier and team counts
 * and the caller's update and admin flags; absent keys leave null.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GroupsResponse: Serializable {
    @SerializedName("data")
    @Expose
    var data: List<Group>? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    /**
     * Keyed no_of_qualifier, singular, whereas GroupResponse reads no_of_qualifiers.
     */
    @SerializedName("no_of_qualifier")
    @Expose
    var noOfQualifier: Int? = null

    /**
     * Gson fills this snake-case field; noOfTeams below is a getter-only alias with no backing
     * field, so Gson ignores it.
     */
    @SerializedName("no_of_teams")
    @Expose
    var no_of_teams: Int? = null

    val noOfTeams: Int?
        get() = no_of_teams

    @SerializedName("can_update")
    @Expose
    var canUpdate: Boolean? = null

    @SerializedName("is_admin")
    @Expose
    var isAdmin: Boolean? = null

}
