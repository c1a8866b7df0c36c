/*
 * Gson model for a single-comment response. The outer object holds the comment, a message, a
 * numeric status and a one_time flag, and CommentDetail embeds its author as CommentAuthor under
 * the "user" key. Callers read getComment() and then the detail getters. getComment() returns null
 * when the payload has no "comment" key, so check it before use.
 */
package com.drasato.mlc.api.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentDetailResponse {
    @SerializedName("comment")
    private CommentDetail comment;
    @SerializedName("message")
    private String message;
    /**
     * Boxed Boolean, so a payload without one_time leaves null here rather than false.
     */
    @SerializedName("one_time")
    private Boolean oneTime;
    @SerializedName("status")
    private Integer status;

    public CommentDetail getComment() {
        return comment;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public static class CommentDetail{
        @SerializedName("comment")
        private String comment;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("id")
        private Integer id;
        @SerializedName("parent_id")
        private String parentId;
        @SerializedName("post_id")
        private Integer post_id;
        @SerializedName("text")
        private String text;
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("user")
        private CommentAuthor user;
        @SerializedName("user_id")
        private Integer userId;

        public String getComment() {
            return comment;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Reads the snake_case post_id field and returns null when that key is absent.
         */
        public Integer getPostId() {
            return post_id;
        }

        /**
         * The author id is kept as a String, while CommentDetail.userId is an Integer.
         */
        public static class CommentAuthor implements Serializable {
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;
        }
    }


}
