/*
 * Holds a status string and a type string parsed by Gson; it is Serializable, so it can be written
 * with Java serialization.
 */
package com.drasato.mlc.status;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusTypeResponse implements Serializable {

    @SerializedName("status")
    String status;

    @SerializedName("type")
    String type;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
