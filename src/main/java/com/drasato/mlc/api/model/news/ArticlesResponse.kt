/*
 * Gson model of a paged article list: ArticlesResponse wraps status and message around
 * ArticlesPage, whose data holds one ArticleItem per article and whose other fields describe the
 * page. ArticleItem repeats the fields of ArticleResponse.Article as a separate type, so a change
 * to one does not reach the other.
 */
package com.drasato.mlc.api.model.news

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ArticlesResponse {
    @SerializedName("articles")
    var articles: ArticlesPage? = null

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("status")
    var status: Int? = null

    /**
     * Nested, not inner, so it serializes without the non-Serializable wrapper.
     */
    class ArticlesPage : Serializable {
        @SerializedName("current_page")
        private var current_page: Int? = null

        /**
         * Elements are nullable: a JSON null in the array becomes a null entry, so readers must
         * skip it.
         */
        @SerializedName("data")
        var data: List<ArticleItem?>? = null

        @SerializedName("from")
        private var from: Int? = null

        @SerializedName("last_page")
        private var last_page: Int? = null

        @SerializedName("next_page_url")
        var nextPageUrl: String? = null

        @SerializedName("path")
        private var path: String? = null

        @SerializedName("per_page")
        private var per_page: Int? = null

        @SerializedName("prev_page_url")
        private var prev_page_url: String? = null

        /**
         * A non-null Int with default 0, so unlike its nullable siblings an absent key leaves 0
         * rather than null.
         */
        @SerializedName("to")
        private var to = 0

        @SerializedName("total")
        private var total: Int? = null

        class ArticleItem : Serializable {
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

            @SerializedName("created_at")
            var createdAt: String? = null
        }
    }
}
