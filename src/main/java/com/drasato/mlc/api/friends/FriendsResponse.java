/*
 * Gson model for a friends response whose data is a single FriendTree rather than a list.
 * FriendTree is recursive: each node carries a profile, relationship flags and its own data list
 * of further FriendTree nodes. A caller walks the tree from getData() down through each node's
 * getData(). Besides the parsed fields, each node keeps a view int and setters that only change
 * the in-memory copy.
 */
package com.drasato.mlc.api.friends;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FriendsResponse implements Serializable {

    @SerializedName("current_page")
    private String current_page;
    /**
     * A single object, not an array; a JSON array under "data" would fail to parse into this type.
     */
    @SerializedName("data")
    private FriendTree data;
    @SerializedName("has_more")
    private boolean has_more;
    @SerializedName("next_page_url")
    private String next_page_url;
    @SerializedName("per_page")
    private Integer per_page;
    @SerializedName("prev_page_url")
    private String prev_page_url;
    @SerializedName("total")
    private Integer total;

    public FriendTree getData() {
        return data;
    }

    public String getNextPageUrl() {
        return next_page_url;
    }

    public Integer getTotal() {
        return total;
    }

    public static class FriendTree implements Serializable {
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("avatar2")
        private String avatar2;
        @SerializedName("avatar3")
        private String avatar3;
        @SerializedName("country_code")
        private String country_code;
        @SerializedName("cover_image")
        private String cover_image;
        @SerializedName("espn_id")
        private String espn_id;
        @SerializedName("facebook_link")
        private String facebook_link;
        @SerializedName("fan_for")
        private String fan_for;
        @SerializedName("fname")
        private String fname;
        @SerializedName("id")
        private Integer id;
        @SerializedName("image")
        private String image;
        @SerializedName("is_friend")
        private Boolean is_friend;
        @SerializedName("is_requested")
        private Boolean is_requested;
        @SerializedName("is_user_active")
        private String is_user_active;
        @SerializedName("lname")
        private String lname;
        @SerializedName("mutaualfriends")
        private Integer mutaualfriends;
        @SerializedName("name")
        private String name;
        @SerializedName("online")
        private String online;
        @SerializedName("phone")
        private String phone;
        @SerializedName("profile_url")
        private String profile_url;
        @SerializedName("timezone")
        private String timezone;
        @SerializedName("username")
        private String username;
        @SerializedName("usertype")
        private String usertype;
        /**
         * Same key name as the outer response's data, but here it holds the child nodes. A node
         * with no "data" key gets null, while an empty JSON array gives an empty list.
         */
        @SerializedName("data")
        private List<FriendTree> data;

        /**
         * Not bound by SerializedName; it starts at 0 for each parsed node and is changed through
         * setView().
         */
        private int view = 0;

        /*--------------------Parameters--------------------*/

        @SerializedName("from_requested")
        private Boolean from_requested = null;

        /**
         * Like view, it is not bound to a named key, and each node starts with false.
         */
        private Boolean check = false;
        /*--------------------------------------------------*/


        /*---------------------Getters---------------------*/
        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns the child list itself, so changes made through it alter this node's children.
         */
        public List<FriendTree> getData() {
            return data;
        }

        public Boolean getFromRequested() {
            return from_requested;
        }

        public Integer getId() {
            return id;
        }

        public Boolean getIsFriend() {
            return is_friend;
        }

        public Boolean getIsRequested() {
            return is_requested;
        }

        public String getName() {
            return name;
        }

        public String getUsertype() {
            return usertype;
        }

        public int getView() {
            return view;
        }

        /*-------------------------------------------------*/

        /*-------------------Setters------------------*/
        public void setFromRequested(Boolean fromRequested) {
            // Like the other setters, this changes only this node; children in data keep their own
            // flags.
            from_requested = fromRequested;
        }

        public void setIsFriend(Boolean isFriend) {
            is_friend = isFriend;
        }

        public void setIsRequested(Boolean isRequested) {
            is_requested = isRequested;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        /**
         * Stores any int without a check. The value stays on this node and is not passed down to
         * its children.
         */
        public void setView(int view) {
            this.view = view;
        }
    }
}
