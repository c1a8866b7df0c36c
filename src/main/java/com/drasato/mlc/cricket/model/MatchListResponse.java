/*
 * Gson model for a match-list reply: an int status and a list of match rows, each giving format,
 * name, status, time, venue and both teams' names and scores. Scores, time and match_on are
 * strings, while ids, counts and status codes are boxed Integers that read as null when missing.
 * Only some of the parsed fields have a getter; Gson fills the rest, but this class does not
 * expose them.
 */
package com.drasato.mlc.cricket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchListResponse {

    /**
     * Primitive int, so a reply without a status reads as 0.
     */
    @SerializedName("status")
    private int status;
    /**
     * Null rather than empty when the key is absent.
     */
    @SerializedName("data")
    private List<MatchInfo> data = null;

    /**
     * A non-static inner class, so each row holds a reference to an enclosing MatchListResponse.
     */
    public class MatchInfo implements Serializable {
        @SerializedName("active_team_id")
        private Integer activeTeamId;

        @SerializedName("format")
        private String format;

        @SerializedName("id")
        private Integer id;

        @SerializedName("is_match")
        private Integer isMatch;

        @SerializedName("match_on")
        private String matchOn;

        @SerializedName("name")
        private String name;

        @SerializedName("overs")
        private Integer overs;

        @SerializedName("result")
        private String result;

        /**
         * The row's own status, separate from the response's int status; it is a boxed Integer and
         * may be null.
         */
        @SerializedName("status")
        private Integer status;

        @SerializedName("team_a")
        private Integer teamA;

        @SerializedName("team_a_id")
        private Integer teamAId;

        @SerializedName("team_a_logo")
        private String teamALogo;

        @SerializedName("team_a_name")
        private String teamAName;

        /**
         * Stored as a string, so callers show it as given or parse it themselves.
         */
        @SerializedName("team_a_score")
        private String teamAScore;

        @SerializedName("team_b")
        private Integer teamB;

        @SerializedName("team_b_id")
        private Integer teamBId;

        @SerializedName("team_b_logo")
        private String teamBLogo;

        @SerializedName("team_b_name")
        private String teamBName;

        @SerializedName("team_b_score")
        private String teamBScore;

        @SerializedName("team_won_by")
        private String teamWonBy;

        @SerializedName("time")
        private String time;

        @SerializedName("tournament_id")
        private Integer tournamentId;

        @SerializedName("type")
        private Integer type;

        @SerializedName("venue_name")
        private String  venueName;

        @SerializedName("visitors_count")
        private Integer visitorsCount;

        @SerializedName("won_by")
        private Integer wonBy;

        public String getFormat() {
            return format;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getStatus() {
            return status;
        }

        public String getTeamAName() {
            return teamAName;
        }

        public String getTeamAScore() {
            return teamAScore;
        }

        public String getTeamBName() {
            return teamBName;
        }

        public String getTeamBScore() {
            return teamBScore;
        }

        public String getTime() {
            return time;
        }

        public String getVenueName() {
            return venueName;
        }
    }

    public List<MatchInfo> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
