/*
 * Declares the DlsCalculation lookups, listings, count, insert, update and delete that callers
 * use, keyed by match, inning, over, ball and bowler ids.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.DlsCalculation;

import java.util.List;

public interface OverDetailsDao {
    void insert(DlsCalculation entity);

    void update(DlsCalculation entity);

    DlsCalculation findByOverAndBall(int matchId, int overId, int ballId);


    DlsCalculation findByBowlerAndInning(int bowlerId, int inningId);


    List<DlsCalculation> listByMatchAndInning(int matchId, int teamId);

    List<DlsCalculation> listByBowler(int matchId, int bowlerId);

    DlsCalculation findFirstByMatch(int matchId, int inningId);

    DlsCalculation findLastByMatch(int matchId, int inningId);

    void deleteByMatchId(int pid);

    int countByOverAndBall(int matchId, int pid, int inningId);

    /**
     * A default method, so implementations supply only deleteByMatchId; the match id passes
     * through unchanged.
     */
    default void deleteByMatch(int matchId) {
        deleteByMatchId(matchId);
    }
}
