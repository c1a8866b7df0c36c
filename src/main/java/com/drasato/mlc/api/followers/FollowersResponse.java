/*
 * Gson model for one page of followers. data holds the Follower entries, and has_more, together
 * with the page URLs, tells whether another page follows. Paging fields such as current_page and
 * per_page are kept as strings here.
 */
package com.drasato.mlc.api.followers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FollowersResponse implements Serializable {

    @SerializedName("current_page")
    private String current_page;
    @SerializedName("data")
    private List<Follower> data;
    /**
     * Primitive boolean, so a missing has_more key reads as false through isHasMore().
     */
    @SerializedName("has_more")
    private boolean has_more;
    @SerializedName("next_page_url")
    private String next_page_url;
    @SerializedName("per_page")
    private String per_page;
    @SerializedName("prev_page_url")
    private String prev_page_url;
    @SerializedName("status")
    private String status;

    public List<Follower> getData() {
        return data;
    }

    public boolean isHasMore() {
        return has_more;
    }

    public String getStatus() {
        return status;
    }

    public static class Follower implements Serializable {

        @SerializedName("avatar")
        private String avatar;
        @SerializedName("name")
        private String name;
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("username")
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the user_id field as a String, not as a numeric id.
         */
        public String getUserId() {
            return user_id;
        }
    }
}
