/*
 * Maps a JSON reply with a string status, a message and a "teams" list whose entries each carry a
 * name and a team id.
 */
package com.drasato.mlc.teams;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamsResponse implements Serializable {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("teams")
    List<Team> teams;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public static class Team implements Serializable {
        @SerializedName("name")
        private String name;

        /**
         * Held as a String, so ids compare with equals, and "7" and "07" count as different teams.
         */
        @SerializedName("team_id")
        private String team_id;

        public String getName() {
            return name;
        }

        public String getTeamId() {
            return team_id;
        }
    }
}
