/*
 * Holds a standings table parsed by Gson: a status and a list of TeamStanding rows, each with
 * group, team and substitute names, match counts, points and run-rate text. Getters return the raw
 * values without conversion.
 */
package com.drasato.mlc.standings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StandingsResponse {

    public List<TeamStanding> getData() {
        return data;
    }

    @SerializedName(value = "data")
    private List<TeamStanding> data;

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public static class TeamStanding implements Serializable {

        public String getGroupName() {
            return group_name;
        }

        @SerializedName("group_name")
        private String group_name;

        /**
         * The only numeric counter here. It is a boxed Integer, so a missing no_result yields
         * null, not 0.
         */
        public Integer getNoResult ()
        {
            return no_result;
        }

        @SerializedName("no_result")
        private Integer no_result;

        /**
         * Match counts arrive as strings, so summing or sorting them needs parsing first; compared
         * as text, "10" sorts before "9".
         */
        public String getMatchesLoss ()
        {
            return matches_loss;
        }

        @SerializedName("matches_loss")
        private String matches_loss;

        public String getMatchesWon ()
        {
            return matches_won;
        }

        @SerializedName("matches_won")
        private String matches_won;

        /**
         * The id, team_id, tournament_id, created_at and updated_at fields are parsed but have no
         * getters.
         */
        @SerializedName("id")
        private String id;

        public String getMatchesTie ()
        {
            return matches_tie;
        }

        @SerializedName("matches_tie")
        private String matches_tie;

        public String getTeamName ()
        {
            return team_name;
        }

        @SerializedName("team_name")
        private String team_name;

        public String getSubstituteName ()
        {
            return substitute_name;
        }

        @SerializedName("substitute_name")
        private String substitute_name;

        @SerializedName("created_at")
        private String created_at;

        /**
         * Returned as text, for example "12", so convert it to a number before ranking teams.
         */
        public String getPoints ()
        {
            return points;
        }

        @SerializedName("points")
        private String points;

        /**
         * The run-rate value is passed through as text, with whatever sign or decimals the server
         * sends.
         */
        public String getNetRr ()
        {
            return net_rr;
        }

        @SerializedName("net_rr")
        private String net_rr;

        @SerializedName("team_id")
        private String team_id;

        public String getMatchesPlayed ()
        {
            return matches_played;
        }

        @SerializedName("matches_played")
        private String matches_played;

        @SerializedName("tournament_id")
        private String tournament_id;

        @SerializedName("updated_at")
        private String updated_at;

    }
}
