/*
 * Gson model for a paged list of fantasy-player rows: the response wraps a page, which carries the
 * rows and the next page's URL. Each row joins batting, bowling and fantasy-point figures with the
 * player's identity and team. Unlike the batting and bowling models, ids and innings counts here
 * are boxed Integers, while averages, run totals, wickets and fvp values are strings, so callers
 * null-check or parse depending on the field.
 */
package com.drasato.mlc.cricket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FantasyPlayersResponse {

    /**
     * Null when the reply has no "data" object.
     */
    @SerializedName("data")
    private FantasyPlayerPage data;
    @SerializedName("status")
    private String status;



    public static class FantasyPlayerPage implements Serializable {

        /**
         * Left null when the key is absent; Gson builds the list only from a JSON array.
         */
        @SerializedName("data")
        private List<FantasyPlayer> data = null;

        /**
         * Null for a reply without the key or with JSON null here.
         */
        @SerializedName("next_page_url")
        private String next_page_url;


        public List<FantasyPlayer> getData() {
            return data;
        }

        public String getNextPageUrl() {
            return next_page_url;
        }

    }
    public static class FantasyPlayer implements Serializable{

        @SerializedName("avatar")
        private String avatar;
        @SerializedName("bat_avg")
        private String batAvg;
        /**
         * Boxed Integer: a missing value reads as null, and auto-unboxing it into an int in a
         * caller throws NullPointerException.
         */
        @SerializedName("bat_inns")
        private Integer batInns;
        @SerializedName("bat_notout")
        private Integer batNotout;
        @SerializedName("bat_runs")
        private String batRuns;
        @SerializedName("bowl_avg")
        private String bowlAvg;
        @SerializedName("bowl_inns")
        private Integer bowlInns;
        @SerializedName("bowl_runs")
        private String bowlRuns;
        @SerializedName("count")
        private Integer count;
        @SerializedName("fvp")
        private String fvp;
        @SerializedName("fvp_avg")
        private String fvpAvg;
        @SerializedName("fvp_avg_bat")
        private String fvpAvgBat;
        @SerializedName("fvp_avg_bowl")
        private String fvpAvgBowl;
        @SerializedName("fvp_avg_field")
        private String fvpAvgField;
        /**
         * Declared as Object, so Gson stores whatever JSON type arrives: a String for text, a
         * Double for a number, a map for an object, a list for an array, or null; callers check
         * the type before use.
         */
        @SerializedName("image")
        private Object image;
        /**
         * Boxed Boolean, null when missing; Boolean.TRUE.equals(getIsActive()) reads null as
         * false.
         */
        @SerializedName("is_active")
        private Boolean isActive;
        @SerializedName("matches")
        private Integer matches;
        @SerializedName("name")
        private String name;
        /**
         * An Integer here but a string in the batting and bowling rows, so ids from those models
         * need parsing before they can be compared with this one.
         */
        @SerializedName("player_id")
        private Integer playerId;
        @SerializedName("team_id")
        private Integer teamId;
        @SerializedName("team_name")
        private String teamName;
        @SerializedName("team_slug")
        private String teamSlug;
        @SerializedName("tournament_id")
        private Integer tournamentId;
        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("username")
        private String username;
        /**
         * Wickets arrive as a string here but as an int in the bowling rows.
         */
        @SerializedName("wickets")
        private String wickets;

        public String getAvatar() {
            return avatar;
        }

        public String getBatAvg() {
            return batAvg;
        }

        public Integer getBatInns() {
            return batInns;
        }

        public Integer getBatNotout() {
            return batNotout;
        }

        public String getBatRuns() {
            return batRuns;
        }

        public String getBowlAvg() {
            return bowlAvg;
        }

        public Integer getBowlInns() {
            return bowlInns;
        }

        public String getBowlRuns() {
            return bowlRuns;
        }

        public Integer getCount() {
            return count;
        }

        public String getFvp() {
            return fvp;
        }

        public String getFvpAvg() {
            return fvpAvg;
        }

        public String getFvpAvgBat() {
            return fvpAvgBat;
        }

        public String getFvpAvgBowl() {
            return fvpAvgBowl;
        }

        public String getFvpAvgField() {
            return fvpAvgField;
        }

        public Object getImage() {
            return image;
        }

        public Boolean getIsActive() {
            return isActive;
        }

        public Integer getMatches() {
            return matches;
        }

        public String getName() {
            return name;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public Integer getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamSlug() {
            return teamSlug;
        }

        public Integer getTournamentId() {
            return tournamentId;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getWickets() {
            return wickets;
        }

    }

    public FantasyPlayerPage getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

}
