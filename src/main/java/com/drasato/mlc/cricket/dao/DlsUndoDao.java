/*
 * Room data-access interface over DlsUndoTable, mapping rows to DlsCalculation. Rows are found by
 * matchId, match_inning_id and ball_number, and ball_number -1 marks a separate row per inning
 * that findByBowlerAndInning reads alone and listByMatchAndInning excludes.
 */
package com.drasato.mlc.cricket.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.drasato.mlc.db.entity.DlsCalculation;

import java.util.List;

@Dao
public interface DlsUndoDao {

    @Query(value = "DELETE FROM DlsUndoTable WHERE matchId=:tag")
    void deleteByMatchId(int tag);

    /**
     * The first argument is compared with ball_number and the second with matchId; null when
     * nothing matches.
     */
    @Query(value = "SELECT * FROM DlsUndoTable WHERE ball_number=:currentBatterId AND matchId=:currentStrikerId AND match_inning_id=:matchInningId")
    DlsCalculation findByOverAndBall(int currentBatterId, int currentStrikerId, int matchInningId);

    // Returns the number of deleted rows.
    @Query(value = "DELETE FROM DlsUndoTable WHERE ball_number=:currentBatterId AND matchId=:currentStrikerId  AND match_inning_id=:matchInningId")
    int countByOverAndBall(int currentBatterId, int currentStrikerId, int matchInningId);


    /**
     * Leaves out the -1 row; listByBowler keeps it, placed first when the other ball numbers are
     * not negative.
     */
    @Query(value = "SELECT * FROM DlsUndoTable WHERE  matchId=:currentStrikerId AND match_inning_id=:matchInningId AND ball_number!=-1 ORDER BY ball_number")
    List<DlsCalculation> listByMatchAndInning(int currentStrikerId, int matchInningId);

    @Query(value = "SELECT * FROM DlsUndoTable WHERE  matchId=:currentStrikerId AND match_inning_id=:matchInningId ORDER BY ball_number")
    List<DlsCalculation> listByBowler(int currentStrikerId, int matchInningId);

    @Update
    void update(DlsCalculation calculation);

    @Query(value = "SELECT * FROM DlsUndoTable WHERE  matchId=:currentStrikerId AND match_inning_id=:matchInningId AND ball_number=-1")
    DlsCalculation findByBowlerAndInning(int currentStrikerId, int matchInningId);

    /**
     * Sorted descending, so this is the row with the highest ball_number.
     */
    @Query(value = "SELECT * FROM DlsUndoTable WHERE  matchId=:currentStrikerId AND match_inning_id=:matchInningId ORDER BY ball_number DESC LIMIT 1")
    DlsCalculation findFirstByMatch(int currentStrikerId, int matchInningId);

    @Insert
    void insert(DlsCalculation calculation);

    /**
     * Offset 1 gives the row with the second-highest ball_number, or null when fewer than two rows
     * exist.
     */
    @Query(value = "SELECT * FROM DlsUndoTable WHERE  matchId=:currentStrikerId AND match_inning_id=:matchInningId ORDER BY ball_number DESC LIMIT 1,1")
    DlsCalculation findLastByMatch(int currentStrikerId, int matchInningId);
}
