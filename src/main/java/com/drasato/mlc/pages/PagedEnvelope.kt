/*
 * Maps a paged reply into status, msg and a PagedData block with paging counters, page URLs and
 * the inner data list. All fields are private vals without @Expose. Gson fills them by reflection
 * through each class's no-argument constructor.
 */
package com.drasato.mlc.pages

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PagedEnvelope {
    @SerializedName("data")
    private val data: PagedData? = null

    @SerializedName("status")
    private val status: Int? = null

    @SerializedName("msg")
    private val msg: String? = null

    class PagedData : Serializable {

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
         * Each element keeps its raw JSON shape, with objects read as maps and numbers as Double,
         * so 3 becomes 3.0.
         */
        @SerializedName("data")
        private val data: List<Any>? = null

    }
}
