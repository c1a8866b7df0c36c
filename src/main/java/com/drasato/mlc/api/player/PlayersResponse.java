/*
 * Maps a player list reply through Gson: status and message beside a list of PlayerEntry records
 * holding id, name and team_id.
 */
package com.drasato.mlc.api.player;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayersResponse implements Serializable
{

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Starts as null and stays null when the reply has no "players" key, so callers of
     * getPlayers() must check it.
     */
    @SerializedName("players")
    private List<PlayerEntry> players = null;

    public List<PlayerEntry> getPlayers() {
        return players;
    }

    public static class PlayerEntry implements Serializable
    {

        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("team_id")
        private Integer team_id;

        public Integer getId()
        {
            return id;
        }
        public String getName()
        {
            return name;
        }
    }
}
