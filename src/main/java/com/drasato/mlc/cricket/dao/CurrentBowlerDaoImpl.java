/*
 * Reads and writes CurrentBowlerDetailsTable rows, each holding an onAttack and an offAttack
 * number for one match and inning. It uses insertion and update adapters and shared prepared
 * statements that the constructor builds once. Every write asserts it is not inside a suspending
 * transaction and runs its statement in its own transaction. The transaction is marked successful
 * only after the statement returns, so an exception rolls the change back. Shared statements are
 * acquired before binding and released in a finally block.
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

import com.drasato.mlc.db.entity.AttackRecord;

public final class CurrentBowlerDaoImpl implements MatchScoreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AttackRecord> __insertionAdapterOfCurrentBowlerDetailsTable;

  private final EntityDeletionOrUpdateAdapter<AttackRecord> __updateAdapterOfCurrentBowlerDetailsTable;

  /**
   * Deletes every row for one match and inning; countByMatchAndTeam runs it and returns how many
   * rows went.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCurrentBowlerDetailsTable;

  /**
   * Deletes every row of a match across all innings; deleteById runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCurrentBowlerDetailsTable_1;

  /**
   * Parameters are onAttack, offAttack, matchId, then inning id, and every row of that match and
   * inning is changed.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOnStrikeAndOffStrikeBowler;

  public CurrentBowlerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrentBowlerDetailsTable = new EntityInsertionAdapter<AttackRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new record need not carry its own key; a
        // constraint conflict aborts the statement and throws.
        return "INSERT OR ABORT INTO `CurrentBowlerDetailsTable`(`id`,`matchId`,`match_inning_id`,`offAttack`,`onAttack`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AttackRecord entity) {
        // These positions follow the column list in the query above, so reordering those columns
        // means reordering these binds.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMatchId());
        statement.bindLong(3, entity.getMatchInningId());
        statement.bindLong(4, entity.getOffAttack());
        statement.bindLong(5, entity.getOnAttack());
      }
    };
    this.__updateAdapterOfCurrentBowlerDetailsTable = new EntityDeletionOrUpdateAdapter<AttackRecord>(__db) {
      @Override
      public String createQuery() {
        // The id is set to its own value and also used in the WHERE clause, so it never changes,
        // and a record whose id matches no row updates nothing.
        return "UPDATE OR ABORT `CurrentBowlerDetailsTable` SET `id` = ?,`matchId` = ?,`match_inning_id` = ?,`offAttack` = ?,`onAttack` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AttackRecord entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMatchId());
        statement.bindLong(3, entity.getMatchInningId());
        statement.bindLong(4, entity.getOffAttack());
        statement.bindLong(5, entity.getOnAttack());
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteCurrentBowlerDetailsTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CurrentBowlerDetailsTable where matchId = ? AND match_inning_id = ?";
      }
    };
    this.__preparedStmtOfDeleteCurrentBowlerDetailsTable_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CurrentBowlerDetailsTable WHERE matchId=?";
      }
    };
    this.__preparedStmtOfUpdateOnStrikeAndOffStrikeBowler = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE CurrentBowlerDetailsTable SET onAttack=?, offAttack=? WHERE matchId=? AND match_inning_id = ?";
      }
    };
  }

  @Override
  public void deleteById(int matchId) {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is handed back in the finally block; while it is held, other callers
    // get a newly compiled one instead.
    SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteCurrentBowlerDetailsTable_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    this.__db.beginTransaction();
    try {
      // The affected count is dropped, so a match with no rows passes silently.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; an exception from the delete
      // skips that call and rolls back.
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteCurrentBowlerDetailsTable_1.release(_stmt);
    }
  }

  @Override
  public int countByMatchAndTeam(int matchId, int inningId) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteCurrentBowlerDetailsTable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, inningId);
    this.__db.beginTransaction();
    try {
      // Returns the number of rows deleted, e.g. 1 if match 5 inning 1 held one row, or 0 if it
      // held none.
      int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteCurrentBowlerDetailsTable.release(_stmt);
    }
  }

  @Override
  public AttackRecord getByMatchAndPlayer(int matchId, int inningId) {
    // With no ORDER BY, which row is read is not defined when several rows share the match and
    // inning.
    final String _sql = "SELECT * FROM CurrentBowlerDetailsTable WHERE matchId=? AND match_inning_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, inningId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are found by name once, and a missing column throws rather than reading the wrong
      // field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfOffAttack = CursorUtil.getColumnIndexOrThrow(_cursor, "offAttack");
      final int _cursorIndexOfOnAttack = CursorUtil.getColumnIndexOrThrow(_cursor, "onAttack");
      final AttackRecord _result;
      if(_cursor.moveToFirst()) {
        _result = new AttackRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.setMatchId(_tmpMatchId);
        final int _tmpMatchInningId;
        _tmpMatchInningId = _cursor.getInt(_cursorIndexOfMatchInningId);
        _result.setMatchInningId(_tmpMatchInningId);
        final int _tmpOffAttack;
        _tmpOffAttack = _cursor.getInt(_cursorIndexOfOffAttack);
        _result.setOffAttack(_tmpOffAttack);
        final int _tmpOnAttack;
        _tmpOnAttack = _cursor.getInt(_cursorIndexOfOnAttack);
        _result.setOnAttack(_tmpOnAttack);
      } else {
        // No row for the pair gives null, not an empty record.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateScore(int matchId, int inningId, int onAttack, int offAttack) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateOnStrikeAndOffStrikeBowler.acquire();
    int _argIndex = 1;
    // onAttack is bound before offAttack to match the SET clause, e.g. updateScore(7, 2, 11, 4)
    // sets onAttack 11 and offAttack 4 where matchId is 7 and inning is 2; if no such row exists,
    // none is created.
    _stmt.bindLong(_argIndex, onAttack);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, offAttack);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, inningId);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateOnStrikeAndOffStrikeBowler.release(_stmt);
    }
  }

  @Override
  public void insertScore(AttackRecord record) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Runs the by-id UPDATE; its row count is discarded, so a record whose id is not stored is
      // ignored.
      this.__updateAdapterOfCurrentBowlerDetailsTable.handle(record);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteScore(AttackRecord record) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Runs the INSERT OR ABORT; a conflicting key throws, and the transaction then rolls back.
      this.__insertionAdapterOfCurrentBowlerDetailsTable.insert(record);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
