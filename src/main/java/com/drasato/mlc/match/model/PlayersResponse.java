/*
 * Gson model for a player-list reply: a status, a message and a list of id-and-name summaries, all
 * Serializable so the list can go through Java serialization. Setters let callers build or replace
 * the list and its entries on the client.
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayersResponse implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the key is absent, until setPlayers replaces it.
     */
    @SerializedName("players")
    private List<PlayerSummary> players = null;


    public List<PlayerSummary> getPlayers() {
        return players;
    }

    public void setPlayers(List<PlayerSummary> players) {
        this.players = players;
    }

    public static class PlayerSummary implements Serializable {
        @SerializedName("name")
        private String name;

        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
