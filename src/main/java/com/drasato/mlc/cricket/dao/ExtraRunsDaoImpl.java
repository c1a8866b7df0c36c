package com.drasato.mlc.cricket.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import c.u.a.f_2;
import com.drasato.mlc.db.entity.BallStats;

/**
 * Room DAO over AddExtraRunsTable. Each write calls the database before and after its statement,
 * and the closing call sits in a finally block so it still runs when the statement throws.
 */
public final class ExtraRunsDaoImpl implements ExtraRunsDao {
   private final RoomDatabase db;
   private final EntityInsertionAdapter<BallStats> insertionAdapterOfAddExtraRunsTable;
   private final EntityDeletionOrUpdateAdapter<BallStats> updateAdapterOfAddExtraRunsTable;
   private final SharedSQLiteStatement deleteDlsUndoStatement;
   private final SharedSQLiteStatement deleteMatchByMatchIdStatement;

   public ExtraRunsDaoImpl(RoomDatabase db) {
      this.db = db;
      this.insertionAdapterOfAddExtraRunsTable = new EntityInsertionAdapter<BallStats>(db) {
         @Override
         public String d() {
            // nullif turns an id of 0 into NULL, so a row with id 0 is not stored with the literal
            // key 0. OR ABORT makes a constraint conflict fail the call instead of replacing a
            // stored row.
            return "INSERT OR ABORT INTO `AddExtraRunsTable`(`id`,`ball_number`,`match_inning_id`,`matchId`,`teamid`,`team_no`,`extra_runs`,`previous_score`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(f_2 statement, BallStats value) {
            // Positions 1 to 8 follow the column list in the INSERT; reordering either side puts
            // values into the wrong columns.
            statement.V(1, value.getId());
            statement.V(2, value.getBallNumber());
            statement.V(3, value.getMatchInningId());
            statement.V(4, value.getMatchId());
            statement.V(5, value.getTeamId());
            statement.V(6, value.getTeamNo());
            statement.V(7, value.getExtraRuns());
            statement.V(8, value.getPreviousScore());
         }
      };
      this.updateAdapterOfAddExtraRunsTable = new EntityDeletionOrUpdateAdapter<BallStats>(db) {
         @Override
         public String d() {
            // SET id and WHERE id get the same value, so the matched row keeps its id. When no row
            // has that id, nothing changes and nothing is inserted.
            return "UPDATE OR ABORT `AddExtraRunsTable` SET `id` = ?,`ball_number` = ?,`match_inning_id` = ?,`matchId` = ?,`teamid` = ?,`team_no` = ?,`extra_runs` = ?,`previous_score` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(f_2 statement, BallStats value) {
            statement.V(1, value.getId());
            statement.V(2, value.getBallNumber());
            statement.V(3, value.getMatchInningId());
            statement.V(4, value.getMatchId());
            statement.V(5, value.getTeamId());
            statement.V(6, value.getTeamNo());
            statement.V(7, value.getExtraRuns());
            statement.V(8, value.getPreviousScore());
            // Position 9 feeds WHERE id and must stay equal to position 1.
            statement.V(9, value.getId());
         }
      };
      this.deleteDlsUndoStatement = new SharedSQLiteStatement(db) {
         @Override
         public String d() {
            // Removes every row for that ball, match and innings, not only one.
            return "DELETE FROM AddExtraRunsTable WHERE ball_number=? AND matchId=? AND match_inning_id=?";
         }
      };
      this.deleteMatchByMatchIdStatement = new SharedSQLiteStatement(db) {
         @Override
         public String d() {
            return "DELETE FROM AddExtraRunsTable WHERE matchId=?";
         }
      };
   }

   @Override
   public void respondToGrid(int deletedMatchId) {
      this.db.b();
      f_2 stmt = this.deleteMatchByMatchIdStatement.a();
      stmt.V(1, deletedMatchId);
      this.db.c();

      try {
         stmt.K();
         this.db.q();
      } finally {
         // The shared statement is released in finally, so it is handed back even if execution
         // throws.
         this.db.g();
         this.deleteMatchByMatchIdStatement.release(stmt);
      }
   }

   @Override
   public BallStats createCell(int ballindex, int matchId, int inningId) {
      String _sql = "SELECT * FROM AddExtraRunsTable WHERE ball_number=? AND matchId=? AND match_inning_id=?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      // Placeholder order is ball_number, matchId, match_inning_id, the same order as the
      // parameters.
      _statement.V(1, ballindex);
      _statement.V(2, matchId);
      _statement.V(3, inningId);
      this.db.b();
      Cursor _cursor = DBUtil.query(this.db, _statement, false);

      BallStats _result;
      try {
         int _cursorIndexOfId = CursorUtil.b(_cursor, "id");
         int _cursorIndexOfBallNumber = CursorUtil.b(_cursor, "ball_number");
         int _cursorIndexOfMatchInningId = CursorUtil.b(_cursor, "match_inning_id");
         int _cursorIndexOfMatchId = CursorUtil.b(_cursor, "matchId");
         int _cursorIndexOfTeamid = CursorUtil.b(_cursor, "teamid");
         int _cursorIndexOfTeamNo = CursorUtil.b(_cursor, "team_no");
         int _cursorIndexOfExtraRuns = CursorUtil.b(_cursor, "extra_runs");
         int _cursorIndexOfPreviousScore = CursorUtil.b(_cursor, "previous_score");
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
         // Cursor and query are freed in finally even if reading a column throws.
         _cursor.close();
         _statement.g();
      }

      return _result;
   }

   @Override
   public int indexOfCell(int ballIndex, int matchId, int inningId) {
      this.db.b();
      f_2 stmt = this.deleteDlsUndoStatement.a();
      stmt.V(1, ballIndex);
      stmt.V(2, matchId);
      stmt.V(3, inningId);
      this.db.c();

      int result;
      try {
         result = stmt.K();
         this.db.q();
      } finally {
         this.db.g();
         this.deleteDlsUndoStatement.release(stmt);
      }

      return result;
   }

   @Override
   public void onCellAdded(BallStats bowl) {
      this.db.b();
      this.db.c();

      try {
         this.insertionAdapterOfAddExtraRunsTable.i(bowl);
         this.db.q();
      } finally {
         this.db.g();
      }

   }

   @Override
   public void onCellRemoved(BallStats bowl) {
      this.db.b();
      this.db.c();

      try {
         this.updateAdapterOfAddExtraRunsTable.handle(bowl);
         this.db.q();
      } finally {
         this.db.g();
      }

   }
}
