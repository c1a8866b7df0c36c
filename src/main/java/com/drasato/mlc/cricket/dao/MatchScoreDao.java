package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.AttackRecord;

public interface MatchScoreDao {

    /**
     * Returns the row for one match inning, or null when there is none.
     */
    AttackRecord getByMatchAndPlayer(int matchId, int inningId);

    void updateScore(int matchId, int inningId, int onAttack, int offAttack);

    // Updates the stored row that has the entity's id.
    void insertScore(AttackRecord entity);

    // Inserts the entity as a new row.
    void deleteScore(AttackRecord entity);

    /**
     * Removes the rows of every inning of the match.
     */
    void deleteById(int matchId);

    // Deletes the rows of one match inning and returns how many were removed.
    int countByMatchAndTeam(int matchId, int inningId);

    default AttackRecord getAttackRecord(int matchId, int inningId) {
        return getByMatchAndPlayer(matchId, inningId);
    }

    /** deleteScore is the one that runs the INSERT (insertScore runs the UPDATE). */
    default void insert(AttackRecord entity) {
        deleteScore(entity);
    }

    default int deleteForInning(int matchId, int inningId) {
        return countByMatchAndTeam(matchId, inningId);
    }

    default void deleteByMatch(int matchId) {
        deleteById(matchId);
    }
}
