/*
 * Reads and writes BallStats rows in AddExtraRunsTable using Room adapters and shared statements
 * that are built once in the constructor and reused by each call. Every write first asserts that
 * no suspending transaction is active. It then opens a transaction, runs its statement, marks
 * success and ends the transaction in finally, so an exception rolls the write back. Single rows
 * are located by ball number, match id and inning id: one method reads such a row and another
 * deletes it. A further statement clears all rows of a match, and inserts and updates copy all
 * eight columns from the BallStats getters.
 */
package com.drasato.mlc.cricket.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.drasato.mlc.db.entity.BallStats;

public final class ExtraRunsDaoImpl implements ExtraRunsDao {
   private final RoomDatabase db;
   /**
    * Insert uses OR ABORT and wraps the id in nullif(?, 0), so an id of 0 is stored as NULL,
    * leaving the key for the database to assign. A conflicting row aborts the statement and the
    * exception reaches the caller.
    */
   private final EntityInsertionAdapter<BallStats> insertionAdapterOfAddExtraRunsTable;
   /**
    * Update matches the row by id and rewrites every column.
    */
   private final EntityDeletionOrUpdateAdapter<BallStats> updateAdapterOfAddExtraRunsTable;
   /**
    * Deletes rows matching a ball number, match id and inning id, in that binding order.
    */
   private final SharedSQLiteStatement deleteDlsUndoStatement;
   private final SharedSQLiteStatement deleteMatchByMatchIdStatement;

   /**
    * Only builds the adapters and statements; each method acquires and releases them around its
    * own call.
    */
   public ExtraRunsDaoImpl(RoomDatabase db) {
      this.db = db;
      this.insertionAdapterOfAddExtraRunsTable = new EntityInsertionAdapter<BallStats>(db) {
         @Override
         public String createQuery() {
            return "INSERT OR ABORT INTO `AddExtraRunsTable`(`id`,`ball_number`,`match_inning_id`,`matchId`,`teamid`,`team_no`,`extra_runs`,`previous_score`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, BallStats value) {
            // Binding positions must follow the column order in createQuery, from id at 1 to
            // previous_score at 8.
            statement.bindLong(1, value.getId());
            statement.bindLong(2, value.getBallNumber());
            statement.bindLong(3, value.getMatchInningId());
            statement.bindLong(4, value.getMatchId());
            statement.bindLong(5, value.getTeamId());
            statement.bindLong(6, value.getTeamNo());
            statement.bindLong(7, value.getExtraRuns());
            statement.bindLong(8, value.getPreviousScore());
         }
      };
      this.updateAdapterOfAddExtraRunsTable = new EntityDeletionOrUpdateAdapter<BallStats>(db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `AddExtraRunsTable` SET `id` = ?,`ball_number` = ?,`match_inning_id` = ?,`matchId` = ?,`teamid` = ?,`team_no` = ?,`extra_runs` = ?,`previous_score` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, BallStats value) {
            statement.bindLong(1, value.getId());
            statement.bindLong(2, value.getBallNumber());
            statement.bindLong(3, value.getMatchInningId());
            statement.bindLong(4, value.getMatchId());
            statement.bindLong(5, value.getTeamId());
            statement.bindLong(6, value.getTeamNo());
            statement.bindLong(7, value.getExtraRuns());
            statement.bindLong(8, value.getPreviousScore());
            // The ninth placeholder is the WHERE id, so the row is found by the same id that is
            // written back, and an update never changes a row's id.
            statement.bindLong(9, value.getId());
         }
      };
      this.deleteDlsUndoStatement = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            return "DELETE FROM AddExtraRunsTable WHERE ball_number=? AND matchId=? AND match_inning_id=?";
         }
      };
      this.deleteMatchByMatchIdStatement = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            return "DELETE FROM AddExtraRunsTable WHERE matchId=?";
         }
      };
   }

   @Override
   public void respondToGrid(int deletedMatchId) {
      // Fails fast if the calling thread is inside a suspending Room transaction.
      this.db.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.deleteMatchByMatchIdStatement.acquire();
      stmt.bindLong(1, deletedMatchId);
      this.db.beginTransaction();

      try {
         stmt.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
         // Releasing in finally returns the shared statement even when the delete throws, so later
         // calls can reuse it.
         this.deleteMatchByMatchIdStatement.release(stmt);
      }
   }

   @Override
   public BallStats createCell(int ballindex, int matchId, int inningId) {
      String _sql = "SELECT * FROM AddExtraRunsTable WHERE ball_number=? AND matchId=? AND match_inning_id=?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      _statement.bindLong(1, ballindex);
      _statement.bindLong(2, matchId);
      _statement.bindLong(3, inningId);
      this.db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.db, _statement, false);

      BallStats _result;
      try {
         // Column indexes are resolved before reading; a missing column throws here instead of
         // yielding wrong data.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
         int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
         int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
         int _cursorIndexOfTeamid = CursorUtil.getColumnIndexOrThrow(_cursor, "teamid");
         int _cursorIndexOfTeamNo = CursorUtil.getColumnIndexOrThrow(_cursor, "team_no");
         int _cursorIndexOfExtraRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_runs");
         int _cursorIndexOfPreviousScore = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_score");
         // moveToFirst is false on an empty cursor, which is the null case.
         if (_cursor.moveToFirst()) {
            _result = new BallStats();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
            _result.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
            _result.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
            _result.setTeamId(_cursor.getInt(_cursorIndexOfTeamid));
            _result.setTeamNo(_cursor.getInt(_cursorIndexOfTeamNo));
            _result.setExtraRuns(_cursor.getInt(_cursorIndexOfExtraRuns));
            _result.setPreviousScore(_cursor.getInt(_cursorIndexOfPreviousScore));
         } else {
            _result = null;
         }
      } finally {
         // Closing the cursor and releasing the pooled query happen even when mapping throws.
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public int indexOfCell(int ballIndex, int matchId, int inningId) {
      this.db.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.deleteDlsUndoStatement.acquire();
      stmt.bindLong(1, ballIndex);
      stmt.bindLong(2, matchId);
      stmt.bindLong(3, inningId);
      this.db.beginTransaction();

      int result;
      try {
         result = stmt.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
         this.deleteDlsUndoStatement.release(stmt);
      }

      return result;
   }

   @Override
   public void onCellAdded(BallStats bowl) {
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      try {
         this.insertionAdapterOfAddExtraRunsTable.insert(bowl);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   @Override
   public void onCellRemoved(BallStats bowl) {
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      try {
         this.updateAdapterOfAddExtraRunsTable.handle(bowl);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }
}
