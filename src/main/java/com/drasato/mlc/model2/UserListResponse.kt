/*
 * Gson model for one page of UserProfile items with status and message. nextPageUrl is a String
 * but previousPageUrl is Any, so only the next link can be used directly as text.
 */
package com.drasato.mlc.model2

import android.annotation.SuppressLint
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("SuspiciousIndentation")
class UserListResponse {

    @SerializedName("next_page_url")
    @Expose
    var nextPageUrl: String? = null

    @SerializedName("previous_page_url")
    @Expose
    var previousPageUrl: Any? = null


    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
    var data: List<UserProfile>? = null

}
