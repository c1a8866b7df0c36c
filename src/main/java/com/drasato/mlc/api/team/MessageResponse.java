/*
 * Gson model for replies that carry only a message and a boxed status, which is null when absent.
 */
package com.drasato.mlc.api.team;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

}
