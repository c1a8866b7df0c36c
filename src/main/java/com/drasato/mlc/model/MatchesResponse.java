/*
 * Gson model for a list of matches under the data key, with a status and a message.
 */
package com.drasato.mlc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchesResponse {

    /**
     * Null when the key is missing or null, so callers must check before iterating.
     */
    @Expose
    @SerializedName("data")
    private List<MatchInfo> data = null;

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("status")
    private Integer status;

    public List<MatchInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
