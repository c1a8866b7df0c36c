/*
 * Maps the player list reply through Gson: a status, a message and a "data" list of PlayerSummary
 * records. Each record holds ids, name, username, tournament and team fields, fvp values and an
 * avatar, and getters expose the list, the status and several summary fields.
 */
package com.drasato.mlc.serverApi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayerListResponse implements Serializable
{

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Null until Gson sees a "data" key, so getData() returns null for a reply without that key
     * and an empty list for "data": [].
     */
    @SerializedName("data")
    private List<PlayerSummary> data = null;

    public List<PlayerSummary> getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public class PlayerSummary implements Serializable {
        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("player_id")
        private Integer playerId;
        @SerializedName("name")
        private String name;
        @SerializedName("username")
        private String username;
        @SerializedName("tournament_id")
        private Integer tournamentId;
        @SerializedName("team_id")
        private Integer teamId;
        @SerializedName("team_name")
        private String teamName;
        @SerializedName("team_slug")
        private String teamSlug;
        /**
         * fvp and its batting, bowling and fielding parts are Strings, so numeric JSON values
         * arrive as their text.
         */
        @SerializedName("fvp")
        private String fvp;
        @SerializedName("fvp_batting")
        private String fvpBatting;
        @SerializedName("fvp_bowling")
        private String fvpBowling;
        @SerializedName("fvp_fielding")
        private String fvpFielding;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("id")
        private Integer id;

        public String getAvatar() {
            return avatar;
        }

        public String getFvp() {
            return fvp;
        }

        public String getFvpBatting() {
            return fvpBatting;
        }

        public String getFvpBowling() {
            return fvpBowling;
        }

        public String getFvpFielding() {
            return fvpFielding;
        }

        public String getName() {
            return name;
        }

        public String getTeamName() {
            return teamName;
        }

        /**
         * Boxed, so it is null when "user_id" is absent, and unboxing it to int then throws
         * NullPointerException.
         */
        public Integer getUserId() {
            return userId;
        }
    }

}
