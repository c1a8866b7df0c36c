/*
 * Gson reads a sport list reply into a status, a message and a list of SportPreference entries
 * taken from the data key. Each entry has setters for its follow state and follower count, so both
 * can be changed in place on a parsed entry without fetching the list again.
 */
package com.drasato.mlc.sports.preference;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SportPreferenceResponse {
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    List<SportPreference> sports;

    public List<SportPreference> getSports() {
        return sports;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing SportPreferenceResponse.
     */
    public class SportPreference implements Serializable {
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        @SerializedName("sport_image")
        private String sport_image;
        @SerializedName("follower_count")
        private Integer follower_count;
        @SerializedName("post_count")
        private Integer post_count;
        /**
         * A primitive boolean, so a missing follow key reads as false.
         */
        @SerializedName("follow")
        private boolean follow;

        public Integer getFollowerCount() {
            return follower_count;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSportImage() {
            return sport_image;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public void setFollowerCount(Integer follower_count) {
            this.follower_count = follower_count;
        }
    }
}
