/*
 * Describes, for Gson, the JSON of a paged list of matches: an envelope with status, message and
 * paging fields around a list of Match records, each of which may carry a Scores and a TestScores
 * object. Gson fills each field by reflection from the key named in its SerializedName annotation,
 * so Java field names may differ from the keys and no setter is called while parsing. The setters
 * and the alias getters at the end let other code build or adjust a Match and read one field under
 * several names. Match and both nested score classes implement Serializable, so a single Match can
 * be written with Java serialization apart from the envelope.
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The envelope itself does not implement Serializable; only the Match items and their nested score
 * objects do.
 */
public class MatchesResponse {

    /**
     * Stays null when the response has no data key, so a caller looping over getData() has to
     * check for null first.
     */
    @SerializedName("data")
    private List<Match> data = null;
    @SerializedName("message")
    private String message;
    /**
     * Read back through getNextPageUrl; null when the key is absent.
     */
    @SerializedName("next_page_url")
    private String next_page_url;
    @SerializedName("status")
    private Integer status;
    /**
     * Primitive, so a missing has_more key reads as false, never null.
     */
    @SerializedName("has_more")
    private boolean has_more;

    /**
     * Returns the parsed list itself, so changes a caller makes to it also show in this response.
     */
    public List<MatchesResponse.Match> getData() { return data; }
    public String getMessage() { return message; }
    public String getNextPageUrl() { return next_page_url; }
    public Integer getStatus() { return status; }
    public boolean isHasMore() { return has_more; }

    /**
     * One match row. Integer and Boolean fields stay null when their key is absent, while the
     * primitive boolean and int fields fall back to false and 0. Only the primitive fields can
     * therefore be read without a null check.
     */
    public static class Match implements Serializable {

        /**
         * Exposed through isCanUpdate; false when the key is missing.
         */
        @SerializedName("can_update")
        private boolean can_update;
        /**
         * Read by both getCurrentInning and getCurrentInningId.
         */
        @SerializedName("current_inning")
        private Integer currentInning;
        /**
         * Separate key from current_inning; read by both getCurrentInningNumber and
         * getInningNumber.
         */
        @SerializedName("current_inning_number")
        private Integer currentInningNumber;
        /**
         * The flags from here through is_striker_selected are kept as text, not booleans, so
         * callers compare string values. Each has a getter, and all but is_striker_selected also
         * have a setter.
         */
        @SerializedName("is_match_started")
        private String isMatchStarted;
        @SerializedName("is_playerselected")
        private String isPlayerselected;
        @SerializedName("is_playing_eleven_selected")
        private String isPlayingElevenSelected;
        @SerializedName("is_scorer")
        private String isScorer;
        @SerializedName("is_team_a_playing_eleven_selected")
        private String isTeamAPlayingElevenSelected;
        @SerializedName("is_team_b_playing_eleven_selected")
        private String isTeamBPlayingElevenSelected;
        /**
         * Returned by three getters: getIsTossDone, getIsTossCompleted and getTossStatus.
         */
        @SerializedName("is_toss_done")
        private String isTossDone;
        @SerializedName("is_striker_selected")
        private String isStrikerSelected;
        @SerializedName("is_completed")
        private boolean is_completed;
        @SerializedName("is_follow_on")
        private boolean is_follow_on;
        /**
         * Readable via isFollowed and writable via setFollowed. The setter changes only this
         * object; nothing in this class sends the new value anywhere.
         */
        @SerializedName("is_followed")
        private boolean is_followed;
        /**
         * Numeric, unlike the boolean flags around it; getIsMatch returns 0 when the key is
         * absent.
         */
        @SerializedName("is_match")
        private int is_match;
        @SerializedName("is_match_abandoned")
        private boolean is_match_abandoned;
        @SerializedName("is_match_end")
        private int is_match_end;
        /**
         * Also returned by isTieResolved, so that alias reports whatever this key holds rather
         * than a separate value.
         */
        @SerializedName("is_super_over_selected")
        private boolean is_super_over_selected;
        @SerializedName("is_tie")
        private boolean is_tie;
        @SerializedName("is_umpire")
        private String is_umpire;
        /**
         * Integer, so it is null when match_id is missing, and unboxing getMatchId() into an int
         * then throws NullPointerException.
         */
        @SerializedName("match_id")
        private Integer matchId;
        @SerializedName("match_current_status")
        private String match_current_status;
        /**
         * Read by both getMatchStatusMessage and getStatusMessage.
         */
        @SerializedName("match_status_message")
        private String match_status_message = null;
        /**
         * Read by both getMatchType and getMatchTypeId, and written by setMatchType.
         */
        @SerializedName("match_type")
        private Integer match_type;
        /**
         * The batting and bowling team ids are Integer, so they are null until either the JSON or
         * setBattingTeamId and setBowlingTeamId supply them.
         */
        @SerializedName("batting_team_id")
        private Integer batting_team_id;
        @SerializedName("bowling_team_id")
        private Integer bowling_team_id;
        @SerializedName("mom_name")
        private String mom_name;
        @SerializedName("players_count")
        private Integer players_count;
        @SerializedName("result")
        private String result;
        @SerializedName("role")
        private String role;
        @SerializedName("is_player")
        private Boolean is_player;
        /**
         * Nested object that is null when the scores key is absent, so check getScores() for null
         * before calling its getters.
         */
        @SerializedName("scores")
        private Scores scores;
        /**
         * Separate from the envelope's Integer status. It is primitive here, so it reads as 0 when
         * the key is absent.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("team_a_id")
        private Integer teamAId;
        @SerializedName("team_a_logo")
        private String teamALogo;
        @SerializedName("team_a_name")
        private String teamAName;
        /**
         * The full team names have getters but no setters, so they can only come from parsed JSON.
         */
        @SerializedName("team_a_full_name")
        private String team_a_full_name;
        @SerializedName("team_b_full_name")
        private String team_b_full_name;
        @SerializedName("team_b_id")
        private Integer teamBId;
        @SerializedName("team_b_logo")
        private String teamBLogo;
        @SerializedName("team_b_name")
        private String teamBName;
        /**
         * Per-innings score object that, like scores, is null when its key is absent.
         */
        @SerializedName("test_scores")
        private TestScores test_scores;
        /**
         * Returned by both getTime and getMatchDateTime.
         */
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

