/*
 * Holds one delivered ball as a plain mutable record. Each column is a private field with a getter
 * and setter that store and return the value with no checks or conversions. Most columns are ints,
 * so an unset id or count reads back as 0. The catch-dropped, extra-type and partnership columns
 * are Strings and read back as null until set. The three getters at the end read the same fields
 * as getExtraType, getExtras and getMatchInningId under other names, so either name sees any write
 * made through the other.
 */
package com.drasato.mlc.db.entity;

public class BallEvent {
    private int eventId; // Event Id
    /**
     * Stored as an int rather than a boolean, so callers compare it with whatever numbers they
     * write; an untouched record reads 0.
     */
    private int is_dls;
    private int assist_by;
    private int ball_id;
    private int batsman;
    private int bowled_by;
    private int four;
    private int six;
    private int non_striker;
    private int non_striker_out;
    /**
     * The off and on bowler ids are independent ints, and nothing here checks them against
     * bowled_by or each other.
     */
    private int offStrikeBowler;
    private int onStrikeBowler;
    private int out_by;
    private int bowling_length;
    private int scoring_area;
    /**
     * Unlike the int flags around it, this one is a boolean, read through isOut and written
     * through setOut rather than a get/set pair named after the column.
     */
    private boolean is_out;
    /**
     * A String, although the other player columns are int ids, so it reads null rather than 0 when
     * never set.
     */
    private String catch_dropped_by;
    private int team_runs;
    private int wicketType;
    private int matchId;
    private int match_inning_id;
    private int ball_number;
    private int extras;
    private String extra_type;
    private int runs;
    private int over_id;
    /**
     * Kept as text, so any totals inside it must be parsed by the caller before arithmetic.
     */
    private String partnership;

    public boolean isOut() {
        return is_out;
    }

    public void setAssistBy(int assist_by) {
        this.assist_by = assist_by;
    }

    public void setBallId(int ball_id) {
        this.ball_id = ball_id;
    }

    public void setBallNumber(int ball_number) {
        this.ball_number = ball_number;
    }

    public void setBatsman(int batsman) {
        this.batsman = batsman;
    }

    public void setBowledBy(int bowled_by) {
        this.bowled_by = bowled_by;
    }

    public void setBowlingLength(int bowling_length) {
        this.bowling_length = bowling_length;
    }

    public void setCatchDroppedBy(String catch_dropped_by) {
        this.catch_dropped_by = catch_dropped_by;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setExtraType(String extra_type) {
        this.extra_type = extra_type;
    }

    public void setExtras(int extras) {
        this.extras = extras;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public void setIsDls(int is_dls) {
        this.is_dls = is_dls;
    }

    public void setOut(boolean is_out) {
        this.is_out = is_out;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setMatchInningId(int match_inning_id) {
        this.match_inning_id = match_inning_id;
    }

    public void setNonStriker(int non_striker) {
        this.non_striker = non_striker;
    }

    public void setNonStrikerOut(int non_striker_out) {
        this.non_striker_out = non_striker_out;
    }

    public void setOffStrikeBowler(int offStrikeBowler) {
        this.offStrikeBowler = offStrikeBowler;
    }

    public void setOnStrikeBowler(int onStrikeBowler) {
        this.onStrikeBowler = onStrikeBowler;
    }

    public void setOutBy(int out_by) {
        this.out_by = out_by;
    }

    public void setOverId(int over_id) {
        this.over_id = over_id;
    }

    public void setPartnership(String partnership) {
        this.partnership = partnership;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setScoringArea(int scoring_area) {
        this.scoring_area = scoring_area;
    }

    public void setSix(int six) {
        this.six = six;
    }

    public int getAssistBy() {
        return assist_by;
    }

    public void setTeamRuns(int team_runs) {
        this.team_runs = team_runs;
    }

    public int getBallId() {
        return ball_id;
    }

    public void setWicketType(int wicketType) {
        this.wicketType = wicketType;
    }

    public int getBallNumber() {
        return ball_number;
    }

    public int getBatsman() {
        return batsman;
    }

    public int getBowledBy() {
        return bowled_by;
    }

    public int getBowlingLength() {
        return bowling_length;
    }

    public String getCatchDroppedBy() {
        return catch_dropped_by;
    }

    public int getEventId() {
        return eventId;
    }

    public String getExtraType() {
        return extra_type;
    }

    public int getExtras() {
        return extras;
    }

    public int getFour() {
        return four;
    }

    public int getIsDls() {
        return is_dls;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getMatchInningId() {
        return match_inning_id;
    }

    public int getNonStriker() {
        return non_striker;
    }

    public int getNonStrikerOut() {
        return non_striker_out;
    }

    public int getOffStrikeBowler() {
        return offStrikeBowler;
    }

    public int getOnStrikeBowler() {
        return onStrikeBowler;
    }

    public int getOutBy() {
        return out_by;
    }

    public int getOverId() {
        return over_id;
    }

    public String getPartnership() {
        return partnership;
    }

    public int getRuns() {
        return runs;
    }

    public int getScoringArea() {
        return scoring_area;
    }

    public int getSix() {
        return six;
    }

    public int getTeamRuns() {
        return team_runs;
    }

    public int getWicketType() {
        return wicketType;
    }

    // The names the scoring events read these columns by.

    /** The ball's extra type ("wide", "no-ball", "fine", ... or ""). */
    public String getBallType() {
        // Delegates to getExtraType, so it returns exactly what setExtraType stored, including
        // null when nothing was set.
        return getExtraType();
    }

    /**
     * Reads the extras field that setExtras writes; there is no separate extra-runs field behind
     * this name.
     */
    public int getExtraRuns() {
        return getExtras();
    }

    /**
     * Reads match_inning_id, so setMatchInningId is the only way to change what this returns.
     */
    public int getInningId() {
        return getMatchInningId();
    }
}
