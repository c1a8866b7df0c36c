/*
 * Holds one player's profile text as Gson parses it from the "player_info" object, with getters
 * for batting order and style, bowling arm and style, playing level and role.
 */
package com.drasato.mlc.api.playerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerInfo
{

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("player_stat_for")
    private String playerStatFor;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("player_format")
    private Integer playerFormat;
    /**
     * Kept as a String, so a JSON number under "age" is read as its text instead of being parsed.
     */
    @Expose
    @SerializedName("age")
    private String age;
    @Expose
    @SerializedName("playing_level")
    private String playingLevel;
    @Expose
    @SerializedName("fvp")
    private String fvp;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("batting_style")
    private String battingStyle;
    @Expose
    @SerializedName("bowling_arm")
    private String bowlingArm;
    @Expose
    @SerializedName("batting_order")
    private String battingOrder;
    @Expose
    @SerializedName("bowling_style")
    private String bowlingStyle;

    public String getBattingOrder() {
        return battingOrder;
    }

    public String getBattingStyle() {
        return battingStyle;
    }

    public String getBowlingArm() {
        return bowlingArm;
    }

    public String getBowlingStyle() {
        return bowlingStyle;
    }

    public String getPlayingLevel() {
        return playingLevel;
    }

    public String getRole() {
        return role;
    }
}
