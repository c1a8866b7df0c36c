/*
 * Gson model of a match list response. data holds Match entries, each with both teams' ids, names
 * and logos, venue and status fields, scheduling flags and a list of Official records, alongside a
 * message and a numeric status. Official is declared beside Match as a nested class of the
 * response, not inside Match. Several getters are aliases: getTeamOneName() and getTeamAName()
 * read team_a_name, getTeamTwoName() and getTeamBName() read team_b_name, and getVenueName() and
 * getMatchVenue() read match_venue.
 */
package com.drasato.mlc.api.matches;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchesResponse implements Serializable {
    @SerializedName("data")
    private List<Match> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    public List<Match> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public static class Match implements Serializable {
        @SerializedName("extra_match")
        private String extraMatch;
        @SerializedName("group_name")
        private String groupName;
        @SerializedName("group_type")
        private String groupType;
        /**
         * Primitive boolean, so a missing is_enabled reads false, while is_scheduled below is
         * boxed and reads null when absent.
         */
        @SerializedName("is_enabled")
        private boolean isEnabled;
        @SerializedName("is_scheduled")
        private Boolean isScheduled;
        @SerializedName("match_id")
        private Integer matchId;
        @SerializedName("match_number")
        private Integer matchNumber;
        /**
         * match_on is kept as the raw string; no date parsing happens here.
         */
        @SerializedName("match_on")
        private String matchOn;
        @SerializedName("match_status")
        private String matchStatus;
        /**
         * match_status_id is held as a String, unlike the Integer ids such as matchId.
         */
        @SerializedName("match_status_id")
        private String matchStatusId;
        @SerializedName("match_venue")
        private String matchVenue;
        @SerializedName("match_venue_id")
        private String match_venue_id;
        /**
         * Null when the payload has no officials key, so callers iterating getOfficials() need a
         * null check.
         */
        @SerializedName("officials")
        private List<Official> officials;
        @SerializedName("schedule_type")
        private String scheduleType;
        @SerializedName("team_a_id")
        private Integer teamAId;
        @SerializedName("team_a_logo")
        private String teamALogo;
        @SerializedName("team_a_name")
        private String teamAName;
        @SerializedName("team_b_id")
        private Integer teamBId;
        @SerializedName("team_b_logo")
        private String teamBLogo;
        @SerializedName("team_b_name")
        private String teamBName;
        @SerializedName("tournament_id")
        private Integer tournamentId;

        public String getExtraMatch() {
            return extraMatch;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupType() {
            return groupType;
        }

        /**
         * The Java field is named isEnabled, but SerializedName binds it to is_enabled, so this
         * getter's name has no effect on parsing.
         */
        public boolean isEnabled() {
            return isEnabled;
        }

        public Boolean getIsScheduled() {
            return isScheduled;
        }

        public Integer getMatchId() {
            return matchId;
        }

        public Integer getMatchNumber() {
            return matchNumber;
        }

        public String getMatchOn() {
            return matchOn;
        }

        public String getMatchStatus() {
            return matchStatus;
        }

        public String getMatchStatusId() {
            return matchStatusId;
        }

        public String getMatchVenue() {
            return matchVenue;
        }

        public List<Official> getOfficials() {
            return officials;
        }

        public String getTeamALogo() {
            return teamALogo;
        }

        public String getTeamAName() {
            return teamAName;
        }

        public String getTeamBLogo() {
            return teamBLogo;
        }

        public String getTeamBName() {
            return teamBName;
        }

        public String getTeamOneName() {
            return teamAName;
        }

        public String getTeamTwoName() {
            return teamBName;
        }

        public String getVenueName() {
            return matchVenue;
        }
    }

    /**
     * Every field here is a String, match_id and the ids included, so a comparison with
     * Match.getMatchId() needs a String to Integer conversion.
     */
    public static class Official implements Serializable {

        @SerializedName("created_at")
        private String created_at;
        @SerializedName("id")
        private String id;
        @SerializedName("match_id")
        private String match_id;
        @SerializedName("role")
        private String role;
        @SerializedName("updated_at")
        private String updated_at;
        @SerializedName("user_id")
        private String user_id;

        public String getRole() {
            return role;
        }

        public String getUserId() {
            return user_id;
        }
    }
}
