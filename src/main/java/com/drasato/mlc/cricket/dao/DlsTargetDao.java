/*
 * Room data-access interface for DlsTargetTable, whose rows map to BowlerStats and are found by
 * matchId, match_inning_id and ball_number. It inserts, reads, updates and deletes target rows per
 * ball, per inning, or for a whole match.
 */
package com.drasato.mlc.cricket.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.drasato.mlc.db.entity.BowlerStats;

import java.util.List;

@Dao
public interface DlsTargetDao {

    @Query(value = "DELETE FROM DlsTargetTable WHERE matchId=:matchId")
    void deleteAll(int matchId);

    /**
     * Returns null when no row matches; if several rows share the ball, Room returns only the
     * first.
     */
    @Query(value = "SELECT * FROM DlsTargetTable WHERE ball_number=:ballNumber  AND match_inning_id=:matchInningId  AND matchId=:matchId AND match_inning_id=:matchInningId")
    BowlerStats getTarget(int matchId, int matchInningId, int ballNumber);

    /**
     * Unlike getTarget, this also filters on overs and returns every matching row, or an empty
     * list.
     */
    @Query(value = "SELECT * FROM DlsTargetTable WHERE ball_number=:ballNumber AND overs=:overs AND matchId=:matchId AND match_inning_id=:matchInningId")
    List<BowlerStats> findTargets(int matchId, int matchInningId, int ballNumber, String overs);

    @Insert
    void insertTarget(BowlerStats target);

    @Query(value = "DELETE FROM DlsTargetTable WHERE ball_number=:ballNumber AND matchId=:matchId AND match_inning_id=:matchInningId")
    void deleteTarget(int matchId, int matchInningId, int ballNumber);

    /**
     * Ascending, so the earliest ball's target comes first; getLatestTarget reads the opposite
     * end.
     */
    @Query(value = "SELECT * FROM DlsTargetTable WHERE matchId=:matchId AND match_inning_id=:matchInningId ORDER BY ball_number ASC")
    List<BowlerStats> getTargets(int matchId, int matchInningId);

    @Query(value = "SELECT COUNT(id) FROM DlsTargetTable WHERE matchId=:matchId AND match_inning_id=:matchInningId")
    int countTargets(int matchId, int matchInningId);

    /**
     * Null when the inning has no targets.
     */
    @Query(value = "SELECT * FROM DlsTargetTable WHERE matchId=:matchId AND match_inning_id=:matchInningId ORDER BY ball_number DESC LIMIT 1")
    BowlerStats getLatestTarget(int matchId, int matchInningId);

    // Returns the number of updated rows.
    @Update
    int updateTarget(BowlerStats bestTarget);
}
