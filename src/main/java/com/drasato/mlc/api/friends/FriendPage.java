/*
 * Gson model for one page of friends, with two lists of FriendUser (data and users) beside paging
 * fields and a like count. FriendUser holds a profile as sent, plus relationship flags (is_friend,
 * is_requested, from_requested). Those flags have setters, so callers can update them in memory
 * after an action without fetching again. Several getters are aliases: hasNextPage() and
 * isHasMore() both read has_more, and getUserId() and getId() both read id.
 */
package com.drasato.mlc.api.friends;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FriendPage implements Serializable {
    @SerializedName("current_page")
    private String current_page;
    /**
     * Separate from users below; each list is filled only from its own JSON key, so either can be
     * null on a given response.
     */
    @SerializedName("data")
    private List<FriendUser> data;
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
    /**
     * Boxed, so it is null when like_count is absent.
     */
    @SerializedName("like_count")
    private Integer like_count;
    @SerializedName("users")
    private List<FriendUser> users;

    public List<FriendUser> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return next_page_url;
    }

    public Integer getTotal() {
        return total;
    }

    public boolean isHasMore() {
        return has_more;
    }

    /**
     * Same field as isHasMore(); both read has_more, which is false when the key is absent.
     */
    public boolean hasNextPage() {
        return has_more;
    }

    public Integer getLikeCount() {
        return like_count;
    }

    public List<FriendUser> getUsers() {
        return users;
    }

    public static class FriendUser implements Serializable {


        /*--------------------Parameters--------------------*/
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
         * The explicit null matches the field's default, and Gson leaves it there when the payload
         * lacks from_requested.
         */
        @SerializedName("from_requested")
        private Boolean from_requested = null;

        /**
         * Not bound by SerializedName; it starts false for each parsed user.
         */
        private Boolean check = false;
        /*--------------------------------------------------*/


        /*---------------------Getters---------------------*/
        public String getAvatar3() {
            return avatar3;
        }


        //Getter for Fan for
        public String getFanFor() {
            // Copies the field into a local, then lowercases it with the default locale, and null
            // passes through. For example, "Sports" comes back as "sports" here while getType()
            // still returns "Sports".
            String fan_for = this.fan_for;
            return fan_for != null ? fan_for.toLowerCase() : fan_for;
        }


        public Boolean getFromRequested() {
            return from_requested;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Same value as getId(): the id field, not a separate user_id key.
         */
        public Integer getUserId() {
            return id;
        }

        /**
         * Returns avatar, not the separate image field.
         */
        public String getImageUrl() {
            return avatar;
        }

        /** What the user is a fan for, as sent (fan, achievement, persona, sports, style). */
        public String getType() {
            return fan_for;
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


        /*-------------------------------------------------*/

        /*-------------------Setters------------------*/
        public void setFromRequested(Boolean fromRequested) {
            // These setters change only this in-memory copy; nothing in this class sends the
            // change back to the server.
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
    }
}
