/*
 * Holds the reply to a like request; is_liked arrives as text, so callers compare strings rather
 * than test a boolean.
 */
package com.drasato.mlc.likes;

import com.google.gson.annotations.SerializedName;

public class LikeResponse {


    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    @SerializedName("is_liked")
    private String isLiked;
    @SerializedName("count")
    private Integer count;
    @SerializedName("type")
    private String type;

    @SerializedName("result")
    private String result;

    public String getIsLiked() {
        return isLiked;
    }

    /**
     * Returns the same field as getIsLiked; the count and type keys are parsed into fields with no
     * getter.
     */
    public String getLikeStatus() {
        return isLiked;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
