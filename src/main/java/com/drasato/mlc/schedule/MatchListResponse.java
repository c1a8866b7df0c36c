/*
 * Gson turns a match list reply into a numeric status, a message and a list of MatchSchedule
 * entries. Each entry carries teams, venue, start, group data and its own nested list of Official
 * records. Because MatchSchedule extends GetScheduleResponse.Data, a parsed entry can be passed
 * wherever that type is expected. The fields declared here have no setters, so their values come
 * only from deserialization.
 */
package com.drasato.mlc.schedule;

import com.drasato.mlc.objects.autoComplete.ScheduleObject.GetScheduleResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchListResponse implements Serializable {

    /**
     * Integer rather than int, so a reply without a status key leaves null instead of 0; check for
     * null before unboxing.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no data key, because Gson leaves a missing field at its default and
     * does not make an empty list.
     */
    @SerializedName("data")
    private List<MatchSchedule> data;

    public List<MatchSchedule> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the same list object as getData, so a change made through either reference is seen
     * through the other.
     */
    public List<MatchSchedule> getMatches() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public static class MatchSchedule extends GetScheduleResponse.Data implements Serializable {
        @SerializedName("match_id")
        private Integer matchId;
        @SerializedName("match_status")
        private String matchStatus;
        @SerializedName("match_status_id")
        private String matchStatusId;
        @SerializedName("match_venue")
        private String matchVenue;
        @SerializedName("team_a_id")
        private Integer teamAId;
        @SerializedName("team_a_name")
        private String teamAName;
        @SerializedName("team_a_logo")
        private String teamALogo;
        @SerializedName("team_b_id")
        private Integer teamBId;
        @SerializedName("team_b_name")
        private String teamBName;
        @SerializedName("team_b_logo")
        private String teamBLogo;
        @SerializedName("match_on")
        private String matchOn;
        @SerializedName("match_number")
        private Integer matchNumber;
        @SerializedName("officials")
        private List<Official> officials;
        /**
         * Unlike its neighbours this keeps the snake_case JSON name, and it has no getter in this
         * class.
         */
        @SerializedName("match_venue_id")
        private String match_venue_id;
        @SerializedName("extra_match")
        private String extraMatch;
        @SerializedName("tournament_id")
        private Integer tournamentId;
        @SerializedName("group_type")
        private String groupType;
        @SerializedName("group_name")
        private String groupName;
        /**
         * A Boolean wrapper, so a missing key gives null and getIsScheduled can return null as
         * well as true or false.
         */
        @SerializedName("is_scheduled")
        private Boolean isScheduled;
        @SerializedName("schedule_type")
        private String scheduleType;

        public String getExtraMatch() {
            return extraMatch;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupType() {
            return groupType;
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

        /**
         * getVenueName and getMatchVenue both return matchVenue; there is no separate venue name
         * field.
         */
        public String getVenueName() {
            return matchVenue;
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
    }

    /**
     * Every field is a String, ids and timestamps included, and only role and user id have
     * getters.
     */
    public static class Official implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("role")
        private String role;
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("match_id")
        private String match_id;
        @SerializedName("created_at")
        private String created_at;
        @SerializedName("updated_at")
        private String updated_at;

        public String getRole() {
            return role;
        }

        /**
         * Exposes the snake_case user_id field under a camelCase getter name.
         */
        public String getUserId() {
            return user_id;
        }
    }
}
