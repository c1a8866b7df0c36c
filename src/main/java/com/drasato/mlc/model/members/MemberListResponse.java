/*
 * Holds a Gson-mapped reply listing members: a status kept as a string, a message and a list of
 * Member records. Each Member mirrors a user profile with names, a phone number, several avatar
 * and image links, social and friendship markers, and counts. Most of these fields have no getter;
 * only id, name and avatar3 can be read from a Member.
 */
package com.drasato.mlc.model.members;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MemberListResponse implements Serializable {

    /**
     * Status arrives as a String here, unlike the integer status in CountResponse and
     * AccountResponse, so compare it as text.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<Member> data;

    public List<Member> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public static class Member implements Serializable {
        @SerializedName("id")
        private Integer id;
        /**
         * This is a primitive int, so an absent user_id leaves 0, while the boxed id stays null.
         */
        @SerializedName("user_id")
        private int user_id;
        @SerializedName("username")
        private String username;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("name")
        private String name;
        @SerializedName("profile_url")
        private String profileUrl;
        @SerializedName("phone")
        private String phone;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("image")
        private String image;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("avatar3")
        private String avatar3;
        @SerializedName("country_code")
        private Integer country_code;
        /**
         * These boxed Boolean flags are null when their keys are absent, so unboxing them can
         * throw NullPointerException.
         */
        @SerializedName("is_friend")
        private Boolean is_friend;
        @SerializedName("online")
        private Integer online;
        @SerializedName("is_user_active")
        private Boolean is_user_active;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("cover_image")
        private String cover_image;
        @SerializedName("is_requested")
        private Boolean is_requested;
        @SerializedName("is_fan")
        private String is_fan;
        @SerializedName("espn_id")
        private String espn_id;
        /**
         * The counts are typed String, so any arithmetic on them needs parsing first.
         */
        @SerializedName("moments_count")
        private String moments_count;
        @SerializedName("friend_count")
        private String friend_count;
        @SerializedName("fan_count")
        private String fan_count;

        public String getAvatar3() {
            return avatar3;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }
}
