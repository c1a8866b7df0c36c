/*
 * Gson fills a boxed status, a message and a LoginResponse.User, so the sign-up reply's user has
 * the same shape as the login reply's user. A missing status stays null.
 */
package com.drasato.mlc.apiresult;

import com.drasato.mlc.model.login.LoginResponse;
import com.google.gson.annotations.SerializedName;

/** Reply of the sign-up request: {status (1 or 0), message, user}. */
public class ProfileResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no "user" key.
     */
    @SerializedName("user")
    private LoginResponse.User user;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginResponse.User getUser() {
        return user;
    }
}
