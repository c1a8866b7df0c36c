/*
 * Holds one page of feed posts with a status, a message and the URL for the next page; data and
 * post both parse into FeedPost lists, but only data has a getter.
 */
package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedPostPage {
    @Expose
    @SerializedName("data")
    private List<FeedPost> data = null;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("next_page_url")
    private String next_page_url;
    @Expose
    @SerializedName("post")
    private List<FeedPost> post = null;
    @Expose
    @SerializedName("status")
    private Integer status;

    public List<FeedPost> getData() {
        return this.data;
    }

    /**
     * Null when the JSON has no next_page_url.
     */
    public String getNextPageUrl() {
        return this.next_page_url;
    }

    public Integer getStatus() {
        return this.status;
    }
}