        public Integer getTeamBId() { return teamBId; }
        public String getTeamBLogo() { return teamBLogo; }
        public String getTeamBName() { return teamBName; }
        public String getTeamAFullName() { return team_a_full_name; }
        public String getTeamBFullName() { return team_b_full_name; }
        public TestScores getTestScores() { return test_scores; }
        public String getTime() { return time; }
        public Integer getTournamentId() { return tournamentId; }
        public String getTournamentName() { return tournamentName; }
        public Integer getTournamentParentId() { return tournament_parent_id; }
        public String getVenue() { return venue; }
        public boolean isCanUpdate() { return can_update; }
        public boolean isFollowed() { return is_followed; }
        /**
         * Flips the local followed flag only; getIsMatch and the other readers are unaffected.
         */
        public void setFollowed(boolean followed) { is_followed = followed; }
        public boolean isMatchAbandoned() { return is_match_abandoned; }
        public boolean isSuperOverSelected() { return is_super_over_selected; }
        public boolean isTie() { return is_tie; }

        /**
         * Setters take camelCase parameters but write the snake_case fields that carry the
         * annotations. A value set here is therefore what Gson would write under batting_team_id
         * if this Match were serialized back to JSON.
         */
        public void setBattingTeamId(Integer battingTeamId) {
            this.batting_team_id = battingTeamId;
        }

        public void setBowlingTeamId(Integer bowlingTeamId) {
            this.bowling_team_id = bowlingTeamId;
        }

        public void setCurrentInning(Integer currentInning) { this.currentInning = currentInning; }

        public void setCurrentInningNumber(Integer currentInningNumber) {
            this.currentInningNumber = currentInningNumber;
        }

        public void setIsMatchStarted(String isMatchStarted) {
            this.isMatchStarted = isMatchStarted;
        }

        public void setIsPlayerselected(String isPlayerselected) {
            this.isPlayerselected = isPlayerselected;
        }

        public void setIsPlayingElevenSelected(String isPlayingElevenSelected) {
            this.isPlayingElevenSelected = isPlayingElevenSelected;
        }

        public void setIsScorer(String isScorer) {
            this.isScorer = isScorer;
        }

        public void setIsTeamAPlayingElevenSelected(String isTeamAPlayingElevenSelected) {
            this.isTeamAPlayingElevenSelected = isTeamAPlayingElevenSelected;
        }

