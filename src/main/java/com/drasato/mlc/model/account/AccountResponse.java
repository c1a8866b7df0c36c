/*
 * Holds a Gson-mapped reply to an account call with a message, a phone and a numeric status; only
 * the message and the status have getters.
 */
package com.drasato.mlc.model.account;

import com.google.gson.annotations.SerializedName;

public class AccountResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("phone")
    private String phone;

    @SerializedName("status")
    private int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
