/*
 * Holds the summary of one inning of a match: ids, batting team, order, score, wickets, extras
 * split into wides, noballs, byes and lbyes, overs strings, a ball count, an over limit, a target
 * and two status ints. Every getter and setter passes its value through unchanged. The alias
 * setters further down write the same fields as the column-named ones, so when both names are used
 * the later call wins. extras and ballsPerOver sit beside these as plain values.
 */
package com.drasato.mlc.db.entity;

public class InningsSummary {
    private int id;
    /**
     * inningId and inning_number are separate fields: setInningsOrder writes inningId and
     * setInningsNumber writes inning_number.
     */
    private int inningId;
    private int matchId;
    private int inning_number;
    private int byes;
    private int inningCompleted;
    private int teamId;
    /**
     * isdlsUsed and inningCompleted are plain ints; no range of values is enforced on them.
     */
    private int isdlsUsed;

    public int getIsdlsUsed() {
        return isdlsUsed;
    }

    public void setIsdlsUsed(int isdlsUsed) {
        this.isdlsUsed = isdlsUsed;
    }

    public void setNoballs(int noballs){
        this.noballs = noballs;
    }

    public void setOverLimit(int over_limit){
        this.over_limit = over_limit;
    }

    public void setOvers(String overs){
        this.overs = overs;
    }

    public void setTarget(int target){
        this.target = target;
    }

    public void setTeamId(int teamId){
        this.teamId = teamId;
    }

    public void setTotalBalls(int total_balls){
        this.total_balls = total_balls;
    }

    public void setTotalOvers(String total_overs){
        this.total_overs = total_overs;
    }

    public void setTotalScore(int total_score){
        this.total_score = total_score;
    }

    public void setWickets(int wickets){
        this.wickets = wickets;
    }

    public void setWides(int wides){
        this.wides = wides;
    }
    private int lbyes;
    private int noballs;
    private int over_limit;
    /**
     * overs and total_overs are independent strings, and total_balls is a separate int; nothing
     * here converts one into another.
     */
    private String overs;
    private int target;
    private int total_balls;
    private String total_overs;
    private int total_score;
    private int wickets;
    private int wides;
    public int getByes(){
        return this.byes;
    }
    public int getId(){
        return this.id;
    }
    public int getInningCompleted(){
        return this.inningCompleted;
    }
    public int getInningId(){
        return this.inningId;
    }
    public int getInningNumber(){
        return this.inning_number;
    }

    public int getLbyes(){
        return this.lbyes;
    }
    public int getMatchId(){
        return this.matchId;
    }
    public int getNoballs(){
        return this.noballs;
    }
    public int getOverLimit(){
        return this.over_limit;
    }
    public String getOvers(){
        return this.overs;
    }
    public int getTarget(){
        return this.target;
    }
    public int getTeamId(){
        return this.teamId;
    }
    public int getTotalBalls(){
        return this.total_balls;
    }
    public String getTotalOvers(){
        return this.total_overs;
    }
    public int getTotalScore(){
        return this.total_score;
    }
    public int getWickets(){
        return this.wickets;
    }
    public int getWides(){
        return this.wides;
    }
    public void setByes(int value){
        this.byes = value;
    }
    public void setId(int value){
        this.id = value;
    }
    public void setInningCompleted(int value){
        this.inningCompleted = value;
    }
    public void setInningId(int value){
        this.inningId = value;
    }
    public void setInningNumber(int value){
        this.inning_number = value;
    }
    public void setLbyes(int value){
        this.lbyes = value;
    }
    public void setMatchId(int value){
        this.matchId = value;
    }

    /** Overs bowled so far as "overs.balls", e.g. "19.4". */
    public String getOversBowled() {
        // Reads the same field as getOvers, which setOvers and setOversBowled both write.
        return getOvers();
    }

    // The names the match setup screens set these columns by.

    /** The batting team of the inning (the teamId column). */
    public void setBattingTeamId(int battingTeamId) {
        setTeamId(battingTeamId);
    }

    public void setInningsNumber(int inningsNumber) {
        setInningNumber(inningsNumber);
    }

    /** The inning's place in the match, 1 to 4 (the inningId column). */
    public void setInningsOrder(int inningsOrder) {
        setInningId(inningsOrder);
    }

    public void setOversBowled(String oversBowled) {
        setOvers(oversBowled);
    }

    public void setRuns(int runs) {
        // Goes to total_score, so getTotalScore returns it; there is no runs getter.
        setTotalScore(runs);
    }

    /**
     * Extras and balls per over have no column in MatchInningsTable (extras are the sum of wides,
     * noballs, byes and lbyes), so these are kept on the object only.
     */
    private int extras;
    /**
     * Integer rather than int, so it reads null until set, where the int fields read 0.
     */
    private Integer ballsPerOver;

    public int getExtras() {
        return extras;
    }

    /**
     * Stored as given: nothing here keeps it equal to wides + noballs + byes + lbyes, so with 3,
     * 1, 2 and 0 it reads 6 only if 6 was set.
     */
    public void setExtras(int extras) {
        this.extras = extras;
    }

    public Integer getBallsPerOver() {
        return ballsPerOver;
    }

    public void setBallsPerOver(Integer ballsPerOver) {
        this.ballsPerOver = ballsPerOver;
    }
}
