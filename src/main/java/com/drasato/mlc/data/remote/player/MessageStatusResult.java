/*
 * Same two keys as MessageStatus, message text and Integer status, parsed by Gson into a separate
 * class with getters only.
 */
package com.drasato.mlc.data.remote.player;

import com.google.gson.annotations.SerializedName;

public class MessageStatusResult {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    @SerializedName("status")
    private Integer status;
}
