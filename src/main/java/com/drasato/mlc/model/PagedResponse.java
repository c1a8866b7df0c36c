/*
 * Gson model for one page of player profiles, plus paging metadata such as the current and last
 * page numbers and the next page URL.
 */
package com.drasato.mlc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedResponse {

    @Expose
    @SerializedName("current_page")
    private Integer currentPage;
    @Expose
    @SerializedName("data")
    private List<PlayerProfile> data = null;

    @Expose
    @SerializedName("from")
    private Integer from;
    @Expose
    @SerializedName("last_page")
    private Integer lastPage;

    @Expose
    @SerializedName("next_page_url")
    private String nextPageUrl;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("status")
    private Integer status;

    public List<PlayerProfile> getData() {
        return data;
    }

    /**
     * getItems is an alias of getData: both return the same list reference, which is null if the
     * data key was absent.
     */
    public List<PlayerProfile> getItems() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

}
