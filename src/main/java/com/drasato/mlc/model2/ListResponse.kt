/*
 * Gson-mapped reply carrying a list of KeyValueOption entries in data, with status and message;
 * data stays null, not empty, when its key is absent.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ListResponse: Serializable {

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
   var data: List<KeyValueOption>? = null


    @SerializedName("status")
    @Expose
    var status: Int? = null

}
