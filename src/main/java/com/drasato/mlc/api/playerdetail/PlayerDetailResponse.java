/*
 * Wraps the player detail reply: Gson reads status, message and the PlayerDetail under "data", and
 * any key missing from the JSON leaves its field null for the getter to return.
 */
package com.drasato.mlc.api.playerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerDetailResponse {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("data")
    private PlayerDetail data;
    @Expose
    @SerializedName("message")
    private String message;

    public PlayerDetail getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
