/*
 * Gson model for one user row with email, name, id, avatar and profile name, plus a local
 * selection flag.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("SuspiciousIndentation")
class UserProfile() {

    @SerializedName("email")
    @Expose
    var email: String? = null


    @SerializedName("name")
    @Expose
    var name: String? = null


    @SerializedName("user_id")
    @Expose
    var userId: Int? = null

    var isSelected: Boolean = false

    @SerializedName("avatar")
    @Expose
    var avatar: String? = null

    @SerializedName("profile_name")
    @Expose
    var profile_name: String? = null


}
