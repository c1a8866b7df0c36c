/*
 * Holds a Gson-parsed JSON reply; each annotation names the key its field reads, and only the
 * numeric data and the response text have getters.
 */
package com.drasato.mlc.apiresult;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse implements Serializable {

    @SerializedName("data")
    private int data;
    @SerializedName("status")
    private String status;
    @SerializedName("response")
    private String response;
    @SerializedName("code")
    private String code;

    public int getData() {
        return data;
    }

    public String getResponse() {
        return response;
    }
}
