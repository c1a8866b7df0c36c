/*
 * Gson maps the trending reply onto a status, a message and a list of tags. Each TrendingItem
 * holds the tag's id, name and count.
 */
package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Trending hashtags (trending_hastags): status 1 and the tags with their post counts.
 */
public class TrendingResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("trending")
    private List<TrendingItem> trending;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TrendingItem> getTrending() {
        return trending;
    }

    public static class TrendingItem {

        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        /**
         * A boxed Long, so it holds counts beyond the int range. It is null when the key is
         * absent.
         */
        @SerializedName("count")
        private Long count;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Long getCount() {
            return count;
        }
    }
}
