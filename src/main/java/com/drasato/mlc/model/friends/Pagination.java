/*
 * Holds Gson-mapped paging details for a friend list: current page, next and previous page URLs, a
 * has-more flag and the page size. Only the next page URL can be read.
 */
package com.drasato.mlc.model.friends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pagination {

    @Expose
    @SerializedName(value = "current_page")
    private Integer currentPage;
    @Expose
    @SerializedName(value = "next_page_url")
    private String nextPageUrl;
    @Expose
    @SerializedName(value = "prev_page_url")
    private String prevPageUrl;
    @Expose
    @SerializedName(value = "has_more")
    private Boolean hasMore;
    @Expose
    @SerializedName(value = "per_page")
    private Integer perPage;

    public String getNextPageUrl() {
        return nextPageUrl;
    }
}
