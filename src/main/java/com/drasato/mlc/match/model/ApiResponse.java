/*
 * Gson maps a JSON reply onto ApiResponse: a top-level message and status, plus a nested details
 * object with one match's setup flags, teams and tournament. Each field is bound by its
 * @SerializedName key, so a field can be renamed freely, but the annotation string must match the
 * server's key exactly. The match flags come in mixed types (Integer, String, Boolean and
 * primitive boolean), so each must be tested in its own type. Every method apart from setMatchId
 * just returns a field Gson filled in.
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse  implements Serializable {

    /**
     * Gson overwrites only fields whose keys appear in the JSON, so this stays null when the reply
     * has no "details" object; check it before reading any match data.
     */
    @SerializedName("details")
    private MatchDetails details = null;

    @SerializedName("message")
    private String message;

    /**
     * Status of the reply as a whole, separate from MatchDetails.status. A missing key leaves it
     * null, so unboxing it straight into an int throws NullPointerException.
     */
    @SerializedName("status")
    private Integer status;

    public MatchDetails getDetails() {
        return details;
    }

    public String getMessage() { return message;}


    public Integer getStatus() { return status;}
    /**
     * Serializable like its outer class, so an ApiResponse holding details can go through Java
     * serialization; its fields are boxed numbers, Strings and primitives.
     */
    public static class MatchDetails   implements Serializable {


        @SerializedName("batting_team_id")
        private Integer batting_team_id;

        @SerializedName("bowling_team_id")
        private Integer bowling_team_id;

        @SerializedName("chose_to")
        private String chose_to;

        /**
         * current_inning and current_inning_number are two separate keys with separate getters;
         * neither is worked out from the other here.
         */
        @SerializedName("current_inning")
        private Integer currentInning;

        @SerializedName("current_inning_number")
        private Integer currentInningNumber;

        /**
         * An Integer flag, unlike the String flags further down; a quoted non-numeric value under
         * this key would make Gson throw JsonSyntaxException instead of parsing.
         */
        @SerializedName("is_match_started")
        private Integer isMatchStarted;

        @SerializedName("is_completed")
        private Integer is_completed;

        /**
         * A boxed Boolean, so a missing key gives null rather than false;
         * Boolean.TRUE.equals(getIsScorer()) avoids an unboxing NullPointerException.
         */
        @SerializedName("is_scorer")
        private Boolean isScorer;

        /**
         * These String flags must be compared with equals, since == tests identity and would fail
         * for text Gson parsed.
         */
        @SerializedName("is_playerselected")
        private String isPlayerselected;

        @SerializedName("is_playing_eleven_selected")
        private String isPlayingElevenSelected;

        @SerializedName("is_team_a_playing_eleven_selected")
        private String isTeamAPlayingElevenSelected;

        @SerializedName("is_team_b_playing_eleven_selected")
        private String isTeamBPlayingElevenSelected;

        @SerializedName("is_toss_done")
        private String isTossDone;

        @SerializedName("is_match_end")
        private Integer is_match_end;

        @SerializedName("is_umpire")
        private String is_umpire;

        @SerializedName("match_id")
        private Integer matchId;

        @SerializedName("match_status_message")
        private String match_status_message;

        @SerializedName("match_type")
        private Integer match_type;

        @SerializedName("mode")
        private String mode;

        @SerializedName("parent_id")
        private Integer parent_id;

        @SerializedName("players_count")
        private Integer players_count;

        @SerializedName("result")
        private String result;

        @SerializedName("status")
        private Integer status;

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

        @SerializedName("time")
        private String time;

        @SerializedName("tournament_cover")
        private String tournamentCover;

        @SerializedName("tournament_id")
        private Integer tournamentId;

        @SerializedName("tournament_logo")
        private String tournamentLogo;

        @SerializedName("tournament_name")
        private String tournamentName;

        @SerializedName("tournament_parent_id")
        private Integer tournament_parent_id;

        @SerializedName("venue")
        private String venue;


        /**
         * Primitive booleans keep the Java default false when the key is missing, so a missing key
         * and an explicit false read the same.
         */
        @SerializedName("is_match_abandoned")
        private boolean is_match_abandoned;

        @SerializedName("is_super_over_selected")
        private boolean is_super_over_selected;

        @SerializedName("is_tie")
        private boolean is_tie;

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        @SerializedName("is_striker_selected")
        private String isStrikerSelected;

        /** "yes" once the opening players (striker and bowler) are picked. */
        public String getIsStrikerSelected() {
            return isStrikerSelected;
        }

        /**
         * Returns the same field as getMatchStatusMessage.
         */
        public String getStatusMessage() {
            return match_status_message;
        }



        public String getTeamBName() {
            return  teamBName;
        }



        public Integer getTournamentId() {
             return tournamentId;
        }


        public boolean isMatchAbandoned() {
            return is_match_abandoned;
        }

        public boolean isSuperOverSelected() {
            return is_super_over_selected;
        }

        public boolean isTie() {
             return is_tie;
        }




        /**
         * The only setter in these models; it replaces the id Gson parsed, and getMatchId returns
         * the new value afterwards.
         */
        public void setMatchId(Integer matchId) {
            this.matchId = matchId;
        }



        public Integer getBattingTeamId() {
            return batting_team_id;
        }


        public Integer getBowlingTeamId() {
            return bowling_team_id;
        }

        public Integer getCurrentInning() {
            return currentInning;
        }

        public Integer getCurrentInningNumber() {
            return currentInningNumber;
        }

        public Integer getIsMatchStarted() {
             return isMatchStarted;
        }

        public String getIsPlayerselected() {
            return isPlayerselected;
        }

        public String getIsPlayingElevenSelected() {
             return isPlayingElevenSelected;
        }

        public String getIsTeamAPlayingElevenSelected() {
            return isTeamAPlayingElevenSelected;
        }

        public String getIsTeamBPlayingElevenSelected() {
            return isTeamBPlayingElevenSelected;
        }

        public String getIsTossDone() {
            return isTossDone;
        }

        public Integer getIsCompleted() {
            return is_completed;
        }
        public Integer getIsMatchEnd() {
             return is_match_end;
        }

        public Integer getMatchId() {
            return matchId;
        }

        public String getMatchStatusMessage() {
            return match_status_message;
        }

        public Integer getMatchType() {
            return match_type;
        }

        public String getMode() {
            return mode;
        }

        public Integer getParentId() {
            return parent_id;
        }

        public Integer getPlayersCount() {
             return players_count;
        }

        public String getResult() {
             return result;
        }

        public Boolean getIsScorer() {
             return isScorer;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getTeamAId() {
            return teamAId;
        }

        public String getTeamALogo() {
            return teamALogo;
        }

        public String getTeamAName() {
            return teamAName;
        }

        public Integer getTeamBId() {
            return teamBId;
        }

        public String getTeamBLogo() {
            return teamBLogo;
        }
    }
}
