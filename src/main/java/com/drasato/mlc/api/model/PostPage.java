/*
 * Gson model for a page of posts and its pagination block; fields are private with no getters, and
 * absent keys leave them null.
 */
package com.drasato.mlc.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class PostPage {
    /**
     * Typed as Object, so Gson turns each post into generic maps, lists, strings, numbers or
     * booleans.
     */
    @SerializedName("posts")
    private List<Object> posts = null;
    @SerializedName("pagination")
    private Pagination pagination;

    @SuppressWarnings("unused")
    public class Pagination {
        @SerializedName("current_page")
        private Integer currentPage;
        @SerializedName("per_page")
        private String perPage;
        @SerializedName("has_more")
        private Boolean hasMore;
        @SerializedName("next_page_url")
        private String nextPageUrl;
        @SerializedName("prev_page_url")
        private String prevPageUrl;

    }
}
