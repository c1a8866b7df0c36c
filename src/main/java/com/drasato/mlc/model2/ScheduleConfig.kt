/*
 * Holds a tournament's schedule settings: group and qualifier flags plus the schedule types.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ScheduleConfig : Serializable {
    @JvmField
    @SerializedName("is_group")
    @Expose
    var isGroup: Boolean? = null

    @JvmField
    @SerializedName("is_qualifier")
    @Expose
    var isQualifier: Boolean? = null

    /**
     * Here this key is a JSON array of strings, while TournamentDetails reads the same key as one
     * string. A bare string sent to this field makes Gson throw.
     */
    @JvmField
    @SerializedName("schedule_type")
    @Expose
    var scheduleType: List<String>? = null
}
