/*
 * Holds a match reply parsed by Gson: a status and message at the top, plus a nested MatchInfo
 * with team and tournament ids, the current inning and over, toss and playing-eleven flags, and
 * super over team ids. Callers reach the match details only through getTournament. The top-level
 * chose_to, team_a and team_b keys are parsed into fields that have no getter. Inside MatchInfo
 * several getters return the same fields under other names for the after-toss screen, so changing
 * one field's key changes more than one getter.
 */
package com.drasato.mlc.match2;

import com.google.gson.annotations.SerializedName;

public class MatchResponse {

    public String getMessage() {
        return message;
    }

    @SerializedName("chose_to")
    private String choseTo;

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    @SerializedName("team_b")
    private Integer teamB;
    @SerializedName("team_a")
    private Integer teamA;
    /**
     * Null when the reply has no tournament object; calling a MatchInfo getter through it then
     * throws NullPointerException.
     */
    @SerializedName("tournament")
    private MatchInfo tournament;

    public Integer getStatus() {
        return status;
    }

    public MatchInfo getTournament() {
        return tournament;
    }

    public static class MatchInfo {

        public Integer getMatchType() {
            return match_type;
        }
        public Integer getCurrentInning() {
            return currentInning;
        }

        public Integer getCurrentInningNumber() {
            return currentInningNumber;
        }

        @SerializedName("current_inning")
        private Integer currentInning;
        /**
         * Flags like this one are kept as Strings rather than booleans, so their values are
         * compared as text.
         */
        @SerializedName("is_toss_done")
        private String isTossDone;

        public Integer getTeamAId() {
            return teamAId;
        }

        public Integer getTeamBId() {
            return teamBId;
        }

        public Integer getMatchId() {
            return matchId;
        }

        public Integer getBattingTeamId() {
            return batting_team_id;
        }

        public Integer getBowlingTeamId() {
            return bowling_team_id;
        }

        public Integer getTournamentId() {
            return tournamentId;
        }

        @SerializedName("team_a_id")
        private Integer teamAId;

        @SerializedName("next_ball_id")
        private Integer nextBallId;

        @SerializedName("team_b_id")
        private Integer teamBId;
        @SerializedName("team_a_name")
        private String teamAName;
        @SerializedName("team_b_name")
        private String teamBName;
        @SerializedName("match_id")
        private Integer matchId;
        @SerializedName("venue")
        private String venue;

        @SerializedName("team_a_logo")
        private String teamALogo;
        @SerializedName("team_b_logo")
        private String teamBLogo;
        @SerializedName("tournamentt_name")
        private String tournamentName;
        @SerializedName("tournament_id")
        private Integer tournamentId;

        @SerializedName("is_playerselected")
        private String isPlayerselected;
        @SerializedName("over_number")
        private Integer overNumber;

        @SerializedName("over_id")
        private Integer overId;

        /**
         * Read by getMatchType; it is an Integer, so it is null rather than 0 when the key is
         * absent.
         */
        @SerializedName("match_type")
        private Integer match_type;

        @SerializedName("is_scorer")
        private String isScorer;

        @SerializedName("bowling_team_id")
        private Integer bowling_team_id;

        @SerializedName("batting_team_id")
        private Integer batting_team_id;

        @SerializedName("time")
        private String time;

        @SerializedName("is_playing_eleven_selected")
        private String isPlayingElevenSelected;

        @SerializedName("is_team_a_playing_eleven_selected")
        private String isTeamAPlayingElevenSelected;

        @SerializedName("is_team_b_playing_eleven_selected")
        private String isTeamBPlayingElevenSelected;

        @SerializedName("current_inning_number")
        private Integer currentInningNumber;
        @SerializedName("tournament_cover")
        private String tournamentCover;
        @SerializedName("is_match_started")
        private String isMatchStarted;
        @SerializedName("tournament_logo")
        private String tournamentLogo;

        // Names the after-toss screen reads the match by.
        @SerializedName("match_status")
        private Integer matchStatus;
        /**
         * Both super over team ids are null when their keys are absent from the reply.
         */
        @SerializedName("super_over_batting_team_id")
        private Integer superOverBattingTeamId;
        @SerializedName("super_over_bowling_team_id")
        private Integer superOverBowlingTeamId;

        // The after-toss screen hands these on as the striker dialog's tournament id, inning id
        // and inning number (its offline path passes the match's tournament id, 1 and 1).
        public Integer getInningsId() {
            // Returns tournamentId, the same value as getTournamentId. With tournament_id 7,
            // current_inning 12 and current_inning_number 2, the three getters below give 7, 12
            // and 2.
            return tournamentId;
        }

        public Integer getOverNumber() {
            // Returns currentInning, the same value as getCurrentInning.
            return currentInning;
        }

        public Integer getBallNumber() {
            // Returns currentInningNumber, the same value as getCurrentInningNumber.
            return currentInningNumber;
        }

        public Integer getMatchStatus() {
            return matchStatus;
        }

        public Integer getSuperOverBattingTeamId() {
            return superOverBattingTeamId;
        }

        public Integer getSuperOverBowlingTeamId() {
            return superOverBowlingTeamId;
        }
    }
}
