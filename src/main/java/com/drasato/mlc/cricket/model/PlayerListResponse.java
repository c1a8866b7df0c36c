/*
 * Maps a player statistics listing decoded by Gson, with the page one level down: the top-level
 * data key holds a PlayerPage, whose own data key holds the list of Player records and whose
 * next_page_url points to the following page. Callers reach the players through
 * getData().getData(), and either level can be null when its key is absent. Each Player carries
 * batting and fielding figures, user, team and tournament identifiers, and a short display name
 * the app sets itself.
 */
package com.drasato.mlc.cricket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayerListResponse {
    @SerializedName(value="data")
    private PlayerPage data;

    /**
     * A String here, unlike the int or Integer status in the other list responses, so it is
     * compared as text.
     */
    @SerializedName(value="status")
    private String status;


    public PlayerPage getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Player implements Serializable {
        @SerializedName(value="avatar")
        private String avatar;

        @SerializedName(value="avg")
        private String avg;

        @SerializedName(value="balls")
        private String balls;

        /**
         * catches, run_out and stumped are primitive int and default to 0 when absent, while the
         * other counts are String and stay null.
         */
        @SerializedName(value="catches")
        private int catches;

        /**
         * IDs are held as String, so compare them with equals rather than ==.
         */
        @SerializedName(value="player_id")
        private String player_id;

        @SerializedName(value="fifties")
        private String fifties;

        @SerializedName(value="fours")
        private String fours;

        @SerializedName(value="run_out")
        private int run_out;

        @SerializedName(value="stumped")
        private int stumped;

        @SerializedName(value="fname")
        private String fname;

        @SerializedName(value="hs")
        private String hs;

        @SerializedName(value="hundreds")
        private String hundreds;

        @SerializedName(value="inns")
        private String inns;

        @SerializedName(value="is_active")
        private String is_active;

        @SerializedName(value="lname")
        private String lname;

        @SerializedName(value="matches")
        private String matches;

        @SerializedName(value="name")
        private String name;

        @SerializedName(value="notout")
        private String notout;

        @SerializedName(value="outs")
        private String outs;

        @SerializedName(value="runs")
        private String runs;

        @SerializedName(value="sixes")
        private String sixes;

        @SerializedName(value="sr")
        private String sr;

        @SerializedName(value="user_id")
        private String user_id;

        @SerializedName(value="username")
        private String username;

        @SerializedName(value="team_id")
        private String team_id;

        @SerializedName(value="tournament_id")
        private String tournament_id;

        @SerializedName(value="team_name")
        private String team_name;

        @SerializedName(value="team_slug")
        private String team_slug;

        /**
         * Not annotated, so Gson fills it only from a key spelled shortname; otherwise it stays
         * null until setShortname runs.
         */
        private String shortname;

        public String getAvatar() {
            return avatar;
        }

        public String getTournamentId() {
            return tournament_id;
        }

        public String getPlayerId() {
            return player_id;
        }

        public String getUserId() {
            return user_id;
        }

        public int getRunOut() {
            return run_out;
        }

        public int getStumped() {
            return stumped;
        }

        public int getCatches() {
            return catches;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public String getShortname() {
            return shortname;
        }

        public String getFname() {
            return fname;
        }

        public String getName() {
            return name;
        }

        public String getTeamName() {
            return team_name;
        }
        public String getMatches() {
            return matches;
        }
    }


    /**
     * Serializable, and its Player elements are too, so a whole page can be written with Java
     * serialization.
     */
    public static class PlayerPage implements Serializable {
        @SerializedName(value="data")
        private List<Player> data;

        @SerializedName(value="next_page_url")
        private String next_page_url;


        public List<Player> getData() {
            return data;
        }

        /**
         * Null when the server omits next_page_url.
         */
        public String getNextPageUrl() {
            return next_page_url;
        }
    }



}
