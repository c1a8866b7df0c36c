/*
 * Holds a user's cricket details as Gson reads them from JSON; there are no getters or setters, so
 * the fields are only set and read by reflection, through Gson or Java serialization.
 */
package com.drasato.mlc.user2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CricketProfile implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("user_id")
    @Expose
    private Integer userId;

    @SerializedName("batting_order")
    @Expose
    private String battingOrder;

    @SerializedName("role")
    @Expose
    private String role;

    @SerializedName("batting_style")
    @Expose
    private String battingStyle;

    @SerializedName("bowling_style")
    @Expose
    private String bowlingStyle;

    @SerializedName("bowling_arm")
    @Expose
    private String bowlingArm;

    @SerializedName("playing_level")
    @Expose
    private String playingLevel;

    @SerializedName("start_play_year")
    @Expose
    private String startPlayYear;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Typed Object, so Gson stores JSON null as null, a string as a String and a number as a
     * Double.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
}
