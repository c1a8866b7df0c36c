/*
 * Models a JSON response that carries a status, a message and a list of teams, decoded by Gson
 * through the @SerializedName key on each field. The outer class and its nested Team both
 * implement Serializable, so a decoded response or a single team can go through Java serialization
 * whole. Every value, numeric-looking ones included, is kept as a String, and any parsing is left
 * to callers.
 */
package com.drasato.mlc.teams2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamListResponse implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("player_id")
    private String player_id;

    /**
     * Gson fills this list with one Team for each element of the JSON data array. If the key is
     * absent the field stays null, so callers should check it before iterating.
     */
    @SerializedName("data")
    private List<Team> data;

    public TeamListResponse() {
    }

    public List<Team> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
    /**
     * The status is returned as text, so checks against it must be string comparisons, unlike the
     * integer status in the innings model.
     */
    public String getStatus() {
        return status;
    }


    public static class Team implements Serializable {
        public Team() {
        }
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("slug")
        private String slug;
        @SerializedName("short_name")
        private String short_name;
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("is_admin")
        private String is_admin;
        @SerializedName("matches")
        private String matches;
        @SerializedName("matches_win")
        private String matches_win;

         @SerializedName("current_designations")
        private String current_designations;
        /**
         * Counts, percentages and flags such as is_admin arrive as text, so the reader must parse
         * a value like "75.5" and handle a null or non-numeric value.
         */
        @SerializedName("players_count")
        private String players_count;
        @SerializedName("win_percentage")
        private String win_percentage;
        @SerializedName("logo")
        private String logo;
         @SerializedName("logo_image")
        private String logo_image;
         @SerializedName("flag")
        private String flag;
         @SerializedName("emblem")
        private String emblem;
       @SerializedName("description")
        private String description;
       @SerializedName("country")
        private String country;
       @SerializedName("playing_since")
        private String playing_since;
       @SerializedName("creator_id")
        private String creator_id;
       @SerializedName("created_at")
        private String created_at;
       @SerializedName("updated_at")
        private String updated_at;
     @SerializedName("deleted_at")
        private String deleted_at;
        @SerializedName("team_id")
        private String team_id;




        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShortName() {
            return short_name;
        }

        public String getUserId() {
            return user_id;
        }

        public String getMatches() {
            return matches;
        }

        public String getLogoImage() {
            return logo_image;
        }

        public String getPlayersCount() {
            return players_count;
        }

        public String getWinPercentage() {
            return win_percentage;
        }

        public String getIsAdmin() {
            return is_admin;
        }

        public String getMatchesWin() {
            return matches_win;
        }

        /**
         * id and team_id are read from different JSON keys and exposed separately, and nothing
         * here ties one to the other.
         */
        public String getTeamId() {
            return team_id;
        }


    }
}
