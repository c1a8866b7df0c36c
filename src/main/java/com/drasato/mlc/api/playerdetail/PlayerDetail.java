/*
 * Groups one player's detail for Gson: a PlayerInfo profile, a PlayerStats table, a formats list,
 * and the player and user ids.
 */
package com.drasato.mlc.api.playerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerDetail
{

    @Expose
    @SerializedName("player_info")
    private PlayerInfo playerInfo;
    @Expose
    @SerializedName("table")
    private PlayerStats table;
    /**
     * Declared as List<Object>, so Gson fills it with generic values, such as maps for JSON
     * objects and Doubles for numbers.
     */
    @Expose
    @SerializedName("formats")
    private List<Object> formats = null;
    @Expose
    @SerializedName("player_id")
    private Integer player_id;
    @Expose
    @SerializedName("player_user_id")
    private Integer player_user_id;

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public Integer getPlayerId() {
        return player_id;
    }

    public Integer getPlayerUserId() {
        return player_user_id;
    }
}
