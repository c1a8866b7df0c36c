/*
 * Holds the reply to a like or unlike tap, as Gson fills it from the JSON keys: the request status
 * and message, the new like count, and the like record with its user. Callers read the outcome
 * through getAction and the count through getLikeCount or getCounts, which return the same field.
 */
package com.drasato.mlc.likes;

import com.google.gson.annotations.SerializedName;

public class CountLikesResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("counts")
    private Integer counts;
    @SerializedName("type")
    private String type;

    /**
     * The field has a leading underscore because case is a Java keyword, but the JSON key stays
     * "case".
     */
    @SerializedName("case")
    private String _case;

    @SerializedName("likes")
    private Like like;

    /** What the tap did: "liked" or "unliked" (the "case" key). */
    public String getAction() {
        return _case;
    }

    public Integer getLikeCount() {
        return counts;
    }

    /**
     * Neither nested class has getters, so their values exist only as Gson set them on parsing.
     */
    public static class Like {

        @SerializedName("id")
        private Integer id;
        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("likeable_id")
        private Integer likeableId;
        @SerializedName("user")
        private LikeUser user;

    }

    public static class LikeUser {

        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("name")
        private String name;
        @SerializedName("id")
        private Integer id;
        /**
         * Declared as Object, so Gson keeps whatever JSON type arrives: a string, a number read as
         * a Double, or null.
         */
        @SerializedName("phone")
        private Object phone;
        @SerializedName("country_code")
        private Integer countryCode;
        @SerializedName("username")
        private String username;
        @SerializedName("image")
        private String image;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("profile_url")
        private String profileUrl;
        @SerializedName("online")
        private Integer online;

    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getCounts() {
        return counts;
    }

    public String getType() {
        return type;
    }
}
