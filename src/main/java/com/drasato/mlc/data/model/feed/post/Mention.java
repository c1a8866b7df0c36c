package com.drasato.mlc.data.model.feed.post;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user mentioned in a post.
 */
public class Mention implements Serializable {
    @SerializedName("user_id")
    private String user_id;

    public String getUserId() {
        return user_id;
    }
}
