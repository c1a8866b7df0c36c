/*
 * Reads and writes BowlerStats records in the SQLite table MatchBowlingPlayerScoresTable through
 * the RoomDatabase passed to the constructor. The constructor builds each SQL helper once: an
 * insertion adapter and an update adapter that bind all 19 entity properties, and shared delete
 * statements that callers acquire, bind and release. Each write method calls
 * assertNotSuspendingTransaction, then runs its statement between beginTransaction and
 * endTransaction, and marks success only after the statement returns. Each read method binds a
 * pooled RoomSQLiteQuery and finds column positions by name. It then copies every column of a row
 * into a new BowlerStats, and at the end closes the cursor and releases the query.
 */
package com.drasato.mlc.cricket.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasato.mlc.db.entity.BowlerStats;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of MatchBowlingPlayerScoresDao over MatchBowlingPlayerScoresTable. Every query here
 * filters on matchId, and most also on match_inning_id and player_id, so those three columns are
 * what callers use to pick rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MatchBowlingPlayerScoresDao_Impl implements MatchBowlingPlayerScoresDao {
  // The one database handle that all methods share: every transaction here is begun and ended on
  // it, and every read runs on it through DBUtil.query. When a caller already has a transaction
  // open on it, the begin and end calls here nest inside that one, and nothing is committed until
  // the outer transaction ends.
  private final RoomDatabase __db;

  // Binds one BowlerStats into the INSERT that its createQuery() returns. Its insert() is what
  // updateTarget runs, so that method adds a row rather than changing one.
  private final EntityInsertionAdapter<BowlerStats> __insertionAdapterOfMatchBowlingPlayerScoresTable;

  // Binds one BowlerStats into the UPDATE ... WHERE `id` statement. handle() returns how many rows
  // that statement changed, and insertTarget passes that count back to its caller.
  private final androidx.room.EntityDeletionOrUpdateAdapter<BowlerStats> __updateAdapterOfMatchBowlingPlayerScoresTable;

  private final SharedSQLiteStatement __preparedStmtOfDeletePlayerByMatchId2;

  // Deletes by matchId and match_inning_id. countTargets is the method that acquires it, so
  // calling countTargets removes rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMatchBowlingPlayerScoreTable;

  // Deletes by matchId alone, across every inning; deleteAll acquires it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMatchBowlingPlayerScoresTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBowlingPlayerIfOutWhenUndo;

  // Deletes by matchId, match_inning_id and player_id; deleteTarget acquires it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBowlingPlayerWhenRetired;

  // Builds the adapters and statements up front so that every method can reuse them. Each
  // anonymous subclass supplies only its SQL through createQuery() and, for the two adapters, how
  // one BowlerStats fills the placeholders.
  public MatchBowlingPlayerScoresDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatchBowlingPlayerScoresTable = new EntityInsertionAdapter<BowlerStats>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in `id` when getId() is 0 and the value itself otherwise. If
        // `id` is the table's integer primary key, an id of 0 lets SQLite pick the next id, while
        // an id of 7 writes 7. OR ABORT makes a constraint conflict, such as an id that is already
        // taken, throw and undo this statement.
        return "INSERT OR ABORT INTO `MatchBowlingPlayerScoresTable`(`id`,`matchId`,`match_inning_id`,`player_id`,`playerName`,`playerUserId`,`over`,`maidens`,`runs`,`wickets`,`fours`,`sixes`,`ball`,`er_rate`,`wide_balls`,`no_balls`,`replaceWith`,`replaceReason`,`onStrikeStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BowlerStats value) {
        // Positions 1 to 19 must follow the column list in createQuery(). Binding one getter to
        // the wrong index writes its value into a neighbouring column without any error.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMatchId());
        stmt.bindLong(3, value.getMatchInningId());
        stmt.bindLong(4, value.getPlayerId());
        // The text columns (positions 5, 7, 17 and 18) check for null and bind it with bindNull,
        // so bindString only ever gets a non-null string. The int columns are bound straight
        // through bindLong.
        if (value.getPlayerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlayerName());
        }
        // playerUserId goes through bindLong with no null or zero check, so 0 is stored as 0. Only
        // position 1 gets the nullif treatment, from the SQL.
        stmt.bindLong(6, value.getPlayerUserId());
        if (value.getOver() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOver());
        }
        stmt.bindLong(8, value.getMaidens());
        stmt.bindLong(9, value.getRuns());
        stmt.bindLong(10, value.getWickets());
        stmt.bindLong(11, value.getFours());
        stmt.bindLong(12, value.getSixes());
        stmt.bindLong(13, value.getBall());
        stmt.bindLong(14, value.getErRate());
        stmt.bindLong(15, value.getWideBalls());
        stmt.bindLong(16, value.getNoBalls());
        if (value.getReplaceWith() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getReplaceWith());
        }
        if (value.getReplaceReason() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getReplaceReason());
        }
        // onStrikeStatus is the last value bound. getTargets selects only rows where this column
        // is 3, so the value written here decides whether the row appears in that list.
        stmt.bindLong(19, value.getOnStrikeStatus());
      }
    };
    this.__updateAdapterOfMatchBowlingPlayerScoresTable = new androidx.room.EntityDeletionOrUpdateAdapter<BowlerStats>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten from the entity, not only the changed ones. An entity whose
        // only set field is runs would also write 0 or NULL over maidens, wickets and the rest. OR
        // ABORT makes a constraint conflict throw and undoes this statement.
        return "UPDATE OR ABORT `MatchBowlingPlayerScoresTable` SET `id` = ?,`matchId` = ?,`match_inning_id` = ?,`player_id` = ?,`playerName` = ?,`playerUserId` = ?,`over` = ?,`maidens` = ?,`runs` = ?,`wickets` = ?,`fours` = ?,`sixes` = ?,`ball` = ?,`er_rate` = ?,`wide_balls` = ?,`no_balls` = ?,`replaceWith` = ?,`replaceReason` = ?,`onStrikeStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BowlerStats value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMatchId());
        stmt.bindLong(3, value.getMatchInningId());
        stmt.bindLong(4, value.getPlayerId());
        if (value.getPlayerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlayerName());
        }
        stmt.bindLong(6, value.getPlayerUserId());
        if (value.getOver() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOver());
        }
        stmt.bindLong(8, value.getMaidens());
        stmt.bindLong(9, value.getRuns());
        stmt.bindLong(10, value.getWickets());
        stmt.bindLong(11, value.getFours());
        stmt.bindLong(12, value.getSixes());
        stmt.bindLong(13, value.getBall());
        stmt.bindLong(14, value.getErRate());
        stmt.bindLong(15, value.getWideBalls());
        stmt.bindLong(16, value.getNoBalls());
        if (value.getReplaceWith() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getReplaceWith());
        }
        if (value.getReplaceReason() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getReplaceReason());
        }
        stmt.bindLong(19, value.getOnStrikeStatus());
        // Position 20 binds getId() again, the same value as position 1. So `id` is set to its own
        // value, and the row changed is the one whose id matches the entity. When no row has that
        // id, nothing is written.
        stmt.bindLong(20, value.getId());
      }
    };
    this.__preparedStmtOfDeletePlayerByMatchId2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM MatchBattingPlayerScoresTable where (matchId = ? AND player_id=? AND ball=0)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMatchBowlingPlayerScoreTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM MatchBowlingPlayerScoresTable where matchId = ? AND match_inning_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMatchBowlingPlayerScoresTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM MatchBowlingPlayerScoresTable WHERE matchId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBowlingPlayerIfOutWhenUndo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM MatchBowlingPlayerScoresTable where matchId = ? AND match_inning_id = ? AND onStrikeStatus=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBowlingPlayerWhenRetired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM MatchBowlingPlayerScoresTable where matchId = ? AND match_inning_id = ? AND player_id=?";
        return _query;
      }
    };
  }

  @Override
  public int insertTarget(BowlerStats entity) {
    int _total = 0;
    // Throws when the current thread belongs to a suspending Room transaction, before any
    // statement runs or any transaction is begun.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total starts at 0 and receives a single handle() result, so the value returned equals
      // that result.
      _total +=__updateAdapterOfMatchBowlingPlayerScoresTable.handle(entity);
      // Must come after the statement succeeds and before endTransaction, because without it
      // endTransaction rolls the change back. If handle() throws, this line is skipped and the
      // failed update is undone.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Runs on every path. It commits when the transaction was marked successful and rolls back
      // otherwise, so no transaction stays open after an exception.
      __db.endTransaction();
    }
  }

  @Override
  public void updateTarget(BowlerStats entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMatchBowlingPlayerScoresTable.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void  deleteTarget(int matchId, int matchInningId, int playerId) {
    __db.assertNotSuspendingTransaction();
    // The statement comes from a shared field with acquire() and goes back with release() in the
    // finally block. That happens whether or not executeUpdateDelete() throws, so the next caller
    // gets it in the same state.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBowlingPlayerWhenRetired.acquire();
    // Indexes follow the ? order in the statement's SQL: 1 is matchId, 2 is match_inning_id and 3
    // is player_id. Swapping two binds would still run, but it would delete the rows of a
    // different player or inning.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, matchInningId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, playerId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so the caller cannot tell whether anything was
      // removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBowlingPlayerWhenRetired.release(_stmt);
    }
  }

  @Override
  public void deleteAll(int matchId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMatchBowlingPlayerScoresTable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMatchBowlingPlayerScoresTable.release(_stmt);
    }
  }

  @Override
  public BowlerStats getTarget(int matchId, int matchInningId, int playerId) {
    final String _sql = "SELECT * FROM MatchBowlingPlayerScoresTable where matchId = ? AND match_inning_id = ? AND player_id = ?";
    // The 3 passed to acquire must equal the number of ? in _sql, or binding index 3 has no slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, matchInningId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, playerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Positions are found by column name rather than assumed from SELECT *, so a change in the
      // table's column order does not misplace values. A column missing from the result makes
      // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfOver = CursorUtil.getColumnIndexOrThrow(_cursor, "over");
      final int _cursorIndexOfMaidens = CursorUtil.getColumnIndexOrThrow(_cursor, "maidens");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
      final int _cursorIndexOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets");
      final int _cursorIndexOfFours = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSixes = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfErRate = CursorUtil.getColumnIndexOrThrow(_cursor, "er_rate");
      final int _cursorIndexOfWideBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "wide_balls");
      final int _cursorIndexOfNoBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "no_balls");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      final BowlerStats _result;
      // moveToFirst() returns false on an empty result, and that is how the null return below is
      // chosen.
      if (_cursor.moveToFirst()) {
        _result = new BowlerStats();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.setMatchId(_tmpMatchId);
        final int _tmpMatchInningId;
        _tmpMatchInningId = _cursor.getInt(_cursorIndexOfMatchInningId);
        _result.setMatchInningId(_tmpMatchInningId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _result.setPlayerId(_tmpPlayerId);
        final String _tmpPlayerName;
        // getString gives null for a NULL cell, so a name bound with bindNull comes back as null
        // here.
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _result.setPlayerName(_tmpPlayerName);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _result.setPlayerUserId(_tmpPlayerUserId);
        final String _tmpOver;
        // `over` is read as text, matching the binders, which write it with bindString.
        _tmpOver = _cursor.getString(_cursorIndexOfOver);
        _result.setOver(_tmpOver);
        final int _tmpMaidens;
        _tmpMaidens = _cursor.getInt(_cursorIndexOfMaidens);
        _result.setMaidens(_tmpMaidens);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _result.setRuns(_tmpRuns);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _result.setWickets(_tmpWickets);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFours);
        _result.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSixes);
        _result.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _result.setBall(_tmpBall);
        final int _tmpEr_rate;
        // er_rate is read with getInt and passed to setErRate as an int, matching the bindLong
        // used when it is written.
        _tmpEr_rate = _cursor.getInt(_cursorIndexOfErRate);
        _result.setErRate(_tmpEr_rate);
        final int _tmpWide_balls;
        _tmpWide_balls = _cursor.getInt(_cursorIndexOfWideBalls);
        _result.setWideBalls(_tmpWide_balls);
        final int _tmpNo_balls;
        _tmpNo_balls = _cursor.getInt(_cursorIndexOfNoBalls);
        _result.setNoBalls(_tmpNo_balls);
        final String _tmpReplaceWith;
        _tmpReplaceWith = _cursor.getString(_cursorIndexOfReplaceWith);
        _result.setReplaceWith(_tmpReplaceWith);
        final String _tmpReplaceReason;
        _tmpReplaceReason = _cursor.getString(_cursorIndexOfReplaceReason);
        _result.setReplaceReason(_tmpReplaceReason);
        final int _tmpOnStrikeStatus;
        _tmpOnStrikeStatus = _cursor.getInt(_cursorIndexOfOnStrikeStatus);
        _result.setOnStrikeStatus(_tmpOnStrikeStatus);
      } else {
        // Reached only when no row matched, so callers have to check for null before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and release() is called on the statement even when reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BowlerStats> getTargets(int matchId, int matchInningId) {
    final String _sql = "SELECT * FROM MatchBowlingPlayerScoresTable where onStrikeStatus = 3 AND matchId = ? AND match_inning_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, matchInningId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfOver = CursorUtil.getColumnIndexOrThrow(_cursor, "over");
      final int _cursorIndexOfMaidens = CursorUtil.getColumnIndexOrThrow(_cursor, "maidens");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
      final int _cursorIndexOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets");
      final int _cursorIndexOfFours = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSixes = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfErRate = CursorUtil.getColumnIndexOrThrow(_cursor, "er_rate");
      final int _cursorIndexOfWideBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "wide_balls");
      final int _cursorIndexOfNoBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "no_balls");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      // Sized from getCount(), the number of rows in the result, so the list does not need to grow
      // while it is filled.
      final List<BowlerStats> _result = new ArrayList<BowlerStats>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext() visits each row once in turn, and
      // for an empty result the loop body never runs.
      while (_cursor.moveToNext()) {
        final BowlerStats _item;
        _item = new BowlerStats();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _item.setMatchId(_tmpMatchId);
        final int _tmpMatchInningId;
        _tmpMatchInningId = _cursor.getInt(_cursorIndexOfMatchInningId);
        _item.setMatchInningId(_tmpMatchInningId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _item.setPlayerId(_tmpPlayerId);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _item.setPlayerName(_tmpPlayerName);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _item.setPlayerUserId(_tmpPlayerUserId);
        final String _tmpOver;
        _tmpOver = _cursor.getString(_cursorIndexOfOver);
        _item.setOver(_tmpOver);
        final int _tmpMaidens;
        _tmpMaidens = _cursor.getInt(_cursorIndexOfMaidens);
        _item.setMaidens(_tmpMaidens);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _item.setRuns(_tmpRuns);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _item.setWickets(_tmpWickets);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFours);
        _item.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSixes);
        _item.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _item.setBall(_tmpBall);
        final int _tmpEr_rate;
        _tmpEr_rate = _cursor.getInt(_cursorIndexOfErRate);
        _item.setErRate(_tmpEr_rate);
        final int _tmpWide_balls;
        _tmpWide_balls = _cursor.getInt(_cursorIndexOfWideBalls);
        _item.setWideBalls(_tmpWide_balls);
        final int _tmpNo_balls;
        _tmpNo_balls = _cursor.getInt(_cursorIndexOfNoBalls);
        _item.setNoBalls(_tmpNo_balls);
        final String _tmpReplaceWith;
        _tmpReplaceWith = _cursor.getString(_cursorIndexOfReplaceWith);
        _item.setReplaceWith(_tmpReplaceWith);
        final String _tmpReplaceReason;
        _tmpReplaceReason = _cursor.getString(_cursorIndexOfReplaceReason);
        _item.setReplaceReason(_tmpReplaceReason);
        final int _tmpOnStrikeStatus;
        _tmpOnStrikeStatus = _cursor.getInt(_cursorIndexOfOnStrikeStatus);
        _item.setOnStrikeStatus(_tmpOnStrikeStatus);
        // Each row becomes its own new BowlerStats, so no object is shared between list entries.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BowlerStats> findTargets(int matchId, int matchInningId, int o, String or) {
    final String _sql = "SELECT * FROM MatchBowlingPlayerScoresTable where  matchId = ? AND match_inning_id = ? AND (over=? OR over=?)";
    // 4 matches the four ? in _sql: matchId, match_inning_id and the two `over` values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, matchInningId);
    _argIndex = 3;
    // o binds through bindLong as an int, while `or` binds as text on the next index. Both are
    // compared against the same `over` column.
    _statement.bindLong(_argIndex, o);
    _argIndex = 4;
    // A null `or` binds with bindNull. Because over = NULL is never true in SQL, only the o
    // comparison can then match.
    if (or == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, or);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfOver = CursorUtil.getColumnIndexOrThrow(_cursor, "over");
      final int _cursorIndexOfMaidens = CursorUtil.getColumnIndexOrThrow(_cursor, "maidens");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
      final int _cursorIndexOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets");
      final int _cursorIndexOfFours = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSixes = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfErRate = CursorUtil.getColumnIndexOrThrow(_cursor, "er_rate");
      final int _cursorIndexOfWideBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "wide_balls");
      final int _cursorIndexOfNoBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "no_balls");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      final List<BowlerStats> _result = new ArrayList<BowlerStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BowlerStats _item;
        _item = new BowlerStats();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _item.setMatchId(_tmpMatchId);
        final int _tmpMatchInningId;
        _tmpMatchInningId = _cursor.getInt(_cursorIndexOfMatchInningId);
        _item.setMatchInningId(_tmpMatchInningId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _item.setPlayerId(_tmpPlayerId);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _item.setPlayerName(_tmpPlayerName);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _item.setPlayerUserId(_tmpPlayerUserId);
        final String _tmpOver;
        _tmpOver = _cursor.getString(_cursorIndexOfOver);
        _item.setOver(_tmpOver);
        final int _tmpMaidens;
        _tmpMaidens = _cursor.getInt(_cursorIndexOfMaidens);
        _item.setMaidens(_tmpMaidens);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _item.setRuns(_tmpRuns);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _item.setWickets(_tmpWickets);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFours);
        _item.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSixes);
        _item.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _item.setBall(_tmpBall);
        final int _tmpEr_rate;
        _tmpEr_rate = _cursor.getInt(_cursorIndexOfErRate);
        _item.setErRate(_tmpEr_rate);
        final int _tmpWide_balls;
        _tmpWide_balls = _cursor.getInt(_cursorIndexOfWideBalls);
        _item.setWideBalls(_tmpWide_balls);
        final int _tmpNo_balls;
        _tmpNo_balls = _cursor.getInt(_cursorIndexOfNoBalls);
        _item.setNoBalls(_tmpNo_balls);
        final String _tmpReplaceWith;
        _tmpReplaceWith = _cursor.getString(_cursorIndexOfReplaceWith);
        _item.setReplaceWith(_tmpReplaceWith);
        final String _tmpReplaceReason;
        _tmpReplaceReason = _cursor.getString(_cursorIndexOfReplaceReason);
        _item.setReplaceReason(_tmpReplaceReason);
        final int _tmpOnStrikeStatus;
        _tmpOnStrikeStatus = _cursor.getInt(_cursorIndexOfOnStrikeStatus);
        _item.setOnStrikeStatus(_tmpOnStrikeStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BowlerStats getLatestTarget(int matchId, int playerId) {
    final String _sql = "SELECT * FROM MatchBowlingPlayerScoresTable where matchId = ? AND player_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, playerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfOver = CursorUtil.getColumnIndexOrThrow(_cursor, "over");
      final int _cursorIndexOfMaidens = CursorUtil.getColumnIndexOrThrow(_cursor, "maidens");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
      final int _cursorIndexOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets");
      final int _cursorIndexOfFours = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSixes = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfErRate = CursorUtil.getColumnIndexOrThrow(_cursor, "er_rate");
      final int _cursorIndexOfWideBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "wide_balls");
      final int _cursorIndexOfNoBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "no_balls");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      final BowlerStats _result;
      if (_cursor.moveToFirst()) {
        _result = new BowlerStats();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.setMatchId(_tmpMatchId);
        final int _tmpMatchInningId;
        _tmpMatchInningId = _cursor.getInt(_cursorIndexOfMatchInningId);
        _result.setMatchInningId(_tmpMatchInningId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _result.setPlayerId(_tmpPlayerId);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _result.setPlayerName(_tmpPlayerName);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _result.setPlayerUserId(_tmpPlayerUserId);
        final String _tmpOver;
        _tmpOver = _cursor.getString(_cursorIndexOfOver);
        _result.setOver(_tmpOver);
        final int _tmpMaidens;
        _tmpMaidens = _cursor.getInt(_cursorIndexOfMaidens);
        _result.setMaidens(_tmpMaidens);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _result.setRuns(_tmpRuns);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _result.setWickets(_tmpWickets);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFours);
        _result.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSixes);
        _result.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _result.setBall(_tmpBall);
        final int _tmpEr_rate;
        _tmpEr_rate = _cursor.getInt(_cursorIndexOfErRate);
        _result.setErRate(_tmpEr_rate);
        final int _tmpWide_balls;
        _tmpWide_balls = _cursor.getInt(_cursorIndexOfWideBalls);
        _result.setWideBalls(_tmpWide_balls);
        final int _tmpNo_balls;
        _tmpNo_balls = _cursor.getInt(_cursorIndexOfNoBalls);
        _result.setNoBalls(_tmpNo_balls);
        final String _tmpReplaceWith;
        _tmpReplaceWith = _cursor.getString(_cursorIndexOfReplaceWith);
        _result.setReplaceWith(_tmpReplaceWith);
        final String _tmpReplaceReason;
        _tmpReplaceReason = _cursor.getString(_cursorIndexOfReplaceReason);
        _result.setReplaceReason(_tmpReplaceReason);
        final int _tmpOnStrikeStatus;
        _tmpOnStrikeStatus = _cursor.getInt(_cursorIndexOfOnStrikeStatus);
        _result.setOnStrikeStatus(_tmpOnStrikeStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countTargets(int matchId, int matchInningId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMatchBowlingPlayerScoreTable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, matchInningId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete() reports how many rows the DELETE affected. The count is taken before
      // setTransactionSuccessful, so a throw here returns nothing and rolls the delete back.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // Returning inside the try still passes through finally, which ends the transaction and
      // releases the statement before the caller gets the count.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMatchBowlingPlayerScoreTable.release(_stmt);
    }
  }
}
