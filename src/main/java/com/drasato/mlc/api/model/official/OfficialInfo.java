package com.drasato.mlc.api.model.official;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of adding officials (add_official): status 1 on success, 0 with a message otherwise.
 */
public class OfficialInfo {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
