/*
 * Gson model of a single-article reply; the wrapper holds status and message, and the nested
 * Article holds the article's fields.
 */
package com.drasato.mlc.api.model.news

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ArticleResponse {
    @SerializedName("article")
    var article: Article? = null

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("status")
    private var status: Int? = null

    /**
     * Nested, not inner, so it holds no reference to the non-Serializable wrapper and can be
     * serialized alone.
     */
    class Article : Serializable {
        @SerializedName("id")
        private var id: Int? = null

        @SerializedName("author")
        private var author: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("published_on")
        private var published_on: String? = null

        @SerializedName("source")
        var source: String? = null

        @SerializedName("url")
        var url: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("image")
        var image: String? = null

        @SerializedName("updated_at")
        private var updated_at: String? = null

        /**
         * The annotation string, not the Kotlin name createdAt, binds key created_at; the property
         * can be renamed freely, but changing the string breaks the mapping.
         */
        @SerializedName("created_at")
        var createdAt: String? = null


    }
}
