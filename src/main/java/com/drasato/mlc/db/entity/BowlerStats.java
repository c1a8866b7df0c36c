/*
 * Holds one bowler's figures for one inning of a match in plain fields behind getters and setters.
 * Each of these stores or returns its value with no check or computation. The row links to a
 * match, an inning and two player ids. It carries counts of balls, runs, wickets, maidens,
 * boundaries, wides and no_balls, plus an er_rate value, an overs string and a replacement note.
 */
package com.drasato.mlc.db.entity;

public class BowlerStats {
    private int id;

    private int onStrikeStatus;
    public void setNoBalls(int no_balls){
        this.no_balls = no_balls;
    }
    private int no_balls;

    private int ball;
    /**
     * An int, so it holds no fraction; a caller with a rate such as 7.5 must round or truncate
     * before setErRate, and a plain int cast turns 7.5 into 7.
     */
    private int er_rate;
    private int fours;
    private int maidens;
    private int matchId;
    private int match_inning_id;
    /**
     * Kept as a String, so no arithmetic is done on it here, and ball is a separate count that is
     * not kept in step with it.
     */
    private String over;
    private int runs;
    private int sixes;
    private int wickets;
    private int wide_balls;
    public void setOnStrikeStatus(int onStrikeStatus){
        this.onStrikeStatus = onStrikeStatus;
    }
    public void setOver(String over){
        this.over = over;
    }
    public void setPlayerName(String playerName){
        this.playerName = playerName;
    }
    public void setPlayerUserId(int playerUserId){
        this.playerUserId = playerUserId;
    }
    public void setPlayerId(int player_id){
        this.player_id = player_id;
    }
    public void setReplaceReason(String replaceReason){
        this.replaceReason = replaceReason;
    }
    public void setReplaceWith(String replaceWith) {
        this.replaceWith = replaceWith;
    }
    /**
     * The parameter is named total_runs, but the value goes into runs and is read back by getRuns.
     */
    public void setRuns(int total_runs){
        this.runs = total_runs;
    }
    public void setSixes(int sixes){
        this.sixes = sixes;
    }
    public void setWickets(int wickets){
        this.wickets = wickets;
    }
    public void setWideBalls(int wide_balls){
        this.wide_balls = wide_balls;
    }

    private String playerName;
    private int playerUserId;
    /**
     * Set independently of playerUserId; neither is filled from the other.
     */
    private int player_id;

    private String replaceReason;
    private String replaceWith;


    public int getBall(){
        return this.ball;
    }
    public int getErRate(){
        return this.er_rate;
    }
    public int getFours(){
        return this.fours;
    }
    public int getId(){
        return this.id;
    }
    public int getMaidens(){
        return this.maidens;
    }
    public int getMatchId(){
        return this.matchId;
    }
    public int getMatchInningId(){
        return this.match_inning_id;
    }
    public int getNoBalls(){
        return this.no_balls;
    }
    public int getOnStrikeStatus(){
        return this.onStrikeStatus;
    }
    public String getOver(){
        return this.over;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getPlayerUserId() {
        return playerUserId;
    }

    public int getPlayerId() {
        return player_id;
    }

    public String getReplaceReason() {
        return replaceReason;
    }

    public String getReplaceWith() {
        return replaceWith;
    }

    public int getRuns(){
        return this.runs;
    }
    public int getSixes(){
        return this.sixes;
    }
    public int getWickets(){
        return this.wickets;
    }
    public int getWideBalls(){
        return this.wide_balls;
    }
    public void setBall(int value){
        this.ball = value;
    }
    public void setErRate(int value){
        this.er_rate = value;
    }
    public void setFours(int value){
        this.fours = value;
    }
    public void setId(int value){
        this.id = value;
    }
    public void setMaidens(int value){
        this.maidens = value;
    }
    public void setMatchId(int value){
        this.matchId = value;
    }
    public void setMatchInningId(int value){
        this.match_inning_id = value;
    }

}
