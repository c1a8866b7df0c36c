/*
 * Gson model for a response envelope whose data key holds one PagedResponse page of player
 * profiles, alongside an Integer status and a message.
 */
package com.drasato.mlc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @Expose
    @SerializedName("data")
    private PagedResponse data;

    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("message")
    private String message;

    public PagedResponse getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

}
