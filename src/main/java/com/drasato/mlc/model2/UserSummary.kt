/*
 * Gson model for a short user record: a record id, a separate user_id, a display name and an
 * avatar, each null when its key is absent.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("SuspiciousIndentation")
class UserSummary :
    Serializable {


      @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null


    @SerializedName("user_id")
    @Expose
    var userId: Int? = null

    @SerializedName("avatar")
    @Expose
    var avatar: String? = null


}
