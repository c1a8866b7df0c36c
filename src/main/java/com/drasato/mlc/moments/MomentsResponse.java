/*
 * Gson maps a page of moments into this tree: the envelope holds status, message, the list of
 * moments and a pagination block whose has_more flag tells whether more pages exist. Each moment
 * carries post and file ids plus media links, read through a few getters.
 */
package com.drasato.mlc.moments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MomentsResponse implements Serializable {

    @SerializedName("status")
    private String status;

    /**
     * Only the key spelled "messgae" is mapped, so a response using "message" leaves getMessage
     * returning null.
     */
    @SerializedName("messgae")  // Typo in API response
    private String messgae;

    @SerializedName("data")
    private List<Moment> data;

    @SerializedName("pagination")
    private MomentsPagination pagination;

    // Getters
    public String getStatus() { return status; }
    public String getMessage() { return messgae; }
    public List<Moment> getData() { return data; }
    public MomentsPagination getPagination() { return pagination; }

    // =========================
    // Pagination Model
    // =========================
    public static class MomentsPagination implements Serializable {

        @SerializedName("current_page")
        private String current_page;

        @SerializedName("next_page_url")
        private String next_page_url;

        @SerializedName("prev_page_url")
        private String prev_page_url;

        @SerializedName("per_page")
        private String per_page;

        /**
         * Boxed Boolean, null when the key is missing; check for null before using it as a
         * condition, or unboxing throws.
         */
        @SerializedName("has_more")
        private Boolean has_more;

        // Getters
        public Boolean getHasMore() { return has_more; }
    }

    // =========================
    // Moment Model
    // =========================
    public static class Moment implements Serializable {

        /**
         * Ids, counts and media links are all Strings; likes and comments must be parsed before
         * any arithmetic.
         */
        @SerializedName("moments_id")
        private String moments_id;

        @SerializedName("post_id")
        private String post_id;

        @SerializedName("type")
        private String type;

        @SerializedName("thumbnail")
        private String thumbnail;

        @SerializedName("video")
        private String video;

        @SerializedName("small_image")
        private String small_image;

        @SerializedName("large_image")
        private String large_image;

        @SerializedName("likes")
        private String likes;

        @SerializedName("comments")
        private String comments;

        @SerializedName("moments_file_id")
        private String moments_file_id;

        // Getters
        public String getType() { return type; }
        public String getThumbnail() { return thumbnail; }
        public String getLargeImage() { return large_image; }
        public String getMomentsFileId() { return moments_file_id; }
        public String getPostId() { return post_id; }
    }
}
