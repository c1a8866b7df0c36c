package com.drasato.mlc.model.response.common;

import com.google.gson.annotations.SerializedName;

/**
 * A plain reply: a numeric status (1 = done) and a message.
 */
public class CommonResponse {
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
