/*
 * Parses a role lookup reply into a message, a status and a list of Role entries, each carrying
 * one role string. getData returns null if the data key is missing.
 */
package com.drasato.mlc.role;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoleResponse implements Serializable {

    public String getMessage() {
        return message;
    }

    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    @SerializedName("status")
    String status;

    public List<Role> getData() {
        return data;
    }

    @SerializedName("data")
    private List<Role> data;

    public static class Role implements Serializable {

        @SerializedName("role")
        String role;

        public String getRole() {
            return role;
        }
    }
}
