/*
 * Holds a Gson-mapped page of friends: a status string, a message, pagination and a list of
 * FriendUser entries. Several accessors come in pairs that return the same field. getFriends and
 * getData share the list, and getMeta and getPagination share the pagination. In FriendUser,
 * getAvatar and getImageUrl share the avatar, and getId and getUserId share the id. FriendUser
 * also carries a selection flag and setters, so its instances can be built or changed on the
 * client after parsing.
 */
package com.drasato.mlc.model.requests;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FriendsResponse implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("pagination")
    private FriendPagination pagination;

    @SerializedName("friends")
    private List<FriendUser> friends = null;

    public List<FriendUser> getFriends() {
        return friends;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the same list object as getFriends, so a change made through one is seen through the
     * other.
     */
    public List<FriendUser> getData() {
        return friends;
    }

    /**
     * Returns the same pagination object as getPagination.
     */
    public FriendPagination getMeta() {
        return pagination;
    }

    public FriendPagination getPagination() {
        return pagination;
    }

    public String getStatus() {
        return status;
    }



    public static class FriendPagination implements Serializable {

        @SerializedName("current_page")
        private Integer current_page;

        @SerializedName("next_page_url")
        private String next_page_url;

        @SerializedName("prev_page_url")
        private String prev_page_url;

        /**
         * Primitive boolean, so a missing has_more key reads as false.
         */
        @SerializedName("has_more")
        private boolean has_more;

        @SerializedName("per_page")
        private Integer per_page;

        public String getNextPageUrl() {
            return next_page_url;
        }

        public String getNextPage() {
            return next_page_url;
        }
    }

    public static class FriendUser implements Serializable {

        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        @SerializedName("avatar")
        private String avatar;

        /**
         * These are primitive booleans, so absent keys leave false and never null.
         */
        @SerializedName("is_self")
        private boolean is_self;

        @SerializedName("is_friend")
        private boolean is_friend;

        @SerializedName("is_requested")
        private boolean is_requested;

        boolean selected;

        public String getAvatar() {
            return avatar;
        }

        public String getImageUrl() {
            return avatar;
        }

        public Integer getUserId() {
            return id;
        }

        public Integer getId() {
            return id;
        }

        public boolean isFriend(){
            return is_friend;
        }

        public boolean isRequested(){
            return is_requested;
        }

        public boolean isSelf(){
            return is_self;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Writes the same field that is_requested fills from the JSON, so it overrides the parsed
         * value.
         */
        public void setRequested(boolean requested){
            is_requested = requested;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
