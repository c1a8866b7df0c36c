package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.AttackRecord;

public interface MatchScoreDao {
    void insertScore(AttackRecord score);

    /**
     * updateScore finds its row by match, team and player ids, not by entity.
     */
    void updateScore(int matchId, int teamId, int playerId, int score);

    int countByMatchAndTeam(int matchId, int teamId);

    AttackRecord getByMatchAndPlayer(int matchId, int playerId);

    void deleteScore(AttackRecord score);

    void deleteById(int id);
}
