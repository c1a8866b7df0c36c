/*
 * Holds one per-ball stats row as plain private int fields with matching getters and setters. Each
 * stores and returns its value unchanged, so any column never set reads 0. Nothing here ties ball
 * number, extra runs and previous score together, so a caller wanting a running score computes it
 * before calling setPreviousScore.
 */
package com.drasato.mlc.db.entity;

public class BallStats {
    private int id;
    private int matchId;
    private int match_inning_id;
    private int ball_number;
    private int extra_runs;
    private int previous_score;
    private int team_no;
    /**
     * Stored under the lower-case name teamid but read and written as getTeamId and setTeamId.
     */
    private int teamid;

    public int getBallNumber() {
        return ball_number;
    }

    public int getExtraRuns() {
        return extra_runs;
    }

    public int getId() {
        return id;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getMatchInningId() {
        return match_inning_id;
    }

    public int getPreviousScore() {
        return previous_score;
    }

    public int getTeamNo() {
        return team_no;
    }

    public int getTeamId() {
        return teamid;
    }

    public void setBallNumber(int ball_number) {
        this.ball_number = ball_number;
    }

    public void setExtraRuns(int extra_runs) {
        this.extra_runs = extra_runs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setMatchInningId(int match_inning_id) {
        this.match_inning_id = match_inning_id;
    }

    public void setPreviousScore(int previous_score) {
        this.previous_score = previous_score;
    }

    public void setTeamNo(int team_no) {
        this.team_no = team_no;
    }

    public void setTeamId(int teamid) {
        this.teamid = teamid;
    }
}
