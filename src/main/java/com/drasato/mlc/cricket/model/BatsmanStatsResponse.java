/*
 * Gson model for a paged batting-statistics reply: the top object wraps a page, and the page holds
 * a list of per-player rows and the next page's URL. Nearly every statistic, including runs,
 * averages and strike rate, arrives and is exposed as a string, so callers parse before any
 * arithmetic. The only value filled on the client is the short name, set after parsing and read
 * back through its getter.
 */
package com.drasato.mlc.cricket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BatsmanStatsResponse {

    /**
     * Null when the reply carries no "data" object, so callers check it before reading rows.
     */
    @SerializedName("data")
    private BatsmanStatsPage data;
    @SerializedName("status")
    private String status;

    /**
     * Implements Serializable, unlike the enclosing response, so a page can go through Java
     * serialization on its own.
     */
    public static class BatsmanStatsPage implements Serializable {

        /**
         * Stays null when the key is absent; Gson builds a list here only when the reply has a
         * JSON array.
         */
        @SerializedName("data")
        private List<BatsmanStats> data = null;
        /**
         * Null when the key is missing or holds JSON null.
         */
        @SerializedName("next_page_url")
        private String next_page_url;

        public List<BatsmanStats> getData() {
            return data;
        }

        public String getNextPageUrl() {
            return next_page_url;
        }

    }
    public static class BatsmanStats implements Serializable{

        /**
         * The row's own id is an Integer, while player_id, user_id and team_id are kept as
         * strings.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("player_id")
        private String player_id;
        @SerializedName("name")
        private String name;
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("username")
        private String username;
        @SerializedName("matches")
        private String matches;
        @SerializedName("inns")
        private String inns;
        @SerializedName("notout")
        private String notout;
        @SerializedName("outs")
        private String outs;
        @SerializedName("runs")
        private String runs;
        @SerializedName("hs")
        private String hs;
        @SerializedName("hundreds")
        private String hundreds;
        @SerializedName("fifties")
        private String fifties;
        @SerializedName("fours")
        private String fours;
        @SerializedName("sixes")
        private String sixes;
        @SerializedName("balls")
        private String balls;
        @SerializedName("avg")
        private String avg;
        @SerializedName("sr")
        private String sr;
        @SerializedName("tournament_id")
        private String tournament_id;
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("team_name")
        private String team_name;
        @SerializedName("team_id")
        private String team_id;
        @SerializedName("team_slug")
        private String team_slug;
        @SerializedName("is_active")
        private String is_active;

        private String shortname;

        public String getAvatar() {
            return avatar;
        }

        public String getAvg() {
            return avg;
        }

        public String getFifties() {
            return fifties;
        }

        public String getFname() {
            return fname;
        }

        public String getFours() {
            return fours;
        }

        public String getHs() {
            return hs;
        }

        public String getHundreds() {
            return hundreds;
        }

        public String getInns() {
            return inns;
        }

        public String getMatches() {
            return matches;
        }

        public String getName() {
            return name;
        }

        public String getNotout() {
            return notout;
        }

        public String getPlayerId() {
            return player_id;
        }

        public String getRuns() {
            return runs;
        }

        public String getShortname() {
            return shortname;
        }

        public String getSixes() {
            return sixes;
        }

        public String getSr() {
            return sr;
        }

        public String getTeamName() {
            return team_name;
        }

        public String getTournamentId() {
            return tournament_id;
        }

        public String getUserId() {
            return user_id;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

    }

    public BatsmanStatsPage getData() {
        return data;
    }

}
