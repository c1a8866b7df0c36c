/*
 * Maps a paged message reply into status, msg and a MessageData block that carries the paging
 * fields around the inner data list. No field carries @Expose, so they parse only with a Gson that
 * does not require it.
 */
package com.drasato.mlc.pages

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MessageResponse {
    @SerializedName("data")
    private val data: MessageData? = null

    @SerializedName("status")
    private val status: Int? = null

    @SerializedName("msg")
    private val msg: String? = null

    class MessageData : Serializable {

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
         * The elements are untyped, so each JSON object in the list arrives as a map rather than
         * as a model class.
         */
        @SerializedName("data")
        private val data: List<Any>? = null

    }
}
