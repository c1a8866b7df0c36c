package com.drasato.mlc.api.model.fan;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of fanning or unfanning a post (post_fan, post_unfan): status "1" or "0", the message,
 * and the fan type now set on the post.
 */
public class FanResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("fan_type")
    private String fanType;

    @SerializedName("fan_for")
    private String fanFor;

    @SerializedName("action")
    private String action;

    @SerializedName("type")
    private String type;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getFanType() {
        return fanType;
    }

    public String getFanFor() {
        return fanFor;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }
}
