/*
 * Holds a page of venues with paging links and admin, update and partial-update flags.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VenueList : Serializable {
    @JvmField
    @SerializedName("can_update")
    @Expose
    var canUpdate: Boolean? = null

    @SerializedName("id")
    @Expose
    private var id: Int? = null

    @JvmField
    @SerializedName("is_admin")
    @Expose
    var isAdmin: Boolean? = null

    /**
     * Typed Any, so a URL arrives as a String and a JSON null leaves it null. A numeric page value
     * would arrive as a Double.
     */
    @JvmField
    @SerializedName("next_page_url")
    @Expose
    var nextPageUrl: Any? = null

    @JvmField
    @SerializedName("partial_update")
    @Expose
    var partial_update: Boolean? = null

    /**
     * This property has no backing field, so Gson ignores it. It only gives Java callers
     * getPartialUpdate(), which reads partial_update.
     */
    val partialUpdate: Boolean?
        get() = partial_update

    @SerializedName("previous_page_url")
    @Expose
    private var previousPageUrl: Any? = null

    @JvmField
    @SerializedName("venues")
    @Expose
    var venues: List<Venue>? = null
}
