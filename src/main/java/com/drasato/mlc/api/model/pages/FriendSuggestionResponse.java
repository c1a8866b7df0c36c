package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are public and also have setters. Gson writes the fields directly, so a setter runs
 * only when code calls it.
 */
public class FriendSuggestionResponse {
    @SerializedName("data")
    public FriendSuggestionPage data;
    @SerializedName("message")
    public String message;
    /**
     * Stays "1" when the reply has no status key, because the initializer runs before Gson fills
     * the fields. An explicit null in the reply overwrites it.
     */
    @SerializedName("status")
    public String status = "1";

    public FriendSuggestionPage getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStatus() {
        return this.status;
    }

    public void setData(FriendSuggestionPage friendSuggestionPage) {
        this.data = friendSuggestionPage;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }

    /**
     * Static nested, so it can be built without an enclosing response. items is null, not empty,
     * when "data" is absent.
     */
    public static class FriendSuggestionPage implements Serializable {
        @SerializedName("data")
        public List<FriendSuggestionEntry> items;
        @SerializedName("next_page_url")
        public String nextPageUrl;

        public List<FriendSuggestionEntry> getItems() {
            return this.items;
        }

        public void setItems(List<FriendSuggestionEntry> list) {
            this.items = list;
        }

        public void setNextPageUrl(String str) {
            this.nextPageUrl = str;
        }

        // Accepted but not stored.
        public void setCurrentPage(Integer value) {}
        public void setFrom(Integer value) {}
        public void setLastPage(Integer value) {}
        public void setPath(String value) {}
        /**
         * Takes a primitive int, so passing a null Integer throws NullPointerException at the call
         * site.
         */
        public void setPerPage(int value) {}
        public void setPrevPageUrl(String value) {}
        public void setTo(Integer value) {}
        public void setTotal(Integer value) {}

        /**
         * One suggested user. Only some fields have getters; the rest are read through the public
         * fields.
         */
        public static class FriendSuggestionEntry implements Serializable {
            @SerializedName("avatar")
            public String avatar;
            @SerializedName("avatar3")
            public String avatar3;
            @SerializedName("email")
            public String email;
            /**
             * fromRequested, friend and requested are primitive booleans, so they read false when
             * their keys are absent or null.
             */
            @SerializedName("from_requested")
            public boolean fromRequested;
            @SerializedName("is_friend")
            public boolean friend;
            @SerializedName("is_requested")
            public boolean requested;
            @SerializedName("location")
            public String location;
            /**
             * The key is spelled "mutaualfriends"; the reply must use that exact spelling, or the
             * field stays null.
             */
            @SerializedName("mutaualfriends")
            public String mutualFriends;
            @SerializedName("name")
            public String name;
            @SerializedName("phone")
            public String phone;
            @SerializedName("role")
            public String role;
            @SerializedName("usertype")
            public String userType;
            /**
             * userId comes from the "id" key, not from "user_id".
             */
            @SerializedName("id")
            public Integer userId;

            public void setName(String str) { this.name = str; }
            public void setPhone(String str) { this.phone = str; }

            public void setRole(String str) { this.role = str; }

            public void setUserType(String str) { this.userType = str; }
            public String getEmail() {
                return this.email;
            }
            public Integer getUserId() { return this.userId; }
            public Integer getId() { return this.userId; }
            public String getName() {
                return this.name;
            }

            public String getPhone() {
                return this.phone;
            }

            public String getRole() {
                return this.role;
            }

            public boolean isFromRequested() {
                return this.fromRequested;
            }

            public boolean isFriend() {
                return this.friend;
            }

            public boolean isRequested() {
                return this.requested;
            }

            public void setAvatar(String str) {
                this.avatar = str;
            }

            public void setAvatar3(String str) {
                this.avatar3 = str;
            }

            public void setEmail(String str) {
                this.email = str;
            }

            public void setFromRequested(boolean fromRequested) {
                this.fromRequested = fromRequested;
            }

            public void setUserId(Integer num) {
                this.userId = num;
            }

            public void setFriend(boolean friend) {
                this.friend = friend;
            }

            public void setRequested(boolean requested) {
                this.requested = requested;
            }

            public void setLocation(String str) {
                this.location = str;
            }

            public void setMutualFriends(String str) {
                this.mutualFriends = str;
            }

            // Accepted but not stored.
            public void setAvatar2(String value) {}
            public void setCity(String value) {}
            public void setCountry(String value) {}
            public void setCoverImage(String value) {}
            public void setFacebookLink(String value) {}
            public void setFname(String value) {}
            public void setFriendCount(Integer value) {}
            public void setLastSeen(String value) {}
            public void setLname(String value) {}
            public void setProfileUrl(String value) {}
            /**
             * This setStatus does nothing on the entry; the response-level status is a separate
             * field.
             */
            public void setStatus(String value) {}
            public void setUsername(String value) {}

            @SerializedName("fname")
            public String firstName;
            @SerializedName("lname")
            public String lastName;
            @SerializedName("avatarsmall")
            public String avatarSmall;
            @SerializedName("avatarmedium")
            public String avatarMedium;
            @SerializedName("is_user_active")
            public String isUserActive;
            @SerializedName("user_birthday")
            public String userBirthday;

            public void setFirstName(String str) { this.firstName = str; }
            public void setLastName(String str) { this.lastName = str; }
            public void setAvatarSmall(String str) { this.avatarSmall = str; }
            public void setAvatarMedium(String str) { this.avatarMedium = str; }
            public void setIsUserActive(String str) { this.isUserActive = str; }
            public void setUserBirthday(String str) { this.userBirthday = str; }

            @SerializedName("current_page")
            public String currentPage;

            public void setCurrentPage(String str) { this.currentPage = str; }
        }
    }
}
