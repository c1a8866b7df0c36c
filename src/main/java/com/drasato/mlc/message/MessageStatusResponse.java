/*
 * Holds a message request's status text from Gson; the message key is parsed but has no getter.
 */
package com.drasato.mlc.message;

import com.google.gson.annotations.SerializedName;

public class MessageStatusResponse {


    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