        public void setIsTeamBPlayingElevenSelected(String isTeamBPlayingElevenSelected) {
            this.isTeamBPlayingElevenSelected = isTeamBPlayingElevenSelected;
        }

        public Integer getBattingTeamId() {
            return batting_team_id;
        }

        public void setIsTossDone(String isTossDone) {
            this.isTossDone = isTossDone;
        }

        public Integer getBowlingTeamId() {
            return bowling_team_id;
        }

        /**
         * Like the other boolean setters, this overwrites a parsed primitive that defaulted to
         * false if its key was missing.
         */
        public void setIsMatchAbandoned(boolean is_match_abandoned) {
            this.is_match_abandoned = is_match_abandoned;
        }

        public Integer getCurrentInning() {
            return currentInning;
        }

        public void setIsSuperOverSelected(boolean is_super_over_selected) {
            this.is_super_over_selected = is_super_over_selected;
        }

        public Integer getCurrentInningNumber() {
            return currentInningNumber;
        }

        public void setIsTie(boolean is_tie) {
            this.is_tie = is_tie;
        }

        public String getIsMatchStarted() {
            return isMatchStarted;
        }

        public void setMatchId(Integer matchId) {
            this.matchId = matchId;
        }

        public String getIsPlayerselected() {
            return isPlayerselected;
        }

        public void setMatchType(Integer matchType) {
            this.match_type = matchType;
        }

        public String getIsPlayingElevenSelected() {
            return isPlayingElevenSelected;
        }

        public void setPlayersCount(Integer playersCount) {
            this.players_count = playersCount;
        }

        public String getIsScorer() {
            return isScorer;
        }

        public void setTeamAId(Integer teamAId) {
            this.teamAId = teamAId;
        }

        public String getIsTeamAPlayingElevenSelected() {
            return isTeamAPlayingElevenSelected;
        }

        public void setTeamALogo(String teamALogo) {
            this.teamALogo = teamALogo;
        }

        public String getIsTeamBPlayingElevenSelected() {
            return isTeamBPlayingElevenSelected;
        }

        public void setTeamAName(String teamAName) {
            this.teamAName = teamAName;
        }

        public String getIsTossDone() {
            return isTossDone;
        }

        /**
         * The only text flag without a matching setter, so its value can come only from JSON.
         */
        public String getIsStrikerSelected() {
            return isStrikerSelected;
        }

        public void setTeamBId(Integer teamBId) {
            this.teamBId = teamBId;
        }

        public int getIsMatch() {
            return is_match;
        }

        public void setTeamBLogo(String teamBLogo) {
            this.teamBLogo = teamBLogo;
        }

        public String getIsUmpire() {
            return is_umpire;
        }

        public void setTeamBName(String teamBName) { this.teamBName = teamBName; }

