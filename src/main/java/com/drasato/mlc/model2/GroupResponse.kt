/*
 * Gson-mapped reply holding a ScheduleConfig in data together with status, message, a qualifier
 * count and the caller's update and admin flags.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GroupResponse: Serializable {

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("data")
    @Expose
    var data: ScheduleConfig? = null

    @SerializedName("no_of_qualifiers")
    @Expose
    @get:JvmName("noOfQualifiersValue")
    var noOfQualifiers: Int? = null

    /** The same count, under the name AddGroupDialogFragment2 calls. */
    fun getNoOfQualifiers(): Int? = noOfQualifiers

    @SerializedName("can_update")
    @Expose
    var canUpdate: Boolean? = null

    @SerializedName("is_admin")
    @Expose
    var isAdmin: Boolean? = null
}
