/*
 * Holds a Gson-mapped reply wrapping one Team, with a status string and a message. Team mirrors a
 * team record with names, images, a description, timestamps, ownership ids and match statistics.
 * Every value is kept as a string except the admin flag. Only the logo image and the match and
 * player statistics have getters.
 */
package com.drasato.mlc.model.teams;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamResponse implements Serializable {


    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Team data;

    public Team getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public static class Team implements Serializable {

        /**
         * The team id is a String here, not a number.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("short_name")
        private String short_name;

        @SerializedName("logo")
        private String logo;

        /**
         * Reads logo_image, not the separate logo field.
         */
        public String getLogoImage() {
            return logo_image;
        }

        @SerializedName("logo_image")
        private String logo_image;

        @SerializedName("emblem")
        private String emblem;

        @SerializedName("flag")
        private String flag;

        @SerializedName("current_designations")
        private String current_designations;

        @SerializedName("description")
        private String description;

        @SerializedName("slug")
        private String slug;

        @SerializedName("playing_since")
        private String playing_since;
        @SerializedName("creator_id")
        private String creator_id;

        /**
         * Timestamps stay as raw strings; no date parsing happens here.
         */
        @SerializedName("created_at")
        private String created_at;

        @SerializedName("updated_at")
        private String updated_at;

        @SerializedName("deleted_at")
        private String deleted_at;

        @SerializedName("user_id")
        private String user_id;

        /**
         * The statistics are strings, so numeric use needs a null check and parsing.
         */
        @SerializedName("matches_win")
        private String matches_win;

        @SerializedName("win_percentage")
        private String win_percentage;

        @SerializedName("matches")
        private String matches;

        /**
         * players_count and player_count are two distinct JSON keys, read by getPlayersCount and
         * getPlayerCount; nothing merges them.
         */
        @SerializedName("players_count")
        private String players_count;

        @SerializedName("player_count")
        private String player_count;

        /**
         * Boxed Integer, so it is null when is_admin is absent.
         */
        @SerializedName("is_admin")
        private Integer is_admin;

        public String getMatches() {
            return matches;
        }

        public String getMatchesWin() {
            return matches_win;
        }

        public String getPlayerCount() {
            return player_count;
        }

        public String getPlayersCount() {
            return players_count;
        }

        public String getWinPercentage() {
            return win_percentage;
        }
    }
}
