/*
 * Holds one live cricket-match snapshot decoded by Gson from JSON, with each @SerializedName tying
 * a JSON key to a field and the static nested classes taking the nested objects (team summary,
 * extras, innings, match format, batsmen, bowlers, banners, partnership, over colours,
 * commentary). Data flows one way in: Gson fills the fields, and screens then read them through
 * getters, many of which are extra names returning the same field. The setters let code replace
 * parts of a decoded snapshot. Because the aliases share fields, one setter call changes what
 * every alias of that field returns.
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Missing JSON keys leave fields at their construction values: primitive int and boolean fields
 * read 0 or false, while boxed Integer, Boolean and object fields stay null. So callers must
 * null-check boxed getters but cannot tell an absent primitive from a real 0 or false.
 */
public class LiveMatch {

    @SerializedName("banners")
    private List<Banner> banners;

    @SerializedName("innings")
    private Innings innings;

    /**
     * Filled from the key next_ball_id, not ball_id, so getBallId returns whatever arrives under
     * next_ball_id. Searching the JSON for ball_id leads to Commentary, not here.
     */
    @SerializedName("next_ball_id")
    private int ballId;

    /**
     * Read by both getBallNumber and getCurrentBall, so the two always agree.
     */
    @SerializedName("ball_number")
    private int ballNumber;

    @SerializedName("over_id")
    private int overId;

    @SerializedName("commentaries")
    private List<Commentary> commentaries;

    @SerializedName("over_number")
    private int overNumber;

    /**
     * Boxed, so an absent status gives null rather than 0.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("projected_score")
    private String projectedScore;

    @SerializedName("disclaimer")
    private String disclaimer;

    /**
     * Read by both getIsDls and getDlsStatus and written by setIsDls. It is null when the key is
     * missing.
     */
    @SerializedName("is_dls")
    private Integer is_dls;

    /**
     * Primitive, so a snapshot without inning_end reads as an innings still in progress through
     * both isInningEnd and isInningComplete.
     */
    @SerializedName("inning_end")
    private boolean inning_end;

    @SerializedName("break_reason")
    private String break_reason;

    /**
     * Null and 0 are both treated as no parent by hasParentMatch.
     */
    @SerializedName("parent_match_id")
    private Integer parent_match_id;

    @SerializedName("so_match_id")
    private Integer so_match_id;

    @SerializedName("is_super_over")
    private Boolean is_super_over;

    /**
     * Nested object whose details list carries per-ball colour and team-run entries, described by
     * OverDetail.
     */
    @SerializedName("web_current_over")
    private WebCurrentOver web_current_over;

    @SerializedName("show_abandon_match_button")
    private Boolean show_abandon_match_button;

    @SerializedName("free_hit")
    private Integer free_hit;

    @SerializedName("message")
    private String message;

    /**
     * Shared by getRr, setRr and getRequiredRate, so setting it changes what getRequiredRate
     * returns.
     */
    @SerializedName("rr")
    private String rr;

    public Integer getSoMatchId() {
        return so_match_id;
    }

    public Boolean getShowAbandonMatchButton() {
        return show_abandon_match_button;
    }

    public Integer getParentMatchId() { return parent_match_id; }

    public Boolean getIsSuperOver() { return is_super_over; }

    /**
     * Reads is_match_end, which is declared further down. Java lets a method use a field declared
     * later in the class.
     */
    public Integer getIsMatchEnd() {
        return is_match_end;
    }

    public Integer getFreeHit() {
        return free_hit;
    }

    /**
     * Boxed, so getIsMatchEnd gives null, not 0, when the key is absent.
     */
    @SerializedName("is_match_end")
    private Integer is_match_end;

    public Integer getIsDls() {
        return is_dls;
    }

