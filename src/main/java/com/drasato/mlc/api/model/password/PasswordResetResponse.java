package com.drasato.mlc.api.model.password;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of forget-password: status 1 on success, type "phone" or "email", and user (the user id)
 * for the phone flow.
 */
public class PasswordResetResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("type")
    private String type;

    @SerializedName("user")
    private String user;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    /** The user id, as sent in "user". */
    public String getUserId() {
        return user;
    }
}
