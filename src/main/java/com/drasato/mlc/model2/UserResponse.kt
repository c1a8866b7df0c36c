/*
 * Wraps a user response: a numeric status and message alongside a UserSummary payload, each left
 * null when the JSON omits its key.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserResponse : Serializable {
    @JvmField
    @SerializedName("message")
    @Expose
    var message: String? = null

    @JvmField
    @SerializedName("status")
    @Expose
    var status: Int? = null

    @JvmField
    @SerializedName("user")
    @Expose
    var user: UserSummary? = null
}