    public boolean isInningEnd() {
        return inning_end;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getProjectedScore() {
        return projectedScore;
    }

    public int getBallId() {
        return ballId;
    }

    public int getBallNumber() {
        return ballNumber;
    }

    public int getOverId() {
        return overId;
    }

    public int getOverNumber() {
        return overNumber;
    }

    public Integer getStatus() {
        return status;
    }

    public String getRr() {
        return rr;
    }

    public void setRr(String rr) {
        this.rr = rr;
    }

    public List<Commentary> getCommentaries() {
        return commentaries;
    }

    // Names the scoring screen reads the live match by.

    public int getCurrentBall() {
        // Same value as getBallNumber, taken from ball_number.
        return ballNumber;
    }

    /**
     * Returns the whole Innings object, not a number. Innings.getCurrentInning is the one that
     * returns the Integer from current_inning.
     */
    public Innings getCurrentInning() {
        return innings;
    }

    /**
     * Same field as getDisclaimer, so setDisclaimer changes the text this returns too.
     */
    public String getDlsDisclaimer() {
        return disclaimer;
    }

    public Integer getDlsStatus() {
        return is_dls;
    }

    /**
     * Both checks are needed: comparing a null Integer with 0 alone would throw on unboxing.
     * Example: absent key gives null, so false; 0 gives false; 57 gives true.
     */
    public boolean hasParentMatch() {
        return parent_match_id != null && parent_match_id != 0;
    }

    public boolean isInningComplete() {
        return inning_end;
    }

    /**
     * getTeamInfo, getScoreSummary and getTeams all return the same Teams reference. A change made
     * through one is seen through the others.
     */
    public Teams getTeamInfo() {
        return teams;
    }

    public Teams getScoreSummary() {
        return teams;
    }

    /**
     * Same object as getCurrentInning and getCurrentInnings. setInnings replaces it for all three.
     */
    public Innings getInnings() {
        return innings;
    }

    public void setInnings(Innings innings) {
        this.innings = innings;
    }

    /**
     * Declared after the getters that read it; teams is null if the JSON has no teams object.
     */
    @SerializedName("teams")
    private Teams teams;

    /**
     * The two sides' summary: ids, names, logos, score strings, overs, wickets and run rates for
     * team A and team B. It also has per-innings scores for two-innings matches and which side is
     * active. Several getters are extra names for the same field, so renaming a field means
     * updating each of them.
     */
    public static class Teams {

        @SerializedName("team_a_id")
        private Integer teamAId;

        @SerializedName("team_a_name")
        private String teamAName;

        @SerializedName("team_a_score")
        private String teamAScore;

        @SerializedName("team_a_overs")
        private String teamAOvers;

        /**
         * Wickets here are Integer, while the per-innings wickets further down are String.
         */
        @SerializedName("team_a_wickets")
        private Integer teamAWickets;

        @SerializedName("team_a_rr")
        private String runRateTeamA;

        @SerializedName("team_a_logo")
        private String teamALogo;

        /**
         * Primitive, so an absent key reads as false. Every batting getter below then reports team
         * A as not active.
         */
        @SerializedName("is_team_a_active")
        private boolean is_team_a_active;

        public boolean isTeamAActive() { return is_team_a_active; }

        @SerializedName("team_b_id")
        private Integer teamBId;

        @SerializedName("team_b_name")
        private String teamBName;

        @SerializedName("team_b_score")
        private String teamBScore;

        @SerializedName("team_b_overs")
        private String teamBOvers;

        @SerializedName("team_b_wickets")
        private Integer teamBWickets;

        @SerializedName("team_b_rr")
        private String runRateTeamB;

        @SerializedName("team_b_logo")
        private String teamBLogo;

        /**
         * A separate key from Scores.current_rr, so the two run-rate strings can differ.
         */
        @SerializedName("current_rr")
        private String current_rr;

        /**
         * Distinct from LiveMatch.getCurrentOvers, which reads match_overs.
         */
        @SerializedName("current_overs")
        private String current_overs;

        @SerializedName("team_a_fullname")
        private String team_a_fullname;

        @SerializedName("team_b_fullname")
        private String team_b_fullname;

        /**
         * Test-style innings scores and wickets all arrive as strings. Any arithmetic needs
         * parsing by the caller.
         */
        @SerializedName("team_a_inning1_score")
        private String team_a_inning1_score;

        @SerializedName("team_a_inning1_wickets")
        private String team_a_inning1_wickets;

        @SerializedName("team_b_inning1_score")
        private String team_b_inning1_score;

        @SerializedName("team_b_inning1_wickets")
        private String team_b_inning1_wickets;

        @SerializedName("team_a_inning2_score")
        private String team_a_inning2_score;

        @SerializedName("team_a_inning2_wickets")
        private String team_a_inning2_wickets;

        @SerializedName("team_b_inning2_score")
        private String team_b_inning2_score;

        @SerializedName("team_b_inning2_wickets")
        private String team_b_inning2_wickets;

        public String getCurrentOvers() {
            return current_overs;
        }

        public String getTeamAFullname() {
            return team_a_fullname;
        }

        public String getTeamAInning1Score() {
            return team_a_inning1_score;
        }

        public String getTeamAInning1Wickets() {
            return team_a_inning1_wickets;
        }

        public String getTeamAInning2Score() {
            return team_a_inning2_score;
        }

        public String getTeamAInning2Wickets() {
            return team_a_inning2_wickets;
        }

        public String getTeamBFullname() {
            return team_b_fullname;
        }

        public String getTeamBInning1Score() {
            return team_b_inning1_score;
        }

        public String getTeamBInning1Wickets() {
            return team_b_inning1_wickets;
        }

        public String getTeamBInning2Score() {
            return team_b_inning2_score;
        }

        public String getTeamBInning2Wickets() {
            return team_b_inning2_wickets;
        }

        /**
         * Setters exist only for ids, names, logos, scores, overs, wickets and per-team run rates.
         * Full names, per-innings values, current_rr, current_overs and is_team_a_active can be
         * filled only by decoding.
         */
        public void setTeamAId(Integer teamAId) {
            this.teamAId = teamAId;
        }

        public String getCurrentRr() {
            return current_rr;
        }

        public void setRunRateTeamA(String runRateTeamA) {
            this.runRateTeamA = runRateTeamA;
        }

        public void setRunRateTeamB(String runRateTeamB) {
            this.runRateTeamB = runRateTeamB;
        }

        public void setTeamALogo(String teamALogo) {
            this.teamALogo = teamALogo;
        }

        public void setTeamAName(String teamAName) {
            this.teamAName = teamAName;
        }

        public void setTeamAOvers(String teamAOvers) {
            this.teamAOvers = teamAOvers;
        }

        public void setTeamAScore(String teamAScore) {
            this.teamAScore = teamAScore;
        }

        public void setTeamAWickets(Integer teamAWickets) {
            this.teamAWickets = teamAWickets;
        }

        public void setTeamBId(Integer teamBId) {
            this.teamBId = teamBId;
        }

        public void setTeamBLogo(String teamBLogo) {
            this.teamBLogo = teamBLogo;
        }

        public void setTeamBName(String teamBName) {
            this.teamBName = teamBName;
        }

        public void setTeamBOvers(String teamBOvers) {
            this.teamBOvers = teamBOvers;
        }

        public void setTeamBScore(String teamBScore) {
            this.teamBScore = teamBScore;
        }

        public void setTeamBWickets(Integer teamBWickets) {
            this.teamBWickets = teamBWickets;
        }

        public Integer getTeamAId() {
            return teamAId;
        }

        public String getTeamAName() {
            return teamAName;
        }

        public String getTeamAScore() {
            return teamAScore;
        }

        public String getTeamAOvers() {
            return teamAOvers;
        }

        public Integer getTeamAWickets() {
            return teamAWickets;
        }

        public String getRunRateTeamA() {
            return runRateTeamA;
        }

        public String getTeamALogo() {
            return teamALogo;
        }

        public Integer getTeamBId() {
            return teamBId;
        }

        public String getTeamBName() {
            return teamBName;
        }

        public String getTeamBScore() {
            return teamBScore;
        }

        public String getTeamBOvers() {
            return teamBOvers;
        }

        public Integer getTeamBWickets() {
            return teamBWickets;
        }

        public String getRunRateTeamB() {
            return runRateTeamB;
        }

        public String getTeamBLogo() {
            return teamBLogo;
        }


        // Team A is team one, the first team; team B is team two.

        public Integer getTeamOneId() {
            // getTeamOneId and getFirstTeamId both return team A's id; getTeamTwoId and
            // getSecondTeamId return team B's.
            return teamAId;
        }

        public Integer getTeamTwoId() {
            return teamBId;
        }

        public Integer getFirstTeamId() {
            return teamAId;
        }

        public Integer getSecondTeamId() {
            return teamBId;
        }

        // The fielding side while team A bats (innings 1: catchers and run-out fielders) is team B.
        public Integer getTeamOne() {
            // Returns teamBId, the opposite of getTeamOneId. Example: with team_a_id 10 and
            // team_b_id 20, getTeamOneId gives 10 but getTeamOne gives 20, and getTeamTwo gives
            // 10.
            return teamBId;
        }

        public Integer getTeamTwo() {
            return teamAId;
        }

        /**
         * isFirstTeamBatting, isBattingFirst, isTeamOneBatting and isTeamAActive all return
         * is_team_a_active unchanged.
         */
        public boolean isFirstTeamBatting() {
            return is_team_a_active;
        }

        public boolean isBattingFirst() {
            return is_team_a_active;
        }

        public String getTeamOneName() {
            return teamAName;
        }

        public String getTeamTwoName() {
            return teamBName;
        }

        public String getTeamOneLogo() {
            return teamALogo;
        }

        public String getTeamTwoLogo() {
            return teamBLogo;
        }

        public boolean isTeamOneBatting() {
            return is_team_a_active;
        }

        /**
         * Same field as getCurrentRr.
         */
        public String getCurrentRunRate() {
            return current_rr;
        }

        /**
         * Returns team A's name whichever side is active. is_team_a_active is not consulted here.
         */
        public String getFirstBattingTeamName() {
            return teamAName;
        }

        public String getSecondBattingTeamName() {
            return teamBName;
        }

        /**
         * The first-innings getters read team A's fields and the second-innings getters read team
         * B's, with no check of is_team_a_active. Example: team_a_score "145" and team_b_score
         * "98" give first "145" and second "98" even while team B is active.
         */
        public String getFirstInningRuns() {
            return teamAScore;
        }

        public Integer getFirstInningWickets() {
            return teamAWickets;
        }

        public String getFirstInningOvers() {
            return teamAOvers;
        }

        public String getFirstInningRunRate() {
            return runRateTeamA;
        }

        public String getSecondInningRuns() {
            return teamBScore;
        }

        public Integer getSecondInningWickets() {
            return teamBWickets;
        }

        public String getSecondInningOvers() {
            return teamBOvers;
        }

        public String getSecondInningRunRate() {
            return runRateTeamB;
        }

        // Test matches: each team's score in its first and second innings.

        public String getTeamOneFirstRuns() {
            // Aliases for the team_a and team_b inning1/inning2 fields above, returning the same
            // strings.
            return team_a_inning1_score;
        }

        public String getTeamOneFirstWickets() {
            return team_a_inning1_wickets;
        }

        public String getTeamOneSecondRuns() {
            return team_a_inning2_score;
        }

        public String getTeamOneSecondWickets() {
            return team_a_inning2_wickets;
        }

        public String getTeamTwoFirstRuns() {
            return team_b_inning1_score;
        }

        public String getTeamTwoFirstWickets() {
            return team_b_inning1_wickets;
        }

        public String getTeamTwoSecondRuns() {
            return team_b_inning2_score;
        }

        public String getTeamTwoSecondWickets() {
            return team_b_inning2_wickets;
        }
    }

    /**
     * Null when the JSON has no scores object. setScores replaces it wholesale.
     */
    @SerializedName("scores")
    private Scores scores;

    public Scores getScores() {
        return scores;
    }

    public void setScores(Scores scores) {
        this.scores = scores;
    }

    /**
     * Extras and totals for the batting side. Counts are Integer, while totalRuns and overs are
     * strings.
     */
    public static class Scores {

        @SerializedName("wickets")
        private Integer wickets;

        /**
         * Unlike most keys in this file, these extras keys are camelCase, and the annotations must
         * keep that spelling to match the payload.
         */
        @SerializedName("wideRuns")
        private Integer wideRuns;

        @SerializedName("noBallsRuns")
        private Integer noBallsRuns;

        /**
         * Kept as strings, so a total like "145" or overs like "17.3" pass through as sent.
         */
        @SerializedName("totalRuns")
        private String totalRuns;

        @SerializedName("overs")
        private String overs;

        @SerializedName("bye")
        private Integer bye;

        @SerializedName("legbye")
        private Integer legbye;

        @SerializedName("po")
        private String po;

        /**
         * Separate from Teams.current_rr, which is also keyed current_rr but sits in the teams
         * object.
         */
        @SerializedName("current_rr")
        private String current_rr;

        /**
         * Reads current_rr from this scores object.
         */
        public String getCurrentRunRate() {
            return current_rr;
        }

        public Integer getBye() {
            return bye;
        }

        public void setBye(Integer bye) {
            this.bye = bye;
        }

        public Integer getLegbye() {
            return legbye;
        }

        public void setLegbye(Integer legbye) {
            this.legbye = legbye;
        }

        public Integer getWickets() {
            return wickets;
        }

        public Integer getWideRuns() {
            return wideRuns;
        }

        public Integer getNoBallsRuns() {
            return noBallsRuns;
        }

        public String getOvers() {
            return overs;
        }

        public String getTotalRuns() {
            return totalRuns;
        }

        public void setWickets(Integer wickets) {
            this.wickets = wickets;
        }

        public void setWideRuns(Integer wideRuns) {
            this.wideRuns = wideRuns;
        }

        public void setNoBallsRuns(Integer noBallsRuns) {
            this.noBallsRuns = noBallsRuns;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public void setTotalRuns(String totalRuns) {
            this.totalRuns = totalRuns;
        }

        public void setPo(String po) {
            this.po = po;
        }

        /**
         * getWides, getNoBalls, getByes and getLegByes return the same fields as getWideRuns,
         * getNoBallsRuns, getBye and getLegbye.
         */
        public Integer getWides() {
            return wideRuns;
        }

        public Integer getNoBalls() {
            return noBallsRuns;
        }

        public Integer getByes() {
            return bye;
        }

        public Integer getLegByes() {
            return legbye;
        }
    }

    /**
     * Two separate values come in: current_inning, which getId, getInningId and getCurrentInning
     * return, and current_inning_number, which getNumber, getInningNumber and getInningType
     * return. Mixing up the two getter families reads the wrong key.
     */
    public static class Innings {

        @SerializedName("current_inning_number")
        private Integer currentInningNumber;

        @SerializedName("current_inning")
        private Integer currentInning;

        public Integer getCurrentInning() {
            return currentInning;
        }

        public Integer getCurrentInningNumber() {
            return currentInningNumber;
        }

        public void setCurrentInning(Integer currentInning) {
            this.currentInning = currentInning;
        }

        public void setCurrentInningNumber(Integer currentInningNumber) {
            this.currentInningNumber = currentInningNumber;
        }


        public Integer getInningId() {
            return currentInning;
        }

        public Integer getInningNumber() {
            return currentInningNumber;
        }

        public Integer getNumber() {
            return currentInningNumber;
        }

        /**
         * batting_team_id and batting_team are separate keys and may hold different values. Each
         * has its own getter.
         */
        @SerializedName("batting_team_id")
        private Integer battingTeamId;

        @SerializedName("batting_team")
        private Integer battingTeam;

        public Integer getId() {
            return currentInning;
        }

        /** The innings number: 1 for the first innings, 2 for the second. */
        public Integer getInningType() {
            return currentInningNumber;
        }

        public Integer getBattingTeamId() {
            return battingTeamId;
        }

        public Integer getBattingTeam() {
            return battingTeam;
        }
    }

    /**
     * The match's setup: venue, toss, overs, match type, players per team and format name, reached
     * through getMatchDetails or getMatchFormat.
     */
    public static class MatchDetails {

        @SerializedName("venue")
        private String venue;

        @SerializedName("choose_to")
        private String chooseTo;

        /**
         * Overs come as a string, also returned by getFormatCode.
         */
        @SerializedName("overs")
        private String overs;

        @SerializedName("total_balls")
        private Integer totalBalls;

        @SerializedName("toss_won_by_id")
        private Integer tossWonById;

        @SerializedName("toss_won_by_name")
        private String tossWonByName;

        /**
         * Returned by getMatchType, getMatchTypeId and getFormatId; setMatchType changes all
         * three.
         */
        @SerializedName("match_type")
        private Integer match_type;

        /**
         * Returned by getPlayersCount, getPlayersPerTeam and MatchDetails.getMatchStatusId. It is
         * boxed, so comparing it with 11 by unboxing throws when the key was absent.
         */
        @SerializedName("players_count")
        private Integer players_count;

        @SerializedName("is_draw")
        private boolean is_draw;

        @SerializedName("format_name")
        private String formatName;

        public String getVenue() {
            return venue;
        }

        public Integer getMatchType() {
            return match_type;
        }

        public String getOvers() {
            return overs;
        }

        public Integer getPlayersCount() {
            return players_count;
        }

        public void setChooseTo(String chooseTo) {
            this.chooseTo = chooseTo;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public void setMatchType(Integer match_type) {
            this.match_type = match_type;
        }

        public void setPlayersCount(Integer players_count) {
            this.players_count = players_count;
        }

        public void setTossWonById(Integer tossWonById) {
            this.tossWonById = tossWonById;
        }

        public void setTossWonByName(String tossWonByName) {
            this.tossWonByName = tossWonByName;
        }

        public Integer getMatchTypeId() {
            return match_type;
        }

        /**
         * The value the DLS checks compare with 11 next to match type and overs; the same checks
         * through getMatchFormat read it as players per team, so it is players_count.
         */
        public Integer getMatchStatusId() {
            return players_count;
        }

        public Integer getFormatId() {
            return match_type;
        }

        /**
         * Returns the overs string, the same one as getOvers.
         */
        public String getFormatCode() {
            return overs;
        }

        /**
         * Same field as getPlayersCount.
         */
        public Integer getPlayersPerTeam() {
            return players_count;
        }

        public String getFormatName() {
            return formatName;
        }

    }

    /**
     * One batsman with identity and stats. onStrike is an Integer flag, not a boolean, so callers
     * compare its value and must handle null.
     */
    public static class Batsman {

        @SerializedName("name")
        private String name;

        /**
         * player_id and user_id are separate keys. Only playerId has a getter.
         */
        @SerializedName("player_id")
        private Integer playerId;

        @SerializedName("on_strike")
        private Integer onStrike;

        @SerializedName("stats")
        private BatsmanStats stats;

        @SerializedName("user_id")
        private Integer user_id;

        public String getName() {
            return name;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public Integer getOnStrike() {
            return onStrike;
        }

        public BatsmanStats getStats() {
            return stats;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayerId(Integer playerId) {
            this.playerId = playerId;
        }

        public void setOnStrike(Integer onStrike) {
            this.onStrike = onStrike;
        }

        public void setStats(BatsmanStats stats) {
            this.stats = stats;
        }

        public void setUserId(Integer user_id) {
            this.user_id = user_id;
        }

    }

    /**
     * Batting figures; the counts are boxed and null when absent.
     */
    public static class BatsmanStats {

        @SerializedName("runs")
        private Integer runs;

        @SerializedName("balls")
        private Integer balls;

        @SerializedName("fours")
        private Integer fours;

        @SerializedName("sixs")
        private Integer sixs;

        /**
         * The JSON key contains a hyphen, which no Java field name can, so the annotation is what
         * lets Gson fill this field.
         */
        @SerializedName("strike-rate")
        private Double strikeRate;

        public Integer getRuns() {
            return runs;
        }

        public Integer getBalls() {
            return balls;
        }

        public Integer getFours() {
            return fours;
        }

        public Integer getSixs() {
            return sixs;
        }

        public Double getStrikeRate() {
            return strikeRate;
        }

        public void setRuns(Integer runs) {
            this.runs = runs;
        }

        public void setBalls(Integer balls) {
            this.balls = balls;
        }

        public void setFours(Integer fours) {
            this.fours = fours;
        }

        public void setSixs(Integer sixs) {
            this.sixs = sixs;
        }

        public void setStrikeRate(Double strikeRate) {
            this.strikeRate = strikeRate;
        }

    }

    /**
     * One bowler; onAttack is an Integer flag read with getOnAttack.
     */
    public static class Bowler {

        @SerializedName("name")
        private String name;

        @SerializedName("on_attack")
        private Integer onAttack;

        @SerializedName("player_id")
        private Integer playerId;

        @SerializedName("user_id")
        private Integer user_id;

        @SerializedName("stats")
        private BowlerStats stats;

        public String getName() {
            return name;
        }

        public Integer getOnAttack() {
            return onAttack;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public BowlerStats getStats() {
            return stats;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnAttack(Integer onAttack) {
            this.onAttack = onAttack;
        }

        public void setPlayerId(Integer playerId) {
            this.playerId = playerId;
        }

        public void setStats(BowlerStats stats) {
            this.stats = stats;
        }

        public void setUserId(Integer user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Bowling figures with overs, economy and last-over balls as Float and counts as Integer.
     */
    public static class BowlerStats {

        @SerializedName("totalBalls")
        private Integer totalBalls;

        @SerializedName("totalOver")
        private Float totalOver;

        @SerializedName("maidens")
        private Integer maidens;

        @SerializedName("totalZeros")
        private Integer totalZeros;

        @SerializedName("er")
        private Float er;

        @SerializedName("lastOverBalls")
        private Float lastOverBalls;

        @SerializedName("totalRuns")
        private Integer totalRuns;

        /**
         * The key is spelled totalWictkets in the payload, and the annotation must match it
         * exactly. getWickets, getTotalWickets and setTotalWickets all go through this field.
         */
        @SerializedName("totalWictkets")
        private Integer totalWictkets;

        @SerializedName("totalFours")
        private Integer totalFours;

        @SerializedName("totalSixs")
        private Integer totalSixs;

        /**
         * Returns primitive float from a boxed Float. A payload without er makes this call throw
         * NullPointerException on unboxing, so callers need er present.
         */
        public float getEr() {
            return er;
        }

        public Integer getMaidens() {
            return maidens;
        }

        /**
         * getTotalOver and getOvers return the same Float.
         */
        public Float getTotalOver() {
            return totalOver;
        }

        public Integer getTotalRuns() {
            return totalRuns;
        }

        public Float getOvers() {
            return totalOver;
        }

        /**
         * Same field as getTotalRuns.
         */
        public Integer getRuns() {
            return totalRuns;
        }

        public Integer getWickets() {
            return totalWictkets;
        }

        public Integer getTotalWickets() {
            return totalWictkets;
        }

        /**
         * The float argument is boxed into the Float field, so after this call er is never null.
         */
        public void setEr(float er) {
            this.er = er;
        }

        public void setLastOverBalls(Float lastOverBalls) {
            this.lastOverBalls = lastOverBalls;
        }

        public void setMaidens(Integer maidens) {
            this.maidens = maidens;
        }

        public void setTotalBalls(Integer totalBalls) {
            this.totalBalls = totalBalls;
        }

        public void setTotalOver(Float totalOver) {
            this.totalOver = totalOver;
        }

        public void setTotalRuns(Integer totalRuns) {
            this.totalRuns = totalRuns;
        }

        public void setTotalWickets(Integer totalWickets) {
            this.totalWictkets = totalWickets;
        }

        public void setTotalZeros(Integer totalZeros) {
            this.totalZeros = totalZeros;
        }

    }

    /**
     * A banner entry with image, name, description, url and an Integer powerplayer flag. Only
     * image, url and the flag have getters.
     */
    public static class Banner {

        @SerializedName("image")
        private String image;

        @SerializedName("name")
        private String name;

        @SerializedName("description")
        private String description;

        @SerializedName("url")
        private String url;

        @SerializedName("is_powerplayer")
        private Integer is_powerplayer;

        public Integer getIsPowerplayer() {
            return is_powerplayer;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * Current partnership runs and balls, both boxed and null when absent.
     */
    public static class Partnership {

        @SerializedName("runs")
        private Integer runs;

        @SerializedName("balls")
        private Integer balls;

        public Integer getBalls() {
            return balls;
        }

        public Integer getRuns() {
            return runs;
        }

        public void setRuns(Integer runs) {
            this.runs = runs;
        }

        public void setBalls(Integer balls) {
            this.balls = balls;
        }

    }

    /**
     * Null when the JSON carries no partnership. setPartnership replaces it.
     */
    @SerializedName("partnership")
    private Partnership partnership;

    public Partnership getPartnership() {
        return partnership;
    }

    /**
     * Returns the held list itself, not a copy. A caller that changes it changes this snapshot.
     */
    public List<Banner> getBanners() {
        return banners;
    }

    /**
     * The explicit null matches the default; the list stays null unless the JSON has the key.
     */
    @SerializedName("batsmen")
    private List<Batsman> batsmen = null;
    @SerializedName("bowlers")
    private List<Bowler> bowlers = null;
    @SerializedName("last_over")
    private List<String> lastOver = null;
    /**
     * The key is camelCase currentOver, unlike last_over, and the list holds plain strings per
     * ball.
     */
    @SerializedName("currentOver")
    private List<String> currentOver = null;

    /**
     * Like the other list getters, this returns the stored list, which may be null.
     */
    public List<Batsman> getBatsmen() {
        return batsmen;
    }

    public void setBatsmen(List<Batsman> batsmen) {
        this.batsmen = batsmen;
    }

    public List<Bowler> getBowlers() {
        return bowlers;
    }

    public void setBowlers(List<Bowler> bowlers) {
        this.bowlers = bowlers;
    }

    public List<String> getLastOver() {
        return lastOver;
    }

    public List<String> getCurrentOver() {
        return currentOver;
    }

    @SerializedName("match_details")
    private MatchDetails matchDetails;

    /**
     * Match-level status id. MatchDetails.getMatchStatusId returns players_count instead, so the
     * two same-named getters read different data.
     */
    @SerializedName("match_status_id")
    private Integer match_status_id;

    @SerializedName("match_status")
    private String matchStatus;

    /**
     * Over limit, target and overs arrive as strings. getOverLimit, getCustomTarget and
     * getCurrentOvers are aliases for them further down.
     */
    @SerializedName("match_over_limit")
    private String matchOverLimit;

    @SerializedName("match_target")
    private String matchTarget;

    @SerializedName("match_overs")
    private String matchOvers;

    private Integer matchsyncstatus = 0;

    public MatchDetails getMatchDetails() {
        return matchDetails;
    }

    /**
     * Reads match_status_id from the top level, not from match_details.
     */
    public Integer getMatchStatusId() {
        return match_status_id;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getMatchOverLimit() {
        return matchOverLimit;
    }

    public String getMatchTarget() {
        return matchTarget;
    }

    public String getMatchOvers() {
        return matchOvers;
    }

    @SerializedName("batting_team_id")
    private Integer batting_team_id;

    @SerializedName("bowling_team_id")
    private Integer bowling_team_id;

    /**
     * The bowling side appears twice: bowling_team_id as a plain Integer and bowling_team as an
     * object with its own id. Each is read by its own getter.
     */
    @SerializedName("bowling_team")
    private TeamRef bowling_team;

    /**
     * Boxed, so null, not false, when the key is absent.
     */
    @SerializedName("is_test")
    private Boolean is_test;

    public Integer getBattingTeamId() {
        return batting_team_id;
    }

    public Integer getBowlingTeamId() {
        return bowling_team_id;
    }

    public TeamRef getBowlingTeam() {
        return bowling_team;
    }

    public Boolean getIsTest() {
        return is_test;
    }

    /** The match's overs, as the change-overs dialog shows them. */
    public String getCurrentOvers() {
        // Same field as getMatchOvers and setMatchOvers. Teams.getCurrentOvers reads current_overs
        // instead.
        return matchOvers;
    }

    /**
     * Same field as getMatchOverLimit, written by setMatchOverLimit.
     */
    public String getOverLimit() {
        return matchOverLimit;
    }

    /**
     * Same field as getMatchTarget, so setMatchTarget changes what this returns.
     */
    public String getCustomTarget() {
        return matchTarget;
    }

    /** The match format (type, overs, players per team) is read from match_details. */
    public MatchDetails getMatchFormat() {
        // Returns the same object as getMatchDetails.
        return matchDetails;
    }

    /**
     * Same list as getLastOver, written by setLastOver.
     */
    public List<String> getLastOverBalls() {
        return lastOver;
    }

    /** The rate shown after "RR : ". */
    public String getRequiredRate() {
        // Same field as getRr.
        return rr;
    }

    /**
     * Third name for the innings object, alongside getInnings and getCurrentInning.
     */
    public Innings getCurrentInnings() {
        return innings;
    }

    /** A team given by id, such as the bowling side. */
    public static class TeamRef {
        /**
         * Boxed, so null if the nested object lacks an id.
         */
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return id;
        }
    }

    /**
     * Also changes what getDlsStatus returns, since both read is_dls.
     */
    public  void setIsDls(Integer isdls) { this.is_dls = isdls; }

    public void setPartnership(Partnership partnership) {
        this.partnership = partnership;
    }

    public void setMatchDetails(MatchDetails matchDetails) {
        this.matchDetails = matchDetails;
    }

    public void setMatchStatusId(Integer match_status_id) {
        this.match_status_id = match_status_id;
    }

    public void setCurrentOver(List<String> currentOver) {
        this.currentOver = currentOver;
    }

    public void setMatchTarget(String matchTarget) {
        this.matchTarget = matchTarget;
    }

    /**
     * Writes is_match_end, read back by getIsMatchEnd.
     */
    public void setIsMatchEnd(Integer isMatchEnd) {
        this.is_match_end = isMatchEnd;
    }

    public void setParentMatchId(Integer parent_match_id) {
        this.parent_match_id = parent_match_id;
    }

    public void setShowAbandonMatchButton(Boolean showAbandonMatchButton) {
        this.show_abandon_match_button = showAbandonMatchButton;
    }

    public void setMatchOverLimit(String matchOverLimit) {
        this.matchOverLimit = matchOverLimit;
    }

    public void setMatchOvers(String matchOvers) {
        this.matchOvers = matchOvers;
    }


    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setLastOver(List<String> lastOver) {
        this.lastOver = lastOver;
    }

    public Integer getMatchsyncstatus() {
        return matchsyncstatus;
    }

    /**
     * Replaces the default 0 set at construction.
     */
    public void setMatchsyncstatus(Integer matchsyncstatus) {
        this.matchsyncstatus = matchsyncstatus;
    }
    /**
     * One entry of web_current_over.details, carrying colour strings and team runs. All three
     * fields are null when their keys are absent.
     */
    public static class OverDetail {

        @SerializedName("hex_value")
        private String hex_value = null;

        @SerializedName("new_color")
        private String new_color = null;

        @SerializedName("team_runs")
        private Integer team_runs = null;

        public String getHexValue() {
            return hex_value;
        }

        public String getNewColor() {
            return new_color;
        }

        public Integer getTeamRuns() {
            return team_runs;
        }

    }

    /**
     * Wraps the details list. getBalls and getDetails return the same list reference.
     */
    public static class WebCurrentOver {

        @SerializedName("details")
        private List<OverDetail> details = null;

        public List<OverDetail> getDetails() {
            return details;
        }

        public List<OverDetail> getBalls() {
            return details;
        }

    }

    public WebCurrentOver getWebCurrentOver() {
        return web_current_over;
    }

    public Teams getTeams() {
        return teams;
    }

    public void setTeams(Teams teams) {
        this.teams = teams;
    }

    /**
     * One commentary line. The numeric fields are primitive int and read 0 when absent, while the
     * names and stats are strings.
     */
    public static class Commentary {

        @SerializedName("id")
        private int id;

        @SerializedName("match_inning_id")
        private int match_inning_id;

        /**
         * ball_number is a String here, while ball_id is an int; the two are separate keys.
         */
        @SerializedName("ball_number")
        private String ball_number;

        @SerializedName("ball_id")
        private int ball_id;

        @SerializedName("message")
        private String message;

        @SerializedName("match_id")
        private int match_id;

        @SerializedName("type")
        private String type;

        @SerializedName("attacker")
        private String attacker;

        /**
         * An int flag, so an absent key reads as 0 through getIsOverComplete.
         */
        @SerializedName("is_over_complete")
        private int is_over_complete;

        public String getAttacker() {
            return attacker;
        }

        @SerializedName("striker")
        private String striker;

        public String getStriker() {
            return striker;
        }

        @SerializedName("non_striker")
        private String non_striker;

        public String getNonStriker() {
            return non_striker;
        }

        /**
         * Stats come as preformatted strings, not as the BatsmanStats or BowlerStats objects used
         * elsewhere in this class.
         */
        @SerializedName("striker_stats")
        private String striker_stats;

        public String getStrikerStats() {
            return striker_stats;
        }

        @SerializedName("non_striker_stats")
        private String non_striker_stats;

        public String getNonStrikerStats() {
            return non_striker_stats;
        }

        @SerializedName("attacker_stats")
        private String attacker_stats;

        public String getAttackerStats() {
            return attacker_stats;
        }

        public String getBallNumber() {
            return ball_number;
        }

        public String getMessage() {
            return message;
        }

        public int getIsOverComplete() {
            return is_over_complete;
        }
    }

}
