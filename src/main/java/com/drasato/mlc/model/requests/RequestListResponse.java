/*
 * Holds a Gson-mapped page of pending requests: a status string, a message, pagination and a list
 * of RequestUser entries, each with an id, a name and an avatar. The message has no getter, and
 * the pagination exposes only its next page URL.
 */
package com.drasato.mlc.model.requests;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RequestListResponse implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("pagination")
    private RequestPagination pagination;

    /**
     * Null when the JSON has no requests key, so check it before iterating.
     */
    @SerializedName("requests")
    private List<RequestUser> requests;

    public RequestPagination getPagination() {
        return pagination;
    }

    public List<RequestUser> getRequests() {
        return requests;
    }

    public String getStatus() {
        return status;
    }

    public static class RequestUser implements Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class RequestPagination implements Serializable {

        @SerializedName("current_page")
        private Integer current_page;

        @SerializedName("next_page_url")
        private String next_page_url;

        @SerializedName("prev_page_url")
        private String prev_page_url;

        /**
         * Primitive boolean, so an absent has_more key reads as false.
         */
        @SerializedName("has_more")
        private boolean has_more;

        @SerializedName("per_page")
        private Integer per_page;

        /**
         * Returns the raw value, which is null when next_page_url is absent or JSON null.
         */
        public String getNextPageUrl() {
            return next_page_url;
        }
    }
}
