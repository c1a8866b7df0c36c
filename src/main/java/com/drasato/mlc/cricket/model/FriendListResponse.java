/*
 * Gson model for a friend-list reply: an int status, a message and a list of entries, each with a
 * user id, a user type and three relationship flags. The flags are boxed Booleans that may be
 * null, and the helper methods turn null into false.
 */
package com.drasato.mlc.cricket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FriendListResponse implements Serializable {

    /**
     * Primitive int, so a reply without a status reads as 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("data")
    private List<FriendEntry> data = null;


    public List<FriendEntry> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class FriendEntry implements Serializable{
        @SerializedName("user_id")
        private int user_id;
        @SerializedName("usertype")
        private String usertype;
        @SerializedName("is_friend")
        private Boolean is_friend;


        @SerializedName("is_requested")
        private Boolean is_requested;


        @SerializedName("from_requested")
        private Boolean from_requested;

        public Boolean getIsFriend() {
            return is_friend;
        }
        public String getUsertype() {
            return usertype;
        }

        public int getUserId() {
            return user_id;
        }

        public Boolean getIsRequested() {
            return is_requested;
        }

        public Boolean getFromRequested() {
            return from_requested;
        }

        /**
         * Boolean.TRUE.equals gives false for both false and null, so a missing is_friend counts
         * as not a friend.
         */
        public boolean isFriend() {
            return Boolean.TRUE.equals(getIsFriend());
        }

        /** True when a friend request to this user is pending. */
        public boolean isRequestSent() {
            return Boolean.TRUE.equals(getIsRequested());
        }
    }

}
