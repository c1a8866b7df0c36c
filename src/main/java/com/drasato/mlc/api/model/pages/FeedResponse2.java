package com.drasato.mlc.api.model.pages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Users who posted with a hashtag ("hastag_user_data"): a status and the users, each with a name and image.
 */
public class FeedResponse2 {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<UserAvatar> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UserAvatar> getData() {
        return data;
    }
}
