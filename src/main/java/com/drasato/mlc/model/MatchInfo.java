/*
 * Gson model for one match entry: an outer record (id, a break value, timestamps and an app-side
 * index) wraps a MatchDetails object read from the JSON key data. MatchDetails holds the teams,
 * tournament, venue, timing and a list of MatchOfficial entries. The outer and inner objects each
 * carry their own id, read through MatchInfo.getId and MatchDetails.getId respectively. The second
 * half of MatchDetails adds alias getters that map a second naming scheme onto the same backing
 * fields, so both schemes read identical values.
 */
package com.drasato.mlc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchInfo {
    @Expose
    @SerializedName("break")
    private String _break;
    /**
     * Typed Object, so Gson fills this with a String, Double, Boolean, List or map depending on
     * the JSON value; the same holds for description, matchType and updatedAt, and callers must
     * check the runtime type before casting.
     */
    @Expose
    @SerializedName("created_at")
    private Object createdAt;
    @Expose
    @SerializedName("data")
    private MatchDetails data;
    @Expose
    @SerializedName("description")
    private Object description;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("match_type")
    private Object matchType;
    @Expose
    @SerializedName("updated_at")
    private Object updatedAt;
    public int index = 0;

    public String getBreak() {
        return _break;
    }

    public MatchDetails getData() {
        return data;
    }

    public Integer getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Body of the match under the JSON key data. Its numeric fields are boxed Integer, so any of
     * them is null when its key is missing, and unboxing such a value into an int throws
     * NullPointerException.
     */
    public class MatchDetails {
        @Expose
        @SerializedName("chose_to")
        private Object choseTo;
        @Expose
        @SerializedName("end_time")
        private String endTime;
        @Expose
        @SerializedName("group_type")
        private String groupType;
        @Expose
        @SerializedName("group_value")
        private String groupValue;
        @Expose
        @SerializedName("id")
        private Integer id;
        /**
         * Kept as Integer rather than boolean, like isDls and isFollowOn, so a missing key gives
         * null rather than a false value.
         */
        @Expose
        @SerializedName("is_completed")
        private Integer isCompleted;
        @Expose
        @SerializedName("is_dls")
        private Integer isDls;
        @Expose
        @SerializedName("is_follow_on")
        private Integer isFollowOn;
        @Expose
        @SerializedName("match_number")
        private Integer matchNumber;
        @Expose
        @SerializedName("match_on")
        private String matchOn;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("no_extra_days")
        private Integer noExtraDays;
        /**
         * Null when the officials key is missing or null; otherwise Gson builds one MatchOfficial
         * per element of the JSON array.
         */
        @Expose
        @SerializedName("officials")
        private List<MatchOfficial> officials;
        @Expose
        @SerializedName("over_limit")
        private Integer overLimit;
        @Expose
        @SerializedName("overs")
        private Integer overs;
        @Expose
        @SerializedName("players_count")
        private Integer playersCount;
        @Expose
        @SerializedName("players_selected_api")
        private Object playersSelectedApi;
        @Expose
        @SerializedName("result")
        private Object result;
        @Expose
        @SerializedName("status")
        private Integer status;
        @Expose
        @SerializedName("team_a_id")
        private Integer teamAId;
        @Expose
        @SerializedName("team_a_image")
        private String teamAImage;
        @Expose
        @SerializedName("team_a_name")
        private String teamAName;
        @Expose
        @SerializedName("team_a_short_name")
        private String teamAShortName;
        @Expose
        @SerializedName("team_b_id")
        private Integer teamBId;
        @Expose
        @SerializedName("team_b_image")
        private String teamBImage;
        @Expose
        @SerializedName("team_b_name")
        private String teamBName;
        @Expose
        @SerializedName("team_b_short_name")
        private String teamBShortName;
        @Expose
        @SerializedName("toss_won_by")
        private Object tossWonBy;
        @Expose
        @SerializedName("tournament_id")
        private Integer tournamentId;
        @Expose
        @SerializedName("tournament_image")
        private String tournamentImage;
        @Expose
        @SerializedName("tournament_logo")
        private String tournamentLogo;
        @Expose
        @SerializedName("type")
        private Integer type;
        /**
         * Numeric venue key; getVenue below returns venueName, not this value.
         */
        @Expose
        @SerializedName("venue")
        private Integer venue;
        @Expose
        @SerializedName("venue_name")
        private String venueName;
        @Expose
        @SerializedName("visitors_count")
        private Integer visitorsCount;
        @Expose
        @SerializedName("winningTeam")
        private Object winningTeam;
        @Expose
        @SerializedName("won_by")
        private Integer wonBy;

        public Integer getId() {
            return id;
        }

        public String getMatchOn() {
            return matchOn;
        }
        public Integer getType() {
            return type;
        }
        public String getName() {
            return name;
        }

        public List<MatchOfficial> getOfficials() {
            return officials;
        }
        public Integer getOverLimit() {
            return overLimit;
        }
        public Integer getOvers() {
            return overs;
        }
        public Integer getPlayersCount() {
            return playersCount;
        }
        public Integer getTeamAId() {
            return teamAId;
        }
        public String getTeamAImage() {
            return teamAImage;
        }
        public String getTeamAName() {
            return teamAName;
        }
        public Integer getTeamBId() {
            return teamBId;
        }
        public String getTeamBImage() {
            return teamBImage;
        }
        public String getTeamBName() {
            return teamBName;
        }
        public Integer getTournamentId() {
            return tournamentId;
        }
        public String getTournamentImage() {
            return tournamentImage;
        }
        public String getTournamentLogo() {
            return tournamentLogo;
        }
        public String getVenueName() {
            return venueName;
        }

        // Names the match-setup screens read these fields by when they store the match locally.
        @SerializedName("balls_per_over")
        private Integer ballsPerOver;

        /**
         * Same value as getId: both read the inner id from data, not the outer MatchInfo id.
         */
        public Integer getMatchId() {
            return id;
        }

        /**
         * Alias of getType, returning the same Integer.
         */
        public Integer getMatchType() {
            return type;
        }

        /**
         * getMatchStartDateAndTime, getMatchDate and getStartTime all return the raw matchOn
         * string unchanged; none of them splits out a date or a time part, so each caller gets the
         * whole value.
         */
        public String getMatchStartDateAndTime() {
            return matchOn;
        }

        public String getMatchDate() {
            return matchOn;
        }

        public String getStartTime() {
            return matchOn;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * Reads the inner status of the match details, not any status of the enclosing response.
         */
        public Integer getMatchStatus() {
            return status;
        }

        /**
         * Returns the venue name string, not the Integer venue id.
         */
        public String getVenue() {
            return venueName;
        }

        /**
         * Throughout these aliases team one is always team A and team two is always team B, so
         * getTeamOneId equals getTeamAId and getTeamTwoName equals getTeamBName.
         */
        public Integer getTeamOneId() {
            return teamAId;
        }

        public String getTeamOneName() {
            return teamAName;
        }

        public String getTeamOneImage() {
            return teamAImage;
        }

        public Integer getTeamTwoId() {
            return teamBId;
        }

        public String getTeamTwoName() {
            return teamBName;
        }

        public String getTeamTwoImage() {
            return teamBImage;
        }

        /**
         * The logo aliases read the image fields, so getTeamALogo returns the same string as
         * getTeamAImage, and getTeamBLogo the same as getTeamBImage.
         */
        public String getTeamALogo() {
            return teamAImage;
        }

        public String getTeamBLogo() {
            return teamBImage;
        }

        /**
         * The match logo is the tournament logo and the match cover is the tournament image; both
         * come from tournament-level keys, not from anything match-specific.
         */
        public String getMatchLogoImage() {
            return tournamentLogo;
        }

        public String getMatchCoverImage() {
            return tournamentImage;
        }

        public Integer getBallsPerOver() {
            return ballsPerOver;
        }

        /**
         * Alias of getPlayersCount, reading the players_count key.
         */
        public Integer getPlayersPerTeam() {
            return playersCount;
        }
    }

    public class MatchOfficial {
        @Expose
        @SerializedName("is_active")
        private Integer isActive;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("role")
        private String role;
        @Expose
        @SerializedName("user_id")
        private Integer userId;

        @SerializedName("team_id")
        private Integer teamId;

        @SerializedName("player_id")
        private Integer playerId;

        public Integer getTeamId() {
            return teamId;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public Integer getIsActive() {
            return isActive;
        }

        public String getName() {
            return name;
        }

        public String getRole() {
            return role;
        }

        public Integer getUserId() {
            return userId;
        }

    }

}
