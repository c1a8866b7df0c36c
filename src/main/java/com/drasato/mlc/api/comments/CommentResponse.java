/*
 * Gson model for a response that wraps one comment record with a string status; every id in
 * Comment, moment_files_id included, is held as a String.
 */
package com.drasato.mlc.api.comments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentResponse implements Serializable {

    @SerializedName("comment")
    private Comment comment;
    @SerializedName("status")
    private String status;

    /**
     * Non-static inner class, so each Comment instance is tied to an enclosing CommentResponse.
     */
    public class Comment implements Serializable {
        @SerializedName("comment")
        private String comment;
        @SerializedName("id")
        private String id;
        @SerializedName("moment_files_id")
        private String moment_files_id;
        @SerializedName("post_id")
        private String post_id;
        @SerializedName("user_id")
        private String user_id;
    }
}
