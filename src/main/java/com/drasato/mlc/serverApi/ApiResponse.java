/*
 * Gson-mapped server reply carrying status, type, message and an integer data field; only status
 * has a getter, so callers can read just that one.
 */
package com.drasato.mlc.serverApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Integer data;

    public Integer getStatus() {
        return status;
    }

}
