/*
 * Maps a paged list of matches from JSON with Gson: the outer object gives a status, a message, a
 * has-more flag, the next page URL and the list of Match records. Each Match holds team,
 * tournament, venue, timing, role and status fields, plus CurrentOver and Scores, which Gson fills
 * from the nested objects under currentOver and scores. Most fields carry @Expose, which matters
 * only when the Gson instance is built with excludeFieldsWithoutExposeAnnotation; fields without
 * it are then skipped. Only Match and its nested types are Serializable, so a single match can be
 * passed on with Java serialization but the list wrapper cannot.
 */
package com.drasato.mlc.cricket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchListResponse2{

    /**
     * Boxed, so a missing has_more key makes getHasMore return null, not false.
     */
    @Expose
    @SerializedName("has_more")
    private Boolean hasMore;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("next_page_url")
    private String nextPageUrl;

    /**
     * The null initializer is also what remains when the data key is absent, so callers that
     * iterate getData must check for null first.
     */
    @Expose
    @SerializedName("data")
    private List<Match> data = null;

    public List<Match> getData() {
        return data;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Java serialization needs every non-transient field type to be serializable, which is why
     * CurrentOver and Scores implement it too; adding a field of a non-serializable type would
     * make writing a Match throw NotSerializableException.
     */
    public static class Match implements Serializable {

        @Expose
        @SerializedName("batting_team_id")
        private Integer battingTeamId;

        @Expose
        @SerializedName("bowling_team_id")
        private Integer bowlingTeamId;

        @Expose
        @SerializedName("can_update")
        private Boolean canUpdate;

        @Expose
        @SerializedName("commentary_url")
        private String commentaryUrl;

        @Expose
        @SerializedName("current_inning")
        private Integer currentInning;

        @Expose
        @SerializedName("current_inning_number")
        private Integer currentInningNumber;

        /**
         * The key is camel case, unlike the snake_case keys around it, so it must match the server
         * spelling exactly.
         */
        @Expose
        @SerializedName("currentOver")
        private CurrentOver currentOver;

        @Expose
        @SerializedName("display_abandon_match_button")
        private Boolean displayAbandonMatchButton;

        @Expose
        @SerializedName("id")
        private Integer id;

        @Expose
        @SerializedName("is_follow_on")
        private Boolean isFollowOn;

        @Expose
        @SerializedName("is_followed")
        private Boolean isFollowed;

        /**
         * The state flags is_match, is_match_end and is_match_started arrive as numbers and are
         * held as Integer, while is_tie and is_match_abandoned are Boolean; getIsMatchStarted
         * therefore returns a number that may be null.
         */
        @Expose
        @SerializedName("is_match")
        private Integer isMatch;

        @Expose
        @SerializedName("is_match_abandoned")
        private Boolean isMatchAbandoned;

        @Expose
        @SerializedName("is_match_end")
        private Integer isMatchEnd;

        @Expose
        @SerializedName("is_match_started")
        private Integer isMatchStarted;

        @Expose
        @SerializedName("is_player")
        private Boolean isPlayer;

        /**
         * These selection and role flags are String, not Boolean, so callers compare the text the
         * server sends instead of testing a truth value.
         */
        @Expose
        @SerializedName("is_playerselected")
        private String isPlayerselected;

        @Expose
        @SerializedName("is_playing_eleven_selected")
        private String isPlayingElevenSelected;

        @Expose
        @SerializedName("is_scorer")
        private String isScorer;

        @Expose
        @SerializedName("is_super_over_selected")
        private Boolean isSuperOverSelected;

        @Expose
        @SerializedName("is_team_a_playing_eleven_selected")
        private String isTeamAPlayingElevenSelected;

        @Expose
        @SerializedName("is_team_b_playing_eleven_selected")
        private String isTeamBPlayingElevenSelected;

        @Expose
        @SerializedName("is_tie")
        private Boolean isTie;

        @Expose
        @SerializedName("is_toss_done")
        private String isTossDone;

        @Expose
        @SerializedName("is_umpire")
        private String isUmpire;

        @SerializedName("is_admin")
        private Boolean is_admin;

        @SerializedName("is_edit_button")
        private Boolean is_edit_button;

        @Expose
        @SerializedName("match_break_status")
        private String matchBreakStatus;

        @Expose
        @SerializedName("match_current_status")
        private String matchCurrentStatus;

        @Expose
        @SerializedName("match_id")
        private Integer matchId;

        @Expose
        @SerializedName("match_status_message")
        private String matchStatusMessage;

        @Expose
        @SerializedName("match_type")
        private Integer matchType;

        @Expose
        @SerializedName("mom_name")
        private String momName;

        @Expose
        @SerializedName("next_ball_id")
        private Integer nextBallId;

        @Expose
        @SerializedName("no_extra_days")
        private Integer noExtraDays;

        @Expose
        @SerializedName("players_count")
        private Integer playersCount;

        @Expose
        @SerializedName("result")
        private String result;

        @Expose
        @SerializedName("role")
        private String role;

        /**
         * Filled from a nested JSON object; if the key is missing, getScores returns null, so a
         * chained call such as getScores().getTeamARuns() needs a null check.
         */
        @Expose
        @SerializedName("scores")
        private Scores scores;

        @Expose
        @SerializedName("status")
        private Integer status;

        @Expose
        @SerializedName("team_a_full_name")
        private String teamAFullName;

        @Expose
        @SerializedName("team_a_id")
        private Integer teamAId;

        @Expose
        @SerializedName("team_a_logo")
        private String teamALogo;

        @Expose
        @SerializedName("team_a_name")
        private String teamAName;

        @Expose
        @SerializedName("team_b_full_name")
        private String teamBFullName;

        @Expose
        @SerializedName("team_b_id")
        private Integer teamBId;

        @Expose
        @SerializedName("team_b_logo")
        private String teamBLogo;

        @Expose
        @SerializedName("team_b_name")
        private String teamBName;

        @Expose
        @SerializedName("team_won_by")
        private String teamWonBy;

        /**
         * Kept as raw text beside time_zone; nothing here parses it, so its format is whatever the
         * server sends.
         */
        @Expose
        @SerializedName("time")
        private String time;

        @Expose
        @SerializedName("time_zone")
        private String time_zone;

        @Expose
        @SerializedName("tournament_cover")
        private String tournamentCover;

        @Expose
        @SerializedName("tournament_id")
        private Integer tournamentId;

        @Expose
        @SerializedName("tournament_logo")
        private String tournamentLogo;

        @Expose
        @SerializedName("tournament_name")
        private String tournamentName;

        @Expose
        @SerializedName("tournament_parent_id")
        private Integer tournamentParentId;

        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("venue")
        private String venue;

        @Expose
        @SerializedName("venue_name")
        private String venueName;

        @Expose
        @SerializedName("visitors_count")
        private Integer visitorsCount;

        @Expose
        @SerializedName("won_by")
        private Integer wonBy;

        public static class CurrentOver implements Serializable {

            @Expose
            @SerializedName("over_id")
            private Integer overId;

            @Expose
            @SerializedName("over_number")
            private Integer overNumber;
        }

        /**
         * Runs, wickets, overs and run rates are all String, so any arithmetic on them needs the
         * caller to parse them first.
         */
        public static class Scores implements Serializable {

            @Expose
            @SerializedName("is_team_a_active")
            private Boolean isTeamAActive;

            @Expose
            @SerializedName("team_a_overs")
            private String teamAOvers;

            @Expose
            @SerializedName("team_a_run_rate")
            private String teamARunRate;

            @Expose
            @SerializedName("team_a_runs")
            private String teamARuns;

            @Expose
            @SerializedName("team_a_wickets")
            private String teamAWickets;

            @Expose
            @SerializedName("team_b_overs")
            private String teamBOvers;

            @Expose
            @SerializedName("team_b_run_rate")
            private String teamBRunRate;

            @Expose
            @SerializedName("team_b_runs")
            private String teamBRuns;

            @Expose
            @SerializedName("team_b_wickets")
            private String teamBWickets;

            public String getTeamAOvers() {
                return teamAOvers;
            }

            public String getTeamARuns() {
                return teamARuns;
            }

            public String getTeamAWickets() {
                return teamAWickets;
            }

            public String getTeamBOvers() {
                return teamBOvers;
            }

            public String getTeamBRuns() {
                return teamBRuns;
            }

            public String getTeamBWickets() {
                return teamBWickets;
            }
        }


        public String getTournamentName() {
            return tournamentName;
        }

        public Integer getIsMatchStarted() {
            return isMatchStarted;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getTeamALogo() {
            return teamALogo;
        }

        public String getTeamBLogo() {
            return teamBLogo;
        }

        public String getTeamAName() {
            return teamAName;
        }

        public String getTeamBName() {
            return teamBName;
        }

        public String getResult() {
            return result;
        }

        public Boolean getIsAdmin() {
            return is_admin;
        }

        public Integer getMatchId() {
            return matchId;
        }

        public Integer getStatus() {
            return status;
        }

        public Scores getScores(){
            return scores;
        }

        public String getIsScorer(){
            return isScorer;
        }

        /**
         * Boxed Boolean, so a missing can_update key returns null and must be checked before
         * unboxing.
         */
        public Boolean getCanUpdate(){
            return canUpdate;
        }

        public String getTime() {
            return time;
        }

        /**
         * Accessor for the snake_case field time_zone, which keeps the JSON key spelling.
         */
        public String getTimeZone() {
            return time_zone;
        }
    }


}
