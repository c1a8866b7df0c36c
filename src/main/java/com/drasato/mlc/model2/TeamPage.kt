/*
 * Gson-mapped page of Team2 entries with the paging fields returned beside them: current and last
 * page numbers, per-page size, from and to positions, a total and neighbouring page URLs.
 */
package com.drasato.mlc.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TeamPage {
    @SerializedName("current_page")
    @Expose
    var currentPage: Int? = null

    /**
     * Declared as ArrayList rather than List, so the list Gson fills can be appended to in place;
     * it is null, not empty, when data is absent.
     */
    @SerializedName("data")
    @Expose
    var data: ArrayList<Team2>? = null

    @SerializedName("from")
    @Expose
    var from: Int? = null

    @SerializedName("last_page")
    @Expose
    var lastPage: Int? = null

    @SerializedName("next_page_url")
    @Expose
    var nextPageUrl: String? = null

    @SerializedName("path")
    @Expose
    var path: String? = null

    @SerializedName("per_page")
    @Expose
    var perPage: Int? = null

    @SerializedName("prev_page_url")
    @Expose
    var prevPageUrl: Any? = null

    @SerializedName("to")
    @Expose
    var to: Int? = null

    @SerializedName("total")
    @Expose
    var total: Int? = null

}
