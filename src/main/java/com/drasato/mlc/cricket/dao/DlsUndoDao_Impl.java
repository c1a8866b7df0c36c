/*
 * Stores and reads DLS calculation rows of DlsUndoTable, keyed by match, inning and ball number.
 * The constructor builds the insert and update adapters and two reusable delete statements over
 * one RoomDatabase. Each write method wraps its statement in a transaction. Every read goes
 * through query, which binds the int arguments in order, maps each cursor row with read and then
 * closes everything. Single-row finders return the first row of the list or null. A row with
 * ball_number -1 is treated apart from the per-ball rows: one finder fetches it alone, one list
 * excludes it, and the others include it.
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

import com.drasato.mlc.db.entity.DlsCalculation;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of DlsUndoDao over DlsUndoTable (one DlsCalculation per row), running
 * the queries DlsUndoDao declares. FunngageDatabase hands it out typed as OverDetailsDao, whose
 * methods have the same names and parameter lists.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DlsUndoDao_Impl implements DlsUndoDao, OverDetailsDao {
  // The database that every statement, transaction and cursor in this class runs on.
  private final RoomDatabase __db;

  // Writes one DlsCalculation as a new row using the 18-column INSERT below.
  private final EntityInsertionAdapter<DlsCalculation> __insertionAdapterOfDlsUndoTable;

  // Rewrites every column of the row whose id matches the object's id.
  private final EntityDeletionOrUpdateAdapter<DlsCalculation> __updateAdapterOfDlsUndoTable;

  // Reusable compiled DELETE by match; acquire and release must be paired so the statement can be
  // handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMatchId;

  // Reusable DELETE of the rows at one ball number of an inning, run by countByOverAndBall.
  private final SharedSQLiteStatement __preparedStmtOfCountByOverAndBall;

  public DlsUndoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDlsUndoTable = new EntityInsertionAdapter<DlsCalculation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object with id 0 gets a database-assigned
        // id when id is the integer primary key. OR ABORT makes a conflicting insert throw, and
        // the surrounding transaction is then rolled back.
        return "INSERT OR ABORT INTO `DlsUndoTable` (`id`,`ball_number`,`is_dls`,`is_dls_inning`,`matchId`,`match_inning_id`,`overs`,`overLimit`,`wicket`,`r1`,`r2`,`dls_over`,`dlstarget`,`target`,`preball`,`dlscount`,`secondinningdlscount`,`firstInningDlsCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DlsCalculation value) {
        // Indexes 1 to 18 follow the column order of the INSERT above; reordering either side
        // writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBallNumber());
        stmt.bindLong(3, value.getIsDls());
        stmt.bindLong(4, value.getIsDlsInning());
        stmt.bindLong(5, value.getMatchId());
        stmt.bindLong(6, value.getMatchInningId());
        // overs is the only column bound as text, and it may be null, so it needs an explicit
        // bindNull; the rest are bound as numbers.
        if (value.getOvers() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOvers());
        }
        stmt.bindLong(8, value.getOverLimit());
        stmt.bindLong(9, value.getWicket());
        // r1 and r2 are written as doubles, but read restores them with getFloat.
        stmt.bindDouble(10, value.getR1());
        stmt.bindDouble(11, value.getR2());
        stmt.bindLong(12, value.getDlsOver());
        stmt.bindLong(13, value.getDlsTarget());
        stmt.bindLong(14, value.getTarget());
        stmt.bindLong(15, value.getPreball());
        stmt.bindLong(16, value.getDlsCount());
        stmt.bindLong(17, value.getSecondInningDlsCount());
        stmt.bindLong(18, value.getFirstInningDlsCount());
      }
    };
    this.__updateAdapterOfDlsUndoTable = new EntityDeletionOrUpdateAdapter<DlsCalculation>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: once in SET and once as the WHERE key bound at index 19, so SET
        // writes id back to the same value.
        return "UPDATE OR ABORT `DlsUndoTable` SET `id` = ?,`ball_number` = ?,`is_dls` = ?,`is_dls_inning` = ?,`matchId` = ?,`match_inning_id` = ?,`overs` = ?,`overLimit` = ?,`wicket` = ?,`r1` = ?,`r2` = ?,`dls_over` = ?,`dlstarget` = ?,`target` = ?,`preball` = ?,`dlscount` = ?,`secondinningdlscount` = ?,`firstInningDlsCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DlsCalculation value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBallNumber());
        stmt.bindLong(3, value.getIsDls());
        stmt.bindLong(4, value.getIsDlsInning());
        stmt.bindLong(5, value.getMatchId());
        stmt.bindLong(6, value.getMatchInningId());
        if (value.getOvers() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOvers());
        }
        stmt.bindLong(8, value.getOverLimit());
        stmt.bindLong(9, value.getWicket());
        stmt.bindDouble(10, value.getR1());
        stmt.bindDouble(11, value.getR2());
        stmt.bindLong(12, value.getDlsOver());
        stmt.bindLong(13, value.getDlsTarget());
        stmt.bindLong(14, value.getTarget());
        stmt.bindLong(15, value.getPreball());
        stmt.bindLong(16, value.getDlsCount());
        stmt.bindLong(17, value.getSecondInningDlsCount());
        stmt.bindLong(18, value.getFirstInningDlsCount());
        // Index 19 is the WHERE id; an object whose id matches no row updates nothing.
        stmt.bindLong(19, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByMatchId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DlsUndoTable WHERE matchId=?";
      }
    };
    this.__preparedStmtOfCountByOverAndBall = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Its three placeholders take ball number, match and inning, in that order.
        return "DELETE FROM DlsUndoTable WHERE ball_number=? AND matchId=?  AND match_inning_id=?";
      }
    };
  }

  @Override
  public void insert(DlsCalculation calculation) {
    // setTransactionSuccessful is reached only if insert returns, so an exception from the adapter
    // makes endTransaction roll the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDlsUndoTable.insert(calculation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DlsCalculation calculation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle updates the row keyed by the object's id; its count of changed rows is discarded
      // here.
      __updateAdapterOfDlsUndoTable.handle(calculation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMatchId(int tag) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMatchId.acquire();
    _stmt.bindLong(1, tag);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMatchId.release(_stmt);
    }
  }

  /** Deletes the rows at this ball number of the inning and returns how many were removed. */
  @Override
  public int countByOverAndBall(int currentBatterId, int currentStrikerId, int matchInningId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCountByOverAndBall.acquire();
    // Arguments bind by position, not by name: the first parameter fills ball_number, the second
    // matchId and the third match_inning_id.
    _stmt.bindLong(1, currentBatterId);
    _stmt.bindLong(2, currentStrikerId);
    _stmt.bindLong(3, matchInningId);
    __db.beginTransaction();
    try {
      // The number of deleted rows, 0 when nothing matched, is captured before the commit and
      // returned once finally has ended the transaction.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCountByOverAndBall.release(_stmt);
    }
  }

  @Override
  public DlsCalculation findByOverAndBall(int currentBatterId, int currentStrikerId, int matchInningId) {
    // Uses the same binding order as countByOverAndBall: ball number, match, inning. If several
    // rows share that ball number, only the first row SQLite returns is used.
    return first(query("SELECT * FROM DlsUndoTable WHERE ball_number=? AND matchId=? AND match_inning_id=?", currentBatterId, currentStrikerId, matchInningId));
  }

  @Override
  public List<DlsCalculation> listByMatchAndInning(int currentStrikerId, int matchInningId) {
    // Leaves out the ball_number -1 row and sorts the rest by ball number, ascending.
    return query("SELECT * FROM DlsUndoTable WHERE  matchId=? AND match_inning_id=? AND ball_number!=-1 ORDER BY ball_number", currentStrikerId, matchInningId);
  }

  @Override
  public List<DlsCalculation> listByBowler(int currentStrikerId, int matchInningId) {
    // Includes the -1 row; in ascending order it comes before every row numbered 0 or above.
    return query("SELECT * FROM DlsUndoTable WHERE  matchId=? AND match_inning_id=? ORDER BY ball_number", currentStrikerId, matchInningId);
  }

  @Override
  public DlsCalculation findByBowlerAndInning(int currentStrikerId, int matchInningId) {
    // Fetches only the ball_number -1 row of the inning, or null if there is none.
    return first(query("SELECT * FROM DlsUndoTable WHERE  matchId=? AND match_inning_id=? AND ball_number=-1", currentStrikerId, matchInningId));
  }

  @Override
  public DlsCalculation findFirstByMatch(int currentStrikerId, int matchInningId) {
    // Returns the row with the highest ball_number in the inning, or null if there are no rows. If
    // the only row is the -1 row, that row is returned.
    return first(query("SELECT * FROM DlsUndoTable WHERE  matchId=? AND match_inning_id=? ORDER BY ball_number DESC LIMIT 1", currentStrikerId, matchInningId));
  }

  @Override
  public DlsCalculation findLastByMatch(int currentStrikerId, int matchInningId) {
    // LIMIT 1,1 skips the highest row and returns the next one. With ball numbers 3, 2 and 1 it
    // gives row 2; with fewer than two rows it gives null.
    return first(query("SELECT * FROM DlsUndoTable WHERE  matchId=? AND match_inning_id=? ORDER BY ball_number DESC LIMIT 1,1", currentStrikerId, matchInningId));
  }

  private static DlsCalculation first(List<DlsCalculation> rows) {
    // Shared by every single-row finder: null for an empty list, otherwise element 0.
    return rows.isEmpty() ? null : rows.get(0);
  }

  /** Runs a SELECT over DlsUndoTable with the ints bound in order and reads every row. */
  private List<DlsCalculation> query(String sql, int... args) {
    // The pooled query is sized to args.length placeholders, and the ints bind to 1-based indexes
    // in the order passed, so each SQL string's ? order must match the call's argument order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindLong(i + 1, args[i]);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, _statement, false);
    try {
      // getCount only presizes the list; rows are appended in cursor order, so the query's ORDER
      // BY is kept.
      final List<DlsCalculation> result = new ArrayList<DlsCalculation>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(read(cursor));
      }
      return result;
    } finally {
      // The cursor is closed and the query returned to its pool even if read throws on a missing
      // column.
      cursor.close();
      _statement.release();
    }
  }

  private static DlsCalculation read(Cursor cursor) {
    final DlsCalculation row = new DlsCalculation();
    // Column indexes are looked up by name for every row; getColumnIndexOrThrow throws if a column
    // is absent from the result.
    row.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
    row.setBallNumber(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "ball_number")));
    row.setIsDls(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_dls")));
    row.setIsDlsInning(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_dls_inning")));
    row.setMatchId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "matchId")));
    row.setMatchInningId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "match_inning_id")));
    row.setOvers(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "overs")));
    row.setOverLimit(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "overLimit")));
    row.setWicket(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "wicket")));
    // Read back as float, so r1 and r2 keep only float precision, whatever was bound.
    row.setR1(cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, "r1")));
    row.setR2(cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, "r2")));
    row.setDlsOver(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "dls_over")));
    row.setDlsTarget(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "dlstarget")));
    row.setTarget(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "target")));
    row.setPreball(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "preball")));
    row.setDlsCount(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "dlscount")));
    row.setSecondInningDlsCount(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "secondinningdlscount")));
    row.setFirstInningDlsCount(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "firstInningDlsCount")));
    return row;
  }
}
