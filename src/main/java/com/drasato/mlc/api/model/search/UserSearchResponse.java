/*
 * Holds a user search reply: a status string, a message and a list of matching users under data.
 * Entries are static nested classes parsed by Gson through @SerializedName, and they expose only
 * avatar, avatar3, name and two separate ids.
 */
package com.drasato.mlc.api.model.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserSearchResponse implements Serializable {
    @SerializedName("data")
    private List<UserSearchEntry> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<UserSearchEntry> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Static, unlike the directory entry, so it can be built without an enclosing response.
     */
    public static class UserSearchEntry implements Serializable {
        @SerializedName("id")
        private Integer id;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("username")
        private String username;
        @SerializedName("phone")
        private String phone;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("avatar3")
        private String avatar3;
        @SerializedName("image")
        private String image;
        @SerializedName("cover_image")
        private String cover_image;
        @SerializedName("country_code")
        private Integer country_code;
        @SerializedName("online")
        private Integer online;
        @SerializedName("is_friend")
        private Boolean is_friend;
        @SerializedName("is_requested")
        private Boolean is_requested;
        @SerializedName("espn_id")
        private String espn_id;
        @SerializedName("is_user_active")
        private Boolean is_user_active;
        /**
         * These counts and is_fan are held as Strings, so any arithmetic needs parsing first; a
         * value like "12" stays text.
         */
        @SerializedName("moments_count")
        private String moments_count;
        @SerializedName("fan_count")
        private String fan_count;
        @SerializedName("friend_count")
        private String friend_count;
        @SerializedName("is_fan")
        private String is_fan;
        @SerializedName("profile_url")
        private String profileUrl;
        /**
         * A primitive int from user_id, separate from id: a reply without user_id leaves this 0,
         * while a missing id leaves getId returning null.
         */
        @SerializedName("user_id")
        private int user_id;

        public String getAvatar3() {
            return avatar3;
        }

        /**
         * Returns avatar; the field parsed from image has no getter.
         */
        public String getImageUrl() {
            return avatar;
        }

        public int getUserId() {
            return user_id;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
