/*
 * Gson maps a disclaimer reply onto four fields, and each field is read back through its own
 * getter.
 */
package com.drasato.mlc.sports.disclaimer;

import com.google.gson.annotations.SerializedName;

public class DisclaimerResponse {
    /**
     * A primitive int, so a missing status key leaves 0, which cannot be told apart from a real 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("target")
    private String target;
    @SerializedName("disclaimer")
    private String disclaimer;

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getTarget() {
        return target;
    }
}
