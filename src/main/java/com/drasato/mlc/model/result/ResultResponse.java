/*
 * Holds a Gson-mapped reply with a message and a status, both strings, read through getters.
 */
package com.drasato.mlc.model.result;

import com.google.gson.annotations.SerializedName;

public class ResultResponse {


    @SerializedName("message")
    String message;
    @SerializedName("status")
    String status;

    public String getMessage() {
        return message;
    }
    public String getStatus() {
        return status;
    }
}
