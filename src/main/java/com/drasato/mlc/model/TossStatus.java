/*
 * Gson model for a toss-status reply; all four fields are strings, status included, unlike the
 * Integer status in the other response models.
 */
package com.drasato.mlc.model;

import com.google.gson.annotations.SerializedName;

public class TossStatus {
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    @SerializedName("lefttime")
    private String lefttime;
    @SerializedName("all_to_toss")
    private String allToToss;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
