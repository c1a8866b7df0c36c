/*
 * Room data-access interface over DlsTable, whose rows map to BatterStats and are found by
 * matchId, match_inning_id and ball_number. Reads fetch single balls, the newest balls first,
 * whole innings in ascending order, or counts. Updates reset or renumber rows, and deletes remove
 * one ball, an inning's nonzero balls or a whole match. The ball_number 0 row acts as the inning's
 * starting row: deleteByInning and countInning skip it, and deleteBall and countBalls skip a 0 row
 * whose overs is '0.1'. Methods returning one entity give null when no row matches.
 */
package com.drasato.mlc.cricket.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.drasato.mlc.db.entity.BatterStats;

import java.util.List;

@Dao
public interface DlsDao2 {

    /**
     * If several rows have ball 0, as after setOvers, Room returns only the first row found.
     */
    @Query(value = "SELECT * FROM DlsTable WHERE ball_number=0 AND matchId =:matchId AND match_inning_id=:matchInningId")
    BatterStats getInitialBall(int matchId, int matchInningId);


    /**
     * ABORT makes a key clash throw instead of replacing the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertBall(BatterStats batter);

    /**
     * Only a row that is both ball 0 and at overs '0.1' is protected: deleteBall(m, i, 0) removes
     * a ball-0 row at overs '1.2' but keeps one at '0.1'.
     */
    @Query(value = "DELETE FROM DlsTable WHERE ball_number=:ballNumber  AND ( ball_number<>0 OR overs<>'0.1') AND matchId=:matchId AND match_inning_id=:matchInningId")
    void deleteBall(int matchId, int matchInningId, int ballNumber);

    @Query(value = "SELECT * FROM DlsTable WHERE matchId=:matchId AND match_inning_id=:matchInningId AND ball_number=:ballNumber")
    BatterStats getBallAt(int matchId, int matchInningId, int ballNumber);

    @Query(value = "SELECT * FROM DlsTable WHERE matchId=:matchId AND match_inning_id=:matchInningId ORDER BY ball_number DESC LIMIT 1")
    BatterStats getLastBall(int matchId, int matchInningId);

    /**
     * Gives at most two rows, newest first, so index 0 is the last ball and index 1, when present,
     * the one before it.
     */
    @Query(value = "SELECT * FROM DlsTable WHERE matchId=:matchId AND match_inning_id=:matchInningId ORDER BY ball_number DESC LIMIT 2")
    List<BatterStats> getBalls(int matchId, int matchInningId);

    /**
     * LIMIT 1,1 skips the highest ball_number and returns the next row, or null when the inning
     * has fewer than two rows.
     */
    @Query(value = "SELECT * FROM DlsTable WHERE matchId=:matchId AND match_inning_id=:matchInningId ORDER BY ball_number DESC LIMIT 1,1")
    BatterStats getSecondLastBall(int matchId, int matchInningId);

    // Returns the number of updated rows.
    @Update
    int updateBall(BatterStats lastBall);

    /**
     * Clears the scoring fields but keeps the row and its ball_number, so later reads by number
     * still find it.
     */
    @Query(value = "UPDATE DlsTable SET runs=0, extras=0, wicket=0,wickettype=0, noball='0', wideball='0', lastBatterId='0', bowlerId='0' WHERE matchId=:matchId AND match_inning_id=:matchInningId AND ball_number=:ballNumber")
    void resetBall(int matchId, int matchInningId, int ballNumber);

    @Query(value = "SELECT * FROM DlsTable WHERE matchId=:matchId AND match_inning_id=:matchInningId ORDER BY ball_number")
    List<BatterStats> getBallsInOrder(int matchId, int matchInningId);


    /**
     * Applies to every row of the inning, giving all of them the same ball_number and an empty
     * overs.
     */
    @Query(value = "UPDATE DlsTable SET overs='', ball_number=:ballNumber WHERE matchId=:matchId AND match_inning_id=:matchInningId")
    void updateOvers(int matchId, int matchInningId, int ballNumber);

    /**
     * Same query as getBallsInOrder.
     */
    @Query(value = "SELECT * FROM DlsTable WHERE matchId=:matchId AND match_inning_id=:matchInningId ORDER BY ball_number")
    List<BatterStats> getDlsBalls(int matchId, int matchInningId);

    /**
     * Uses the same exclusion as deleteBall, so it counts the rows that call would remove for this
     * ball number.
     */
    @Query(value = "SELECT COUNT(id) FROM DlsTable WHERE ball_number=:ballNumber AND (ball_number<>0 OR overs<>'0.1') AND matchId=:matchId AND match_inning_id=:matchInningId")
    int countBalls(int matchId, int matchInningId, int ballNumber);

    /**
     * Rows at ball 0 are left out, matching deleteByInning, which keeps them.
     */
    @Query(value = "SELECT COUNT(id) FROM DlsTable WHERE ball_number<>0  AND matchId=:matchId AND match_inning_id=:matchInningId")
    int countInning(int matchId, int matchInningId);

    @Query(value = "SELECT ball_number FROM DlsTable WHERE matchId=:id AND match_inning_id=:matchInningId")
    List<Integer> getBallNumbers(int id, int matchInningId);

    /**
     * Sets every row of the inning to ball_number 0 and writes the given number into overs.
     */
    @Query(value = "UPDATE DlsTable SET  overs=:ballNumber, ball_number=0 WHERE matchId=:matchId AND match_inning_id=:matchInningId")
    void setOvers(int matchId, int matchInningId, int ballNumber);

    @Query(value = "DELETE FROM DlsTable WHERE matchId=:matchId AND match_inning_id=:matchInningId AND ball_number<>0")
    void deleteByInning(int matchId, int matchInningId);

    @Query(value = "DELETE FROM DlsTable WHERE matchId=:matchId")
    void deleteByMatchId(int matchId);

    /**
     * ballNumber comes first here, and the second argument is compared with matchId.
     */
    @Query(value = "SELECT * FROM DlsTable WHERE matchId=:currentStrikerId AND match_inning_id=:matchInningId AND ball_number=:ballNumber")
    BatterStats findBall(int ballNumber, int currentStrikerId, int matchInningId);
}
