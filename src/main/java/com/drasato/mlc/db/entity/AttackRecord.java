package com.drasato.mlc.db.entity;

/**
 * Holds the offAttack and onAttack values for one inning. The inning id is camelCase here, unlike
 * match_inning_id in BallStats, so name-based mapping sees a different key.
 */
public class AttackRecord {
    private int id;
    private int matchId;
    private int matchInningId;
    private int offAttack;
    private int onAttack;

    public int getId() {
        return id;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getMatchInningId() {
        return matchInningId;
    }

    public int getOffAttack() {
        return offAttack;
    }

    public int getOnAttack() {
        return onAttack;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setMatchInningId(int matchInningId) {
        this.matchInningId = matchInningId;
    }

    public void setOffAttack(int offAttack) {
        this.offAttack = offAttack;
    }

    public void setOnAttack(int onAttack) {
        this.onAttack = onAttack;
    }

    /** The off (non-attacking) bowler; the same value as getOffAttack. */
    public int getNonAttack() {
        return getOffAttack();
    }

    // The names the opening-player dialog sets these columns by.

    public void setInningId(int inningId) {
        setMatchInningId(inningId);
    }

    /** The bowler at the attacking end. */
    public void setBowlerId(int bowlerId) {
        setOnAttack(bowlerId);
    }

    /** The bowler at the other end. */
    public void setNextPlayerId(Integer nextPlayerId) {
        setOffAttack(nextPlayerId);
    }
}
