/*
 * Gson model for a paged bowling-statistics reply, laid out like the batting one: a response wraps
 * a page, which holds per-player rows and the next page's URL. Rows mix types: the wicket counts
 * are primitive ints, overs is a boxed Float, and runs, averages, economy and best-bowling figures
 * stay strings. A short name is the one value set on the client after parsing.
 */
package com.drasato.mlc.cricket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BowlerStatsResponse {

    /**
     * Null when the reply has no "data" object; getStatus gives the raw status string beside it.
     */
    @SerializedName("data")
    private BowlerStatsPage data;
    @SerializedName("status")
    private String status;

    public static class BowlerStatsPage implements Serializable {

        /**
         * Null, not empty, when the key is absent, so callers that iterate need a null check.
         */
        @SerializedName("data")
        private List<BowlerStats> data = null;
        @SerializedName("next_page_url")
        private String next_page_url;

        public List<BowlerStats> getData() {
            return data;
        }

        public String getNextPageUrl() {
            return next_page_url;
        }

    }
    public static class BowlerStats implements Serializable{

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
        @SerializedName("hs")
        private String hs;
        @SerializedName("balls")
        private String balls;

        @SerializedName("hundreds")
        private String hundreds;
        @SerializedName("fifties")
        private String fifties;
        @SerializedName("fours")
        private String fours;
        @SerializedName("sixes")
        private String sixes;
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

        /**
         * Boxed, so getOvers returns null when the key is absent or null, and unboxing that in a
         * caller throws.
         */
        @SerializedName("overs")
        private Float overs;


        /**
         * Primitive int: a missing or JSON null value leaves 0 instead of null, so a zero here
         * cannot tell "no data" from "no wickets".
         */
        @SerializedName("wickets")
        private int wickets;

        /**
         * Defaults to 0 in the same way as wickets when the key is missing.
         */
        @SerializedName("five_or_more_wickets")
        private int five_or_more_wickets;



        @SerializedName("runs")
        private String runs;

        @SerializedName("avg")
        private String avg;

        /**
         * Like avg and sr, kept as a string, so callers parse it before comparing rows
         * numerically.
         */
        @SerializedName("er")
        private String er;

        @SerializedName("sr")
        private String sr;

        @SerializedName("bbi")
        private String bbi;

        public String getAvatar() {
            return avatar;
        }

        public String getAvg() {
            return avg;
        }

        public String getBbi() {
            return bbi;
        }

        public String getEr() {
            return er;
        }

        public int getFiveOrMoreWickets() {
            return five_or_more_wickets;
        }

        public String getFname() {
            return fname;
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

        public Float getOvers() {
            return overs;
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


        public String getTeamName() {
            return team_name;
        }

        public String getTournamentId() {
            return tournament_id;
        }

        public String getUserId() {
            return user_id;
        }
        public int getWickets() {
            return wickets;
        }



        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

    }

    public BowlerStatsPage getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

}
