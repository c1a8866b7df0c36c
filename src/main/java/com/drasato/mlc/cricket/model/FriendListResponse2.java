/*
 * Holds one page of a friend list decoded by Gson. The top-level object carries a numeric status,
 * the list of Friend entries and the URLs of the neighbouring pages, and each Friend maps one JSON
 * user record. Gson fills each annotated field from the key named in @SerializedName, so Java
 * field names may differ from the keys. Callers read the page through getData and getNextPageUrl,
 * then may change the request flags and short name of each friend through its setters.
 */
package com.drasato.mlc.cricket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FriendListResponse2 {
    /**
     * Primitive int, so a response without this key leaves it at 0 rather than null.
     */
    @SerializedName(value="status")
    private int status;

    @SerializedName(value="data")
    private List<Friend> data;

    @SerializedName(value="next_page_url")
    private String next_page_url;

    @SerializedName(value="previous_page_url")
    private String previous_page_url;

    public static class Friend implements Serializable {
        @SerializedName(value="id")
        private int id;

        @SerializedName(value="name")
        private String name;

        @SerializedName(value="fname")
        private String fname;

        @SerializedName(value="lname")
        private String lname;

        @SerializedName(value="role")
        private String role;

        @SerializedName(value="avatar")
        private String avatar;

        @SerializedName(value="mutaualfriends")
        private String mutaualfriends;

        /**
         * The request-state flags are boxed Boolean, so an absent or JSON-null key leaves them
         * null, and unboxing one in a condition would throw NullPointerException.
         */
        @SerializedName(value="is_friend")
        private Boolean is_friend;

        @SerializedName(value="is_requested")
        private Boolean is_requested;

        @SerializedName(value="from_requested")
        private Boolean from_requested = null;

        @SerializedName(value="usertype")
        private String usertype = null;

        private String shortname;

        /**
         * Gson builds Friend through its implicit no-arg constructor, so this initializer runs and
         * the value stays TRUE unless the JSON has this key or setSendrequesttemp changes it.
         */
        private Boolean sendrequesttemp = Boolean.TRUE;

        private Boolean check = Boolean.FALSE;


        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Boolean getFromRequested() {
            return from_requested;
        }

        public String getRole() {
            return role;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMutaualfriends() {
            return mutaualfriends;
        }

        public Boolean getIsFriend() {
            return is_friend;
        }

        public Boolean getIsRequested() {
            return is_requested;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setIsFriend(Boolean is_friend) {
            this.is_friend = is_friend;
        }

        public void setIsRequested(Boolean is_requested) {
            this.is_requested = is_requested;
        }

        public void setFromRequested(Boolean from_requested) {
            this.from_requested = from_requested;
        }

        public void setSendrequesttemp(Boolean sendrequesttemp) {
            this.sendrequesttemp = sendrequesttemp;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public String getShortname() {
            return shortname;
        }



    }

    public List<Friend> getData() {
        return data;
    }

    /**
     * Returns null when the response omits next_page_url or sends it as null.
     */
    public String getNextPageUrl() {
        return next_page_url;
    }

    public int getStatus() {
        return status;
    }
}
