/*
 * Holds a user directory reply parsed by Gson: a status string, a message and a list of entries
 * under the JSON key data. Each entry maps the server's user fields by @SerializedName and adds a
 * selected flag that no JSON key names, so callers can mark entries and read the mark back. Only
 * avatar, id and name have getters on the entry, so the other parsed fields are not readable
 * outside the class.
 */
package com.drasato.mlc.api.model.directory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserDirectoryResponse implements Serializable {
    @SerializedName("data")
    private List<UserDirectoryEntry> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<UserDirectoryEntry> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Declared without static, so every entry created in Java code needs an enclosing
     * UserDirectoryResponse instance.
     */
    public class UserDirectoryEntry implements Serializable {
        boolean selected;
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("email")
        private String email;
        @SerializedName("phone")
        private String phone;
        @SerializedName("username")
        private String username;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("avatar3")
        private String avatar3;
        @SerializedName("online")
        private Integer online;
        @SerializedName("is_friend")
        private Boolean is_friend;
        @SerializedName("is_user_active")
        private Boolean is_user_active;
        @SerializedName("espn_id")
        private String espn_id;
        @SerializedName("is_requested")
        private Boolean is_requested;
        @SerializedName("image")
        private String image;
        @SerializedName("cover_image")
        private String cover_image;
        @SerializedName("country_code")
        private Integer country_code;
        /**
         * A primitive int, so it reads 0 when the key is absent, while boxed fields such as online
         * stay null.
         */
        @SerializedName("is_mobile_verify")
        private int is_mobile_verify;
        @SerializedName("profile_url")
        private String profileUrl;

        public String getAvatar() {
            return avatar;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
