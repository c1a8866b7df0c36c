package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.BallStats;

/**
 * The extra runs table (AddExtraRunsTable): one BallStats row per ball number of an inning.
 * ExtraRunsDaoImpl runs the queries.
 */
public interface ExtraRunsDao {

    void respondToGrid(int deletedMatchId);
    BallStats createCell(int ballindex, int matchId, int inningId);
    int indexOfCell(int ballIndex, int matchId, int inningId);
    void onCellAdded(BallStats bowl);
    void onCellRemoved(BallStats bowl);
}
