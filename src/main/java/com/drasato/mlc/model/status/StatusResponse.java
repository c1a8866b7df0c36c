/*
 * Holds a Gson-mapped reply with a string message and a string status; the fields are public, so
 * they can be read directly as well as through the getters.
 */
package com.drasato.mlc.model.status;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusResponse implements Serializable {


   @SerializedName("message")

    public String  message;
    @SerializedName("status")

    public String status;


    public String getMessage() {
        return message;
    }
    public String getStatus() {
        return status;
    }
}
