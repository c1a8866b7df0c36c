/*
 * Holds one batter's figures for one inning of a match in plain fields. Each getter and setter
 * stores or returns its value with no check or computation. Identifiers link the row to a match,
 * an inning and two player ids, beside counts, dismissal details and a replacement note. The alias
 * setters at the end write the same fields as the column-named ones, so when both names are used
 * the later call wins.
 */
package com.drasato.mlc.db.entity;

public class BatterStats {

    private int id;
    private int matchId;
    private int match_inning_id;
    /**
     * Read back by getOnStrikeStatus; setBattingStatus writes this same field.
     */
    private int onStrikeStatus;

    public void setOnStrikeStatus(int onStrikeStatus) {
        this.onStrikeStatus = onStrikeStatus;
    }

    /**
     * out_by, bowled_by and assist_by are separate ints, each set on its own; nothing here keeps
     * them in step with the wicket type.
     */
    private int out_by;

    public void setOutBy(int out_by) {
        this.out_by = out_by;
    }

    private String playerName;

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    private int playerUserId;

    public void setPlayerUserId(int playerUserId) {
        this.playerUserId = playerUserId;
    }


    /**
     * A second player identifier beside playerUserId; the two are set independently and neither is
     * filled from the other.
     */
    private int player_id;

    public void setPlayerId(int player_id) {
        this.player_id = player_id;
    }

    /**
     * Null until set, like every String field here, while the int fields start at 0.
     */
    private String replaceReason;

    public void setReplaceReason(String replaceReason) {
        this.replaceReason = replaceReason;
    }

    private String replaceWith;

    public void setReplaceWith(String replaceWith) {
        this.replaceWith = replaceWith;
    }

    private int sixes;

    public void setSixes(int sixes) {
        this.sixes = sixes;
    }

    /**
     * Stored as passed: nothing here derives it from total_runs and ball, so it changes only when
     * setStrikeRate is called.
     */
    private double strike_rate;

    public void setStrikeRate(double strike_rate) {
        this.strike_rate = strike_rate;
    }

    private int total_runs;

    public void setTotalRuns(int total_runs) {
        this.total_runs = total_runs;
    }

    /**
     * The id and name of the wicket type are two independent fields; setting one leaves the other
     * as it was.
     */
    private int wicketTypeId;

    public void setWicketTypeId(int wicketTypeId) {
        this.wicketTypeId = wicketTypeId;
    }

    private String wicketTypeName;

    public void setWicketTypeName(String wicketTypeName) {
        this.wicketTypeName = wicketTypeName;
    }

    private int ball;
    private int fours;
    private int assist_by;
    private int bowled_by;

    public int getAssistBy(){
        return this.assist_by;
    }
    public int getBall(){
        return this.ball;
    }
    public int getBowledBy(){
        return this.bowled_by;
    }
    public int getFours(){
        return this.fours;
    }
    public int getId(){
        return this.id;
    }
    public int getMatchId(){
        return this.matchId;
    }
    public int getMatchInningId(){
        return this.match_inning_id;
    }
    public int getOnStrikeStatus(){
        return this.onStrikeStatus;
    }
    public int getOutBy(){
        return this.out_by;
    }
    public String getPlayerName(){
        return this.playerName;
    }
    public int getPlayerUserId(){
        return this.playerUserId;
    }
    public int getPlayerId(){
        return this.player_id;
    }
    public String getReplaceReason(){
        return this.replaceReason;
    }
    public String getReplaceWith(){
        return this.replaceWith;
    }
    public int getSixes(){
        return this.sixes;
    }
    public double getStrikeRate(){
        return this.strike_rate;
    }
    public int getTotalRuns(){
        return this.total_runs;
    }
    public int getWicketTypeId(){
        return this.wicketTypeId;
    }
    public String getWicketTypeName(){
        return this.wicketTypeName;
    }

    public void setAssistBy(int value){
        this.assist_by = value;
    }
    public void setBall(int value){
        this.ball = value;
    }
    public void setBowledBy(int value){
        this.bowled_by = value;
    }
    public void setFours(int value){
        this.fours = value;
    }
    public void setId(int value){
        this.id = value;
    }
    public void setMatchId(int value){
        this.matchId = value;
    }
    public void setMatchInningId(int value){
        this.match_inning_id = value;
    }

    // The names the opening-player dialog sets these columns by.

    /**
     * The batter's team. MatchBattingPlayerScoresTable has no team column, so this is kept on the
     * object only and is 0 on rows read back.
     */
    private int teamId;

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    /**
     * Example: setInningId(2) followed by getMatchInningId() returns 2, because both names reach
     * match_inning_id.
     */
    public void setInningId(int inningId) {
        setMatchInningId(inningId);
    }

    /** 1 on strike, 0 non-striker (the onStrikeStatus column). */
    public void setBattingStatus(int battingStatus) {
        setOnStrikeStatus(battingStatus);
    }
}
