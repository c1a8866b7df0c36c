/*
 * Maps a profile reply into parts read from sibling JSON keys. The data key becomes UserInfo, with
 * identity and contact fields, and the profile key becomes ProfileDetails, with personal
 * attributes; status and message are plain strings. Each part is null when its key is absent, so
 * getData and getProfile can each return null independently of the other.
 */
package com.drasato.mlc.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileResponse implements Serializable {

    @SerializedName(value = "data")
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    @SerializedName(value = "status")
    private String status;

    public String getStatus() {
        return status;
    }


    /**
     * Parsed from the message key, but no getter returns it.
     */
    @SerializedName(value = "message")
    private String message;

    public ProfileDetails getProfile() {
        return profile;
    }

    @SerializedName("profile")
    private ProfileDetails profile;


    /**
     * Static nested, so it needs no enclosing ProfileResponse. Every value, including dob, height
     * and weight, is kept as the raw string the server sent.
     */
    public static class ProfileDetails implements Serializable {

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getHeight() {
            return height;
        }

        public String getProfession() {
            return profession;
        }

        /**
         * sports_i_follow and sports_i_play are single strings, not lists, so any separator inside
         * them is passed through unsplit.
         */
        public String getSportsIFollow() {
            return sports_i_follow;
        }

        public String getSportsIPlay() {
            return sports_i_play;
        }

        /**
         * Returns the number text only. weight_unit is parsed alongside it but has no getter, so
         * the unit cannot be read through this class.
         */
        public String getWeight() {
            return weight;
        }

        @SerializedName("weight_unit")
        private String weight_unit;

        @SerializedName("dob")
        private String dob;

        @SerializedName(value = "gender")
        private String gender;

        @SerializedName("height")
        private String height;

        @SerializedName("profession")
        private String profession;

        @SerializedName("weight")
        private String weight;

        @SerializedName(value = "sports_i_follow")
        private String sports_i_follow;

        @SerializedName("sports_i_play")
        private String sports_i_play;


    }

    /**
     * Non-static inner class of ProfileResponse. Of its fields, only username and name have
     * getters; the rest are parsed and held.
     */
    public class UserInfo implements Serializable {

        @SerializedName("cover_image")
        private String cover_image;
        @SerializedName("email")
        private String email;
        @SerializedName("image")
        private String image;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("country_code")
        private Integer country_code;
        @SerializedName("phone")
        private String phone;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("avatar3")
        private String avatar3;
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("username")
        private String username;
        @SerializedName("online")
        private Integer online;

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        @SerializedName("profile_url")
        private String profileUrl;
        @SerializedName("is_requested")
        private Boolean is_requested;
        @SerializedName("is_friend")
        private Boolean is_friend;
        /**
         * Boolean wrappers such as is_user_active are null when the key is missing, so test them
         * against Boolean.TRUE rather than unboxing them.
         */
        @SerializedName("is_user_active")
        private Boolean is_user_active;
        @SerializedName("espn_id")
        private String  espn_id;
    }

}
