/*
 * Carries the inputs and results of a DLS calculation for one match innings, with one getter and
 * one setter per field, storing values unchanged. The floats r1 and r2 keep fractional values that
 * the int columns cannot. overs is a String rather than a number, so any parsing of it happens in
 * the caller. Counts and flags start at 0, while overs starts null until setOvers is called.
 */
package com.drasato.mlc.db.entity;

public class DlsCalculation {

    private int id ;
    private int matchId ;
    private int match_inning_id ;
    private int wicket ;
    /**
     * Held as text, so a caller reading it must handle null and parse it before any arithmetic.
     */
    private String overs ;
    private int preball ;
    private int ball_number;
    /**
     * Single-precision floats; values passed to setR1 and setR2 come back exactly as stored, with
     * no rounding here.
     */
    private float r1 ;
    private float r2 ;
    private int target ;
    /**
     * dlscount and dlstarget are separate fields from wicket and target, so setting one pair
     * leaves the other untouched.
     */
    private int dlscount ;
    private int dlstarget ;

    /**
     * These five start at an explicit 0, which matches Java's default for int, so a freshly built
     * object and one whose flags were never set look alike.
     */
    private int is_dls = 0;
    private int is_dls_inning = 0;
    private int dls_over = 0;
    private int secondinningdlscount = 0 ;
    private int firstInningDlsCount = 0 ;
    private int overLimit ;

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setMatchInningId(int match_inning_id) {
        this.match_inning_id = match_inning_id;
    }

    public void setOverLimit(int overLimit) {
        this.overLimit = overLimit;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public void setPreball(int preball) {
        this.preball = preball;
    }

    public void setR1(float r1) {
        this.r1 = r1;
    }

    public void setR2(float r2){this.r2 = r2 ;}

    public void setSecondInningDlsCount(int secondinningdlscount) {
        this.secondinningdlscount = secondinningdlscount;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setWicket(int wicket) {
        this.wicket = wicket;
    }

    public int getBallNumber() {
        return ball_number;
    }

    public int getDlsOver() {
        return dls_over;
    }

    public int getDlsCount() {
        return dlscount;
    }

    public int getDlsTarget() {
        return dlstarget;
    }

    public int getFirstInningDlsCount(){return firstInningDlsCount;}

    public int getId(){return id ;}

    public int getIsDls() {
        return is_dls;
    }

    public int getIsDlsInning() {
        return is_dls_inning;
    }

    public int getMatchId(){return  matchId;}

    public int getMatchInningId(){ return match_inning_id ;}

    public int getOverLimit(){return overLimit ;}

    public String getOvers() {
        return overs;
    }

    public int getPreball() {
        return preball;
    }

    public float getR1() {
        return r1;
    }

    public float getR2() {
        return r2;
    }

    public int getSecondInningDlsCount() {
        return secondinningdlscount;
    }

    public int getTarget(){return target ;}

    public int getWicket(){return  wicket ;}

    public void setBallNumber(int ball_number) {
        this.ball_number = ball_number;
    }

    public void setDlsOver(int dls_over) {
        this.dls_over = dls_over;
    }

    public void setDlsCount(int dlscount) {
        this.dlscount = dlscount;
    }

    public void setDlsTarget(int dlstarget) {
        this.dlstarget = dlstarget;
    }

    public void setFirstInningDlsCount(int firstInningDlsCount) {
        this.firstInningDlsCount = firstInningDlsCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDls(int is_dls) {
        this.is_dls = is_dls;
    }

    public void setIsDlsInning(int is_dls_inning) {
        this.is_dls_inning = is_dls_inning;
    }
}
