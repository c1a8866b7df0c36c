/*
 * Gson model of a bare reply carrying only a "message" string and a boxed Integer "status" code,
 * both read-only.
 */
package com.drasato.mlc.data.remote.player;

import com.google.gson.annotations.SerializedName;

public class MessageStatus {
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
