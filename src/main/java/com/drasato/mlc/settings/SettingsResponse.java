/*
 * Holds privacy settings parsed by Gson: a status, a message and a PrivacySettings object whose
 * options arrive as strings. The outer and nested classes both implement Serializable, so the
 * whole object can be written with Java serialization. getData and getPrivacy return the same
 * object.
 */
package com.drasato.mlc.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettingsResponse implements Serializable {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private PrivacySettings data;

    public static class PrivacySettings implements Serializable {
        @SerializedName("profile")
        private String profile;

        @SerializedName("phone_number")
        private String phoneNumber;

        @SerializedName("friend_request")
        private String friendRequest;

        @SerializedName("post")
        private String post;

        @SerializedName("moment")
        private String moment;

        /**
         * Parsed, but it has no getter, unlike the other five options.
         */
        @SerializedName("contacts")
        private String contacts;

        public String getProfile() { return profile; }
        public String getPhoneNumber() { return phoneNumber; }
        public String getFriendRequest() { return friendRequest; }
        public String getPost() { return post; }
        public String getMoment() { return moment; }
    }

    public Integer getStatus() { return status; }
    public String getMessage() { return message; }
    public PrivacySettings getData() { return data; }
    public PrivacySettings getPrivacy() { return data; }
}
