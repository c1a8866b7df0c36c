/*
 * Holds a list of users parsed by Gson, together with a status string. Each UserItem carries
 * names, contact details, image links and activity flags, but only avatar, name, id and avatar3
 * have getters. Both classes implement Serializable, so a list can be written with Java
 * serialization. The message key is parsed but has no getter.
 */
package com.drasato.mlc.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserListResponse implements Serializable {

    @SerializedName("data")
    private List<UserItem> data;

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public List<UserItem> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class UserItem implements Serializable {

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("fname")
        private String fname;

        @SerializedName("lname")
        private String lname;

        @SerializedName("name")
        private String name;

        /**
         * A primitive int, like country_code, so a missing or null key leaves 0, which looks the
         * same as a real id of 0.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("phone")
        private String phone;

        @SerializedName("country_code")
        private int country_code;

        @SerializedName("username")
        private String username;

        @SerializedName("facebook_link")
        private String facebook_link;

        @SerializedName("image")
        private String image;

        @SerializedName("espn_id")
        private String espn_id;

        /**
         * Held as a String here, while other replies in this document read online as an Integer.
         */
        @SerializedName("online")
        private String online;

        @SerializedName("profile_url")
        private String profile_url;

        @SerializedName("avatar2")
        private String avatar2;

        @SerializedName("cover_image")
        private String cover_image;

        @SerializedName("avatar3")
        private String avatar3;

        @SerializedName("is_user_active")
        private String is_user_active;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getAvatar3() {
            return avatar3;
        }
    }
}
