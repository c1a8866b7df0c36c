/*
 * Gson-mapped description of one group: its name, qualifier count, selected-team count and
 * substitute name, each left null when the JSON omits its key.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Group : Serializable {
    @SerializedName("no_of_qualifier")
    @Expose
    var noOfQualifier: Int? = null

    @SerializedName("group_name")
    @Expose
    var groupName: String? = null

    @SerializedName("selected_teams")
    @Expose
    var selectedTeams: Int? = null

    /**
     * Gson fills this snake-case field; substituteName below only reads it back and has no backing
     * field, so Gson never sees that alias.
     */
    @SerializedName("substitute_name")
    @Expose
    var substitute_name: String? = null

    val substituteName: String?
        get() = substitute_name

}
