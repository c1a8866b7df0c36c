/*
 * Holds a friend suggestion reply: a status, a message and a page object whose data key lists the
 * suggested users. All fields are public and also have setters, so these objects can be filled by
 * Gson from JSON or built by hand. Gson writes fields directly and does not call setters, so the
 * setters that store nothing only serve code that builds these objects itself. JSON keys with no
 * matching field, such as current_page on the page, are dropped. Each entry gives its id through
 * two getters and keeps friend state in three booleans.
 */
package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FriendSuggestionResponse {
    @SerializedName("data")
    public FriendSuggestionPage data;
    @SerializedName("message")
    public String message;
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

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class FriendSuggestionPage implements Serializable {
        @SerializedName("data")
        public List<FriendSuggestionEntry> items;
        /**
         * Public and without a getter, so readers use the field itself; a missing key leaves it
         * null.
         */
        @SerializedName("next_page_url")
        public String nextPageUrl;

        public List<FriendSuggestionEntry> getItems() {
            return this.items;
        }

        public void setItems(List<FriendSuggestionEntry> items) {
            this.items = items;
        }

        public void setNextPageUrl(String nextPageUrl) {
            this.nextPageUrl = nextPageUrl;
        }

        // Accepted but not stored.
        public void setCurrentPage(Integer value) {}
        public void setFrom(Integer value) {}
        public void setLastPage(Integer value) {}
        public void setPath(String value) {}
        /**
         * Takes a primitive int, unlike the Integer parameters around it, so passing a null
         * Integer here throws a NullPointerException on unboxing.
         */
        public void setPerPage(int value) {}
        public void setPrevPageUrl(String value) {}
        public void setTo(Integer value) {}
        public void setTotal(Integer value) {}

        /**
         * Static, so an entry can be created without an enclosing page instance.
         */
        public static class FriendSuggestionEntry implements Serializable {
            @SerializedName("avatar")
            public String avatar;
            @SerializedName("avatar3")
            public String avatar3;
            @SerializedName("email")
            public String email;
            /**
             * These three booleans are primitives, so a key missing from the JSON reads as false
             * rather than null.
             */
            @SerializedName("from_requested")
            public boolean fromRequested;
            @SerializedName("is_friend")
            public boolean friend;
            @SerializedName("is_requested")
            public boolean requested;
            @SerializedName("location")
            public String location;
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
             * Parsed from the key id, not user_id; getUserId and getId both return it.
             */
            @SerializedName("id")
            public Integer userId;

            public void setName(String name) { this.name = name; }
            public void setPhone(String phone) { this.phone = phone; }

            public void setRole(String role) { this.role = role; }

            public void setUserType(String userType) { this.userType = userType; }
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

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatar3(String avatar3) {
                this.avatar3 = avatar3;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFromRequested(boolean fromRequested) {
                this.fromRequested = fromRequested;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }

            public void setFriend(boolean friend) {
                this.friend = friend;
            }

            public void setRequested(boolean requested) {
                this.requested = requested;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setMutualFriends(String mutualFriends) {
                this.mutualFriends = mutualFriends;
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
             * Unlike setStatus on the outer response, this one discards its argument, so an entry
             * keeps no status.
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
            /**
             * A String here, while the search and directory entries parse is_user_active as a
             * Boolean.
             */
            @SerializedName("is_user_active")
            public String isUserActive;
            @SerializedName("user_birthday")
            public String userBirthday;

            public void setFirstName(String firstName) { this.firstName = firstName; }
            public void setLastName(String lastName) { this.lastName = lastName; }
            public void setAvatarSmall(String avatarSmall) { this.avatarSmall = avatarSmall; }
            public void setAvatarMedium(String avatarMedium) { this.avatarMedium = avatarMedium; }
            public void setIsUserActive(String isUserActive) { this.isUserActive = isUserActive; }
            public void setUserBirthday(String userBirthday) { this.userBirthday = userBirthday; }

            /**
             * Stores current_page as a String on each entry, apart from the page-level
             * setCurrentPage(Integer), which keeps nothing.
             */
            @SerializedName("current_page")
            public String currentPage;

            public void setCurrentPage(String currentPage) { this.currentPage = currentPage; }
        }
    }
}