        public Integer getMatchId() {
            return matchId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMatchCurrentStatus() {
            return match_current_status;
        }

        public String getTournamentCover() {
            return tournamentCover;
        }

        public String getTournamentLogo() {
            return tournamentLogo;
        }

        public void setTournamentCover(String tournamentCover) {
            this.tournamentCover = tournamentCover;
        }

        public String getMatchStatusMessage() {
            return match_status_message;
        }

        public void setTournamentId(Integer tournamentId) {
            this.tournamentId = tournamentId;
        }

        public Integer getMatchType() {
            return match_type;
        }

        public void setTournamentLogo(String tournamentLogo) {
            this.tournamentLogo = tournamentLogo;
        }

        public String getMomName() {
            return mom_name;
        }

        public void setTournamentName(String tournamentName) { this.tournamentName = tournamentName; }

        public Integer getPlayersCount() {
            return players_count;
        }

        public void setVenue(String venue) { this.venue = venue; }

        public String getResult() {
            return result;
        }

        public String getRole() {
            return role;
        }

        /**
         * May return null; see the scores field.
         */
        public MatchesResponse.Match.Scores getScores() {
            return scores;
        }

        /**
         * Returns the per-match status, not the envelope's getStatus.
         */
        public int getStatus() {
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

        /**
         * Limited-overs score pair holding runs, wickets and overs for each team, all stored as
         * strings, so callers parse or format them themselves.
         */
        public static class Scores implements Serializable {

            @SerializedName("is_team_a_active")
            private boolean is_team_a_active;
            @SerializedName("team_a_overs")
            private String team_a_overs;
            @SerializedName("team_a_run_rate")
            private String team_a_run_rate;
            @SerializedName("team_a_runs")
            private String team_a_runs;
            @SerializedName("team_a_wickets")
            private String team_a_wickets;
            @SerializedName("team_b_overs")
            private String team_b_overs;
            @SerializedName("team_b_run_rate")
            private String team_b_run_rate;
            @SerializedName("team_b_runs")
            private String team_b_runs;
            @SerializedName("team_b_wickets")
            private String team_b_wickets;

            /**
             * Each getter returns the raw string, which is null when its key was missing.
             */
            public String getTeamAOvers() { return team_a_overs; }
            public String getTeamARuns() { return team_a_runs; }
            public String getTeamAWickets() { return team_a_wickets; }
            public String getTeamBOvers() { return team_b_overs; }
            public String getTeamBRuns() { return team_b_runs; }
            public String getTeamBWickets() { return team_b_wickets; }

        }

        /**
         * Scores for a match with two innings per side: each team's score and wickets for innings
         * 1 and 2, stored as strings.
         */
        public static class TestScores implements Serializable {

            @SerializedName("current_overs")
            private String current_overs;
            @SerializedName("current_rr")
            private String current_rr;
            @SerializedName("is_inning1_active")
            private boolean is_inning1_active;
            @SerializedName("is_team_a_active")
            private boolean is_team_a_active;
            @SerializedName("team_a_inning1_score")
            private String team_a_inning1_score;
            @SerializedName("team_a_inning1_wickets")
            private String team_a_inning1_wickets;
            @SerializedName("team_a_inning2_score")
            private String team_a_inning2_score;
            @SerializedName("team_a_inning2_wickets")
            private String team_a_inning2_wickets;
            @SerializedName("team_b_inning1_score")
            private String team_b_inning1_score;
            @SerializedName("team_b_inning1_wickets")
            private String team_b_inning1_wickets;
            @SerializedName("team_b_inning2_score")
            private String team_b_inning2_score;
            @SerializedName("team_b_inning2_wickets")
            private String team_b_inning2_wickets;

            /**
             * Innings-2 getters return null until the JSON includes those keys, so readers should
             * not assume all four values are present.
             */
            public String getTeamAInning1Score() { return team_a_inning1_score; }
            public String getTeamAInning1Wickets() { return team_a_inning1_wickets; }
            public String getTeamAInning2Score() { return team_a_inning2_score; }
            public String getTeamAInning2Wickets() { return team_a_inning2_wickets; }
            public String getTeamBInning1Score() { return team_b_inning1_score; }
            public String getTeamBInning1Wickets() { return team_b_inning1_wickets; }
            public String getTeamBInning2Score() { return team_b_inning2_score; }
            public String getTeamBInning2Wickets() { return team_b_inning2_wickets; }

        }


        // Names the yet-to-start list reads these fields by.
        @SerializedName("match_name")
        private String match_name;

        /**
         * Each getter from here down, apart from getMatchName, returns a field already exposed
         * above under another name. Changing the field through its setter therefore changes every
         * alias, for example setIsTossDone alters getIsTossDone, getIsTossCompleted and
         * getTossStatus together.
         */
        public Integer getCurrentInningId() { return currentInning; }
        public Integer getInningNumber() { return currentInningNumber; }
        public String getIsTossCompleted() { return isTossDone; }
        public String getTossStatus() { return isTossDone; }
        /**
         * Returns isPlayingElevenSelected.
         */
        public String getIsTeamSelected() { return isPlayingElevenSelected; }
        /**
         * Returns isPlayerselected.
         */
        public String getIsBatsmenSelected() { return isPlayerselected; }
        public String getMatchDateTime() { return time; }
        /**
         * The only getter for match_name; null when the key is missing.
         */
        public String getMatchName() { return match_name; }
        public Integer getMatchTypeId() { return match_type; }
        public String getStatusMessage() { return match_status_message; }
        /**
         * Returns is_super_over_selected, the same value as isSuperOverSelected.
         */
        public boolean isTieResolved() { return is_super_over_selected; }
    }

    /**
     * Sets the envelope's Integer status; the per-match int status has no setter.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

}
