/*
 * Holds only a text status and message from a reply; both fields are package-private and are read
 * through getters.
 */
package com.drasato.mlc.sports.status;

import com.google.gson.annotations.SerializedName;

public class SimpleStatus {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
