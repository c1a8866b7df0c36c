/*
 * Holds a Gson-mapped reply with a message, an integer status and a list of User records. User
 * mirrors a profile with an id, names, contact details, several images and social fields; getters
 * expose only a subset of them. getId and getUserId return the same id, and getAvatar and
 * getImageUrl return the same avatar.
 */
package com.drasato.mlc.model.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserListResponse implements Serializable {


    /**
     * The message and the status have no getters; only the list can be read.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private List<User> data = null;

    public List<User> getData() {
        return data;
    }


    /**
     * User is a non-static inner class, so in Java each User belongs to an enclosing
     * UserListResponse instance and cannot be created with new outside one.
     */
    public class User implements Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("username")
        private String username;
        @SerializedName("phone")
        private String phone;
        @SerializedName("email")
        private String email;
        @SerializedName("name")
        private String name;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        /**
         * A boxed Integer, unlike the phone, which stays a string; a missing country_code leaves
         * it null.
         */
        @SerializedName("country_code")
        private Integer countryCode;
        /**
         * A per-user status, separate from the reply-level status field of the enclosing class.
         */
        @SerializedName("status")
        private Integer status;

        public String getAvatar() {
            return avatar;
        }

        @SerializedName("avatar")
        private String avatar;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("avatar3")
        private String avatar3;
        @SerializedName("image")
        private String image;
        @SerializedName("online")
        private Integer online;
        /**
         * is_user_active is a String here, while MemberListResponse keeps it as a Boolean.
         */
        @SerializedName("is_user_active")
        private String is_user_active;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("cover_image")
        private String cover_image;
        @SerializedName("espn_id")
        private String espn_id;
        @SerializedName("profile_url")
        private String profile_url;
        @SerializedName("timezone")
        private String timezone;

        public String getAvatar3() {
            return avatar3;
        }

        public Integer getCountryCode() {
            return countryCode;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getId() {
            return id;
        }

        public Integer getUserId() {
            return id;
        }

        public String getImageUrl() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }


}
