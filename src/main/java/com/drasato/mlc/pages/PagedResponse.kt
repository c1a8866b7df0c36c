/*
 * Parses a paged reply into PageInfo, which keeps the paging fields and an untyped data list, next
 * to status and msg. A key the reply omits leaves its field null, and Gson ignores JSON keys that
 * have no matching field.
 */
package com.drasato.mlc.pages

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PagedResponse {

    @SerializedName("data")
    private val data: PageInfo? = null

    @SerializedName("status")
    private val status: Int? = null

    @SerializedName("msg")
    private val msg: String? = null

    class PageInfo : Serializable {
        @SerializedName("next_page_url")
        private val nextPageUrl: String? = null

        @SerializedName("per_page")
        private val perPage: Int? = null

        @SerializedName("prev_page_url")
        private val prevPageUrl: String? = null

        @SerializedName("to")
        private val to: Int? = null

        @SerializedName("total")
        private val total: Int? = null

        @SerializedName("current_page")
        private val currentPage: Int? = null

        @SerializedName("last_page")
        private val lastPage: Int? = null

        @SerializedName("path")
        private val path: String? = null

        @SerializedName("from")
        private val from: Int? = null

        /**
         * Gson reads this list as untyped values, so a number like 5 appears as 5.0 and an object
         * appears as a map.
         */
        @SerializedName("data")
        private val data: List<Any>? = null
    }
}
