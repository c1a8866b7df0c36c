/*
 * Gson-mapped page of match officials with paging URLs and the caller's admin, update and
 * partial-update flags; unlike most classes here it does not implement Serializable.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MatchOfficials {

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("is_admin")
    @Expose
    var isAdmin: Boolean? = null

    @SerializedName("can_update")
    @Expose
    var canUpdate: Boolean? = null

    @SerializedName("next_page_url")
    @Expose
    var nextPageUrl: Any? = null

    @SerializedName("officials")
    @Expose
    var officials: List<Official>? = null

    /**
     * Gson fills this field; partialUpdate below is a getter-only alias with no backing field.
     */
    @SerializedName("partial_update")
    @Expose
    var partial_update: Boolean? = null

    val partialUpdate: Boolean?
        get() = partial_update

    @SerializedName("previous_page_url")
    @Expose
    var previousPageUrl: Any? = null

}
