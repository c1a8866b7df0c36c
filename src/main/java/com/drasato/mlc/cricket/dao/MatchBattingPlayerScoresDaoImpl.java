/*
 * Stores and reads per-batter scorecard rows of the SQLite table MatchBattingPlayerScoresTable
 * through Room, copying each row to or from a BatterStats object. The constructor builds one
 * insertion adapter, one update adapter and a set of shared statements, all on the same
 * RoomDatabase. Write methods acquire a statement, bind match, inning or player ids, run it inside
 * a transaction and release it. Read methods bind a pooled RoomSQLiteQuery, walk the cursor and
 * copy all nineteen columns into new BatterStats objects. The onStrikeStatus column holds batting
 * state: setStriker writes 1, setNonStriker writes 0, getStriker and getNonStriker read those
 * values, and the out queries select 3.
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

import com.drasato.mlc.db.entity.BatterStats;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of MatchBattingPlayerScoresDao. Every statement is prepared against the
 * single database passed to the constructor, and every method blocks the calling thread until
 * SQLite answers. The class keeps no row data between calls, so each answer reflects the table at
 * the moment of the call.
 */
public final class MatchBattingPlayerScoresDaoImpl implements MatchBattingPlayerScoresDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against. It also
   * supplies the transaction calls that wrap each write method.
   */
  private final RoomDatabase __db;

  /**
   * Writes one BatterStats as a new row. It is used only by insertBattingPlayerScore, which wraps
   * it in a transaction.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMatchBattingPlayerScoresTable;

  /**
   * Rewrites every column of the row whose id equals the entity's id. It is used only by
   * updateBattingPlayerScore, where handle() reports how many rows changed.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfMatchBattingPlayerScoresTable;

  /**
   * Holds one compiled statement that writes onStrikeStatus 1 for one player. acquire() and
   * release() let setStriker reuse it instead of compiling the SQL on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetStriker;

  /**
   * Shared statement that writes onStrikeStatus 0 for one player. It is used by setNonStriker.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetNonStriker;

  /**
   * Shared statement that removes every row of one match inning, whatever its ball count or
   * status. It is used by deleteMatchBattingPlayerScoreTable.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMatchBattingPlayerScoreTable;

  /**
   * Shared statement that removes the rows of one inning whose onStrikeStatus equals a
   * caller-given value. It is used by deleteBattingPlayerIfOutWhenUndo.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBattingPlayerIfOutWhenUndo;

  /**
   * Shared statement that sets one player's onStrikeStatus and resets that player's wicket fields,
   * as its SQL in the constructor shows.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOnStrikeStatusOfTheBatsmanWhenUndo;

  /**
   * Shared statement that deletes rows in one inning that have ball 0 and status 0 or 1, with no
   * player filter.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePlayerByMatchIdInningIdAndHasNoBallsPlayed;

  /**
   * Shared statement that narrows the ball-0, status 0-or-1 delete to one player in one inning. It
   * is used by deletePlayerByMatchIdInningIdAndHasNoBallsPlayedUsingPlayerId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePlayerByMatchIdInningIdAndHasNoBallsPlayedUsingPlayerId;

  /**
   * Shared statement that deletes one player's ball-0 rows with status 0 or 1 across every inning
   * of a match, because it has no inning filter.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePlayerByMatchId;

  /**
   * Shared statement that deletes one player's ball-0 rows across every inning of a match,
   * whatever their onStrikeStatus. It is used by deletePlayerByMatchId2.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePlayerByMatchId2;

  /**
   * Shared statement that deletes every row of one match, across all innings and statuses. It is
   * used by deleteByMatchId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletematchbymatchid;

  /**
   * Creates the adapters and shared statements once, each bound to __db. Creating them compiles no
   * SQL; each createQuery() is consulted only when a statement is first needed.
   */
  public MatchBattingPlayerScoresDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatchBattingPlayerScoresTable = new EntityInsertionAdapter<BatterStats>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind order used in bind() below. Index 1 is id and index 19 is
        // onStrikeStatus, so a new column must be added to both places at the same position.
        // Because of OR ABORT, a constraint violation such as a duplicate key stops the statement,
        // rolls it back and makes insert() throw.
        return "INSERT OR ABORT INTO `MatchBattingPlayerScoresTable`(`id`,`matchId`,`match_inning_id`,`player_id`,`playerName`,`playerUserId`,`total_runs`,`fours`,`sixes`,`ball`,`strike_rate`,`bowled_by`,`assist_by`,`out_by`,`wicketTypeId`,`wicketTypeName`,`replaceWith`,`replaceReason`,`onStrikeStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatterStats value) {
        // SQLite bind indexes start at 1. The value bound here is the id that the nullif in the
        // INSERT text tests against 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMatchId());
        stmt.bindLong(3, value.getMatchInningId());
        stmt.bindLong(4, value.getPlayerId());
        // Nullable text columns need an explicit bindNull. The numeric getters are bound directly
        // with bindLong, so those columns are never written as NULL by this adapter.
        if (value.getPlayerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlayerName());
        }
        // Binds the remaining integer fields in column order. total_runs, fours, sixes and ball
        // take indexes 7 to 10.
        stmt.bindLong(6, value.getPlayerUserId());
        stmt.bindLong(7, value.getTotalRuns());
        stmt.bindLong(8, value.getFours());
        stmt.bindLong(9, value.getSixes());
        stmt.bindLong(10, value.getBall());
        // strike_rate is the only floating-point column. It goes through bindDouble and is read
        // back with getDouble, so its fractional part survives the round trip.
        stmt.bindDouble(11, value.getStrikeRate());
        stmt.bindLong(12, value.getBowledBy());
        stmt.bindLong(13, value.getAssistBy());
        stmt.bindLong(14, value.getOutBy());
        stmt.bindLong(15, value.getWicketTypeId());
        if (value.getWicketTypeName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWicketTypeName());
        }
        // replaceWith and replaceReason follow the same null-or-string rule as playerName, at
        // indexes 17 and 18.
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
        // onStrikeStatus is bound last, at index 19, matching the final column of the INSERT list.
        stmt.bindLong(19, value.getOnStrikeStatus());
      }
    };
    this.__updateAdapterOfMatchBattingPlayerScoresTable = new androidx.room.EntityDeletionOrUpdateAdapter<BatterStats>(__db) {
      @Override
      public String createQuery() {
        // SET lists all nineteen columns, including id, so the update replaces the whole row with
        // the object's values. Only the id in WHERE picks the row. With UPDATE OR ABORT, a
        // constraint violation stops the statement and makes handle() throw.
        return "UPDATE OR ABORT `MatchBattingPlayerScoresTable` SET `id` = ?,`matchId` = ?,`match_inning_id` = ?,`player_id` = ?,`playerName` = ?,`playerUserId` = ?,`total_runs` = ?,`fours` = ?,`sixes` = ?,`ball` = ?,`strike_rate` = ?,`bowled_by` = ?,`assist_by` = ?,`out_by` = ?,`wicketTypeId` = ?,`wicketTypeName` = ?,`replaceWith` = ?,`replaceReason` = ?,`onStrikeStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatterStats value) {
        // Indexes 1 to 19 mirror the insertion bind above, field for field.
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
        stmt.bindLong(7, value.getTotalRuns());
        stmt.bindLong(8, value.getFours());
        stmt.bindLong(9, value.getSixes());
        stmt.bindLong(10, value.getBall());
        stmt.bindDouble(11, value.getStrikeRate());
        stmt.bindLong(12, value.getBowledBy());
        stmt.bindLong(13, value.getAssistBy());
        stmt.bindLong(14, value.getOutBy());
        stmt.bindLong(15, value.getWicketTypeId());
        if (value.getWicketTypeName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWicketTypeName());
        }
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
        // Index 20 is the WHERE id. It gets the same getId() as index 1, so the row keeps its id.
        // An object whose id matches no row changes nothing, and handle() then reports 0.
        stmt.bindLong(20, value.getId());
      }
    };
    this.__preparedStmtOfSetStriker = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the named player's row. Any other row of the inning that already holds
        // status 1 keeps it, so the caller must move the previous striker off 1 separately.
        final String _query = "UPDATE MatchBattingPlayerScoresTable SET onStrikeStatus = 1 WHERE ( matchId = ? AND match_inning_id = ? AND player_id=?)";
        return _query;
      }
    };
    this.__preparedStmtOfSetNonStriker = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Mirror of the striker statement. It writes 0 to one player's row and leaves every other
        // row untouched.
        final String _query = "UPDATE MatchBattingPlayerScoresTable SET onStrikeStatus = 0 WHERE ( matchId = ? AND match_inning_id = ? AND player_id=?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMatchBattingPlayerScoreTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no player, ball or status filter. Every row of the given match inning is removed,
        // including rows with status 3 and rows with balls faced.
        final String _query = "DELETE FROM MatchBattingPlayerScoresTable where matchId = ? AND match_inning_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBattingPlayerIfOutWhenUndo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The status is a bound parameter, not a fixed value. The caller chooses which status
        // group of the inning is removed, and every row of that inning with that status goes, not
        // just one player's row.
        final String _query = "DELETE FROM MatchBattingPlayerScoresTable where matchId = ? AND match_inning_id = ? AND onStrikeStatus=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOnStrikeStatusOfTheBatsmanWhenUndo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Along with the new status, it puts wicketTypeId back to 0 and wicketTypeName to NULL.
        // bowled_by, assist_by and out_by are left as they are.
        final String _query = "UPDATE MatchBattingPlayerScoresTable SET onStrikeStatus=?, wicketTypeId=0, wicketTypeName = null where matchId = ? AND match_inning_id = ? AND player_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlayerByMatchIdInningIdAndHasNoBallsPlayed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parentheses group the match, inning and ball tests. Rows with status 0 or 1 and ball 0
        // in that inning are removed; rows with any other status, or with ball above 0, stay.
        final String _query = "DELETE FROM MatchBattingPlayerScoresTable where (matchId = ? AND match_inning_id = ? AND ball=0) AND (onStrikeStatus=0 OR onStrikeStatus=1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlayerByMatchIdInningIdAndHasNoBallsPlayedUsingPlayerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same as the query above, with a player_id filter added, so at most that player's
        // matching rows in one inning are removed.
        final String _query = "DELETE FROM MatchBattingPlayerScoresTable where (matchId = ? AND match_inning_id = ? AND player_id=? AND ball=0) AND (onStrikeStatus=0 OR onStrikeStatus=1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlayerByMatchId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without match_inning_id, this reaches the player's ball-0, status 0-or-1 rows in every
        // inning of the match.
        final String _query = "DELETE FROM MatchBattingPlayerScoresTable where (matchId = ? AND player_id=? AND ball=0) AND (onStrikeStatus=0 OR onStrikeStatus=1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlayerByMatchId2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Drops the status test as well. A ball-0 row for the player goes whatever its
        // onStrikeStatus, in any inning of the match; rows with ball above 0 stay.
        final String _query = "DELETE FROM MatchBattingPlayerScoresTable where (matchId = ? AND player_id=? AND ball=0)";
        return _query;
      }
    };
    this.__preparedStmtOfDeletematchbymatchid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the match id is tested, so all innings and all players of that match are removed
        // together.
        final String _query = "DELETE FROM MatchBattingPlayerScoresTable WHERE matchId=?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByMatchId(final int match_id) {
    // Room's guard against running this blocking call inside a suspending (coroutine) transaction.
    // It runs before any statement is acquired, so a failed check leaves nothing to release.
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the shared compiled statement. It must be given back through release()
    // in the finally block below so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletematchbymatchid.acquire();
    int _argIndex = 1;
    // Binds the single parameter of the DELETE. Example: deleteByMatchId(12) removes every row
    // whose matchId is 12 and leaves other matches alone.
    _stmt.bindLong(_argIndex, match_id);
    __db.beginTransaction();
    // setTransactionSuccessful() sits after executeUpdateDelete() inside the try, so it is skipped
    // when executeUpdateDelete() throws, while endTransaction() and the release through
    // release(_stmt) run on both paths. The other write methods keep the same shape.
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletematchbymatchid.release(_stmt);
    }
  }

  /**
   * Looks up one player's row in one match inning. It returns a new BatterStats filled from the
   * first matching row, or null when no row matches. With no ORDER BY, which row is first is up to
   * SQLite if several rows share the three ids.
   */
  @Override
  public BatterStats getBattingPlayerScore(final int matchId, final int matchInningId, final int playerId) {
    // All three filters are exact matches on integer columns, bound in the order matchId,
    // match_inning_id, player_id.
    final String _sql = "SELECT * FROM MatchBattingPlayerScoresTable where matchId = ? AND match_inning_id = ? AND player_id = ?";
    // Takes a pooled query object sized for three arguments. _statement.release() in the finally
    // block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, matchInningId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, playerId);
    // Read methods check for a suspending transaction too, but they open no transaction of their
    // own. A read sees only rows already committed, or rows written earlier in the caller's own
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT and returns a cursor that must be closed. The try that follows starts
    // immediately so the finally block always closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Looks up each column by name rather than by position in SELECT *, so a change in table
      // column order does not shift the mapping. A missing column makes getColumnIndexOrThrow
      // throw IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfTotalRun = CursorUtil.getColumnIndexOrThrow(_cursor, "total_runs");
      final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfStrikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "strike_rate");
      final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
      final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
      final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
      final int _cursorIndexOfWicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeId");
      final int _cursorIndexOfWicketTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeName");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      final BatterStats _result;
      // moveToFirst() is false for an empty result, which is how the null return is chosen. Rows
      // after the first are never read.
      if (_cursor.moveToFirst()) {
        _result = new BatterStats();
        final int _tmpId;
        // getInt on Android cursors returns 0 for a NULL integer column, so BatterStats cannot
        // tell a stored 0 from a missing value.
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
        // getString returns null for a NULL column. A name bound with bindNull on insert comes
        // back as null here.
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _result.setPlayerName(_tmpPlayerName);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _result.setPlayerUserId(_tmpPlayerUserId);
        final int _tmpTotalRuns;
        _tmpTotalRuns = _cursor.getInt(_cursorIndexOfTotalRun);
        _result.setTotalRuns(_tmpTotalRuns);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFour);
        _result.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSix);
        _result.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _result.setBall(_tmpBall);
        final double _tmpStrikeRate;
        // strike_rate is read as a double, matching the bindDouble used on insert and update.
        _tmpStrikeRate = _cursor.getDouble(_cursorIndexOfStrikeRate);
        _result.setStrikeRate(_tmpStrikeRate);
        final int _tmpBowledBy;
        _tmpBowledBy = _cursor.getInt(_cursorIndexOfBowledBy);
        _result.setBowledBy(_tmpBowledBy);
        final int _tmpAssistBy;
        _tmpAssistBy = _cursor.getInt(_cursorIndexOfAssistBy);
        _result.setAssistBy(_tmpAssistBy);
        final int _tmpOutBy;
        _tmpOutBy = _cursor.getInt(_cursorIndexOfOutBy);
        _result.setOutBy(_tmpOutBy);
        final int _tmpWicketTypeId;
        _tmpWicketTypeId = _cursor.getInt(_cursorIndexOfWicketTypeId);
        _result.setWicketTypeId(_tmpWicketTypeId);
        final String _tmpWicketTypeName;
        _tmpWicketTypeName = _cursor.getString(_cursorIndexOfWicketTypeName);
        _result.setWicketTypeName(_tmpWicketTypeName);
        final String _tmpReplaceWith;
        _tmpReplaceWith = _cursor.getString(_cursorIndexOfReplaceWith);
        _result.setReplaceWith(_tmpReplaceWith);
        final String _tmpReplaceReason;
        _tmpReplaceReason = _cursor.getString(_cursorIndexOfReplaceReason);
        _result.setReplaceReason(_tmpReplaceReason);
        final int _tmpOnStrikeStatus;
        // The raw onStrikeStatus value is copied unchanged. Callers compare it with 0, 1 or 3, the
        // values the queries in this class filter on.
        _tmpOnStrikeStatus = _cursor.getInt(_cursorIndexOfOnStrikeStatus);
        _result.setOnStrikeStatus(_tmpOnStrikeStatus);
      } else {
        // No matching row gives null rather than an empty BatterStats, so callers must check for
        // null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the return path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a player's row by match and player alone. Because match_inning_id is not tested, a
   * player with rows in two innings of one match can be returned from either inning. It returns
   * null when neither inning has a row.
   */
  @Override
  public BatterStats getBattingPlayerScoreByMatchId(final int match_id, final int player_id) {
    // Binds match_id first and player_id second, the same order as the two placeholders.
    final String _sql = "SELECT * FROM MatchBattingPlayerScoresTable where (matchId = ? AND  player_id=? )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, match_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, player_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfTotalRun = CursorUtil.getColumnIndexOrThrow(_cursor, "total_runs");
      final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfStrikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "strike_rate");
      final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
      final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
      final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
      final int _cursorIndexOfWicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeId");
      final int _cursorIndexOfWicketTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeName");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      final BatterStats _result;
      // Only the first row is mapped. Example: a player with a row in inning 1 and one in inning 2
      // of match 5 yields one BatterStats, and no ORDER BY fixes which inning it comes from.
      if (_cursor.moveToFirst()) {
        _result = new BatterStats();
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
        final int _tmpTotalRuns;
        _tmpTotalRuns = _cursor.getInt(_cursorIndexOfTotalRun);
        _result.setTotalRuns(_tmpTotalRuns);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFour);
        _result.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSix);
        _result.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _result.setBall(_tmpBall);
        final double _tmpStrikeRate;
        _tmpStrikeRate = _cursor.getDouble(_cursorIndexOfStrikeRate);
        _result.setStrikeRate(_tmpStrikeRate);
        final int _tmpBowledBy;
        _tmpBowledBy = _cursor.getInt(_cursorIndexOfBowledBy);
        _result.setBowledBy(_tmpBowledBy);
        final int _tmpAssistBy;
        _tmpAssistBy = _cursor.getInt(_cursorIndexOfAssistBy);
        _result.setAssistBy(_tmpAssistBy);
        final int _tmpOutBy;
        _tmpOutBy = _cursor.getInt(_cursorIndexOfOutBy);
        _result.setOutBy(_tmpOutBy);
        final int _tmpWicketTypeId;
        _tmpWicketTypeId = _cursor.getInt(_cursorIndexOfWicketTypeId);
        _result.setWicketTypeId(_tmpWicketTypeId);
        final String _tmpWicketTypeName;
        _tmpWicketTypeName = _cursor.getString(_cursorIndexOfWicketTypeName);
        _result.setWicketTypeName(_tmpWicketTypeName);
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

  /**
   * Removes one player's ball-0 rows from every inning of a match, regardless of onStrikeStatus. A
   * row with ball above 0 is kept. A player with no such row leaves the table unchanged, and the
   * call does not fail.
   */
  @Override
  public void deletePlayerByMatchId2(final int matchId, final int playerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlayerByMatchId2.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, playerId);
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded, so the caller cannot tell zero deletions from
      // several.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlayerByMatchId2.release(_stmt);
    }
  }

  /**
   * Replaces the stored row whose id matches playerScores.getId() with all of its fields, and
   * returns how many rows changed. The result is 0 when no row has that id, or 1 when one does.
   */
  @Override
  public int updateBattingPlayerScore(final BatterStats playerScores) {
    // The check runs before beginTransaction(), so a failing check never opens a transaction that
    // would need ending.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      int _result = 0;
        // handle() binds the entity through the update adapter's bind() and runs the UPDATE,
        // returning the affected-row count for this one object.
        _result = __updateAdapterOfMatchBattingPlayerScoresTable.handle(playerScores);
      // _total starts at 0 and receives one count, because a single entity is passed.
      _total +=  _result;
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block. setTransactionSuccessful() has already
      // been called here, so endTransaction() commits.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row of one match inning whose onStrikeStatus equals the given value. There is no
   * player filter. Example: deleteBattingPlayerIfOutWhenUndo(5, 2, 3) removes all status-3 rows in
   * inning 2 of match 5, however many there are.
   */
  @Override
  public void deleteBattingPlayerIfOutWhenUndo(final int matchId, final int matchInningId, final int onStrikeStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBattingPlayerIfOutWhenUndo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, matchInningId);
    _argIndex = 3;
    // The status argument takes the third placeholder, after matchId and matchInningId.
    _stmt.bindLong(_argIndex, onStrikeStatus);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBattingPlayerIfOutWhenUndo.release(_stmt);
    }
  }

  /**
   * Returns one player's row in one inning only when its onStrikeStatus is 3, else null. A player
   * whose row holds status 0 or 1 also yields null.
   */
  @Override
  public BatterStats getOutBattingPlayerScore(final int match_id, final int match_inning_id,
      final int player_id) {
    // The fixed onStrikeStatus=3 test sits inside the same parentheses as the three bound ids, so
    // all four must hold.
    final String _sql = "SELECT * FROM MatchBattingPlayerScoresTable where (matchId = ? AND match_inning_id = ? AND player_id=? AND onStrikeStatus=3)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, match_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, match_inning_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, player_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfTotalRun = CursorUtil.getColumnIndexOrThrow(_cursor, "total_runs");
      final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfStrikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "strike_rate");
      final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
      final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
      final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
      final int _cursorIndexOfWicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeId");
      final int _cursorIndexOfWicketTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeName");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      final BatterStats _result;
      // One row at most is mapped. A player with more than one status-3 row in the inning gets
      // whichever SQLite returns first.
      if (_cursor.moveToFirst()) {
        _result = new BatterStats();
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
        final int _tmpTotalRuns;
        _tmpTotalRuns = _cursor.getInt(_cursorIndexOfTotalRun);
        _result.setTotalRuns(_tmpTotalRuns);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFour);
        _result.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSix);
        _result.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _result.setBall(_tmpBall);
        final double _tmpStrikeRate;
        _tmpStrikeRate = _cursor.getDouble(_cursorIndexOfStrikeRate);
        _result.setStrikeRate(_tmpStrikeRate);
        final int _tmpBowledBy;
        _tmpBowledBy = _cursor.getInt(_cursorIndexOfBowledBy);
        _result.setBowledBy(_tmpBowledBy);
        final int _tmpAssistBy;
        _tmpAssistBy = _cursor.getInt(_cursorIndexOfAssistBy);
        _result.setAssistBy(_tmpAssistBy);
        final int _tmpOutBy;
        _tmpOutBy = _cursor.getInt(_cursorIndexOfOutBy);
        _result.setOutBy(_tmpOutBy);
        final int _tmpWicketTypeId;
        _tmpWicketTypeId = _cursor.getInt(_cursorIndexOfWicketTypeId);
        _result.setWicketTypeId(_tmpWicketTypeId);
        final String _tmpWicketTypeName;
        _tmpWicketTypeName = _cursor.getString(_cursorIndexOfWicketTypeName);
        _result.setWicketTypeName(_tmpWicketTypeName);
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

  /**
   * Returns the row with onStrikeStatus 1 in one inning, or null if none. setStriker does not
   * clear other rows, so more than one row can hold 1; then only the first returned by SQLite is
   * given.
   */
  @Override
  public BatterStats getStriker(final int matchId, final int inningId) {
    // The status test comes first in the WHERE, but matchId and match_inning_id are still bound as
    // parameters 1 and 2.
    final String _sql = "SELECT * FROM MatchBattingPlayerScoresTable where onStrikeStatus = 1 AND matchId = ? AND match_inning_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, inningId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfTotalRun = CursorUtil.getColumnIndexOrThrow(_cursor, "total_runs");
      final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfStrikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "strike_rate");
      final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
      final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
      final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
      final int _cursorIndexOfWicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeId");
      final int _cursorIndexOfWicketTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeName");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      final BatterStats _result;
      // An inning where no row holds status 1, for example right after a
      // deleteBattingPlayerIfOutWhenUndo with status 1, makes this return null.
      if (_cursor.moveToFirst()) {
        _result = new BatterStats();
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
        final int _tmpTotalRuns;
        _tmpTotalRuns = _cursor.getInt(_cursorIndexOfTotalRun);
        _result.setTotalRuns(_tmpTotalRuns);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFour);
        _result.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSix);
        _result.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _result.setBall(_tmpBall);
        final double _tmpStrikeRate;
        _tmpStrikeRate = _cursor.getDouble(_cursorIndexOfStrikeRate);
        _result.setStrikeRate(_tmpStrikeRate);
        final int _tmpBowledBy;
        _tmpBowledBy = _cursor.getInt(_cursorIndexOfBowledBy);
        _result.setBowledBy(_tmpBowledBy);
        final int _tmpAssistBy;
        _tmpAssistBy = _cursor.getInt(_cursorIndexOfAssistBy);
        _result.setAssistBy(_tmpAssistBy);
        final int _tmpOutBy;
        _tmpOutBy = _cursor.getInt(_cursorIndexOfOutBy);
        _result.setOutBy(_tmpOutBy);
        final int _tmpWicketTypeId;
        _tmpWicketTypeId = _cursor.getInt(_cursorIndexOfWicketTypeId);
        _result.setWicketTypeId(_tmpWicketTypeId);
        final String _tmpWicketTypeName;
        _tmpWicketTypeName = _cursor.getString(_cursorIndexOfWicketTypeName);
        _result.setWicketTypeName(_tmpWicketTypeName);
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

  /**
   * Returns every row in one inning whose status is 0 or 1, so the striker and the non-striker in
   * whatever order SQLite gives. It selects the same rows as getNotOutBattingPlayerScores.
   */
  @Override
  public List<BatterStats> getStrikerAndNonStriker(final int matchId, final int inningId) {
    // The parenthesised OR keeps both status values tied to the same match and inning filters.
    // Without the parentheses, the AND would bind only to the second status test.
    final String _sql = "SELECT * FROM MatchBattingPlayerScoresTable where (onStrikeStatus = 1 OR onStrikeStatus = 0) AND matchId = ? AND match_inning_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, inningId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfTotalRun = CursorUtil.getColumnIndexOrThrow(_cursor, "total_runs");
      final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfStrikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "strike_rate");
      final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
      final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
      final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
      final int _cursorIndexOfWicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeId");
      final int _cursorIndexOfWicketTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeName");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      // The list is presized to the row count. An inning with no status-0 or status-1 rows gives
      // an empty list, never null.
      final List<BatterStats> _result = new ArrayList<BatterStats>(_cursor.getCount());
      // moveToNext() starts before the first row, so the loop visits every row exactly once,
      // including the first.
      while(_cursor.moveToNext()) {
        final BatterStats _item;
        _item = new BatterStats();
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
        final int _tmpTotalRuns;
        _tmpTotalRuns = _cursor.getInt(_cursorIndexOfTotalRun);
        _item.setTotalRuns(_tmpTotalRuns);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFour);
        _item.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSix);
        _item.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _item.setBall(_tmpBall);
        final double _tmpStrikeRate;
        _tmpStrikeRate = _cursor.getDouble(_cursorIndexOfStrikeRate);
        _item.setStrikeRate(_tmpStrikeRate);
        final int _tmpBowledBy;
        _tmpBowledBy = _cursor.getInt(_cursorIndexOfBowledBy);
        _item.setBowledBy(_tmpBowledBy);
        final int _tmpAssistBy;
        _tmpAssistBy = _cursor.getInt(_cursorIndexOfAssistBy);
        _item.setAssistBy(_tmpAssistBy);
        final int _tmpOutBy;
        _tmpOutBy = _cursor.getInt(_cursorIndexOfOutBy);
        _item.setOutBy(_tmpOutBy);
        final int _tmpWicketTypeId;
        _tmpWicketTypeId = _cursor.getInt(_cursorIndexOfWicketTypeId);
        _item.setWicketTypeId(_tmpWicketTypeId);
        final String _tmpWicketTypeName;
        _tmpWicketTypeName = _cursor.getString(_cursorIndexOfWicketTypeName);
        _item.setWicketTypeName(_tmpWicketTypeName);
        final String _tmpReplaceWith;
        _tmpReplaceWith = _cursor.getString(_cursorIndexOfReplaceWith);
        _item.setReplaceWith(_tmpReplaceWith);
        final String _tmpReplaceReason;
        _tmpReplaceReason = _cursor.getString(_cursorIndexOfReplaceReason);
        _item.setReplaceReason(_tmpReplaceReason);
        final int _tmpOnStrikeStatus;
        _tmpOnStrikeStatus = _cursor.getInt(_cursorIndexOfOnStrikeStatus);
        _item.setOnStrikeStatus(_tmpOnStrikeStatus);
        // Each row becomes its own BatterStats, so changing one returned object does not touch
        // another.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row with onStrikeStatus 0 in one inning, or null if none. Several rows may
   * hold 0, since setNonStriker never clears other rows, and only one of them is returned.
   */
  @Override
  public BatterStats getNonStriker(final int matchId, final int inningId) {
    final String _sql = "SELECT * FROM MatchBattingPlayerScoresTable where onStrikeStatus = 0 AND matchId = ? AND match_inning_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, inningId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfTotalRun = CursorUtil.getColumnIndexOrThrow(_cursor, "total_runs");
      final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfStrikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "strike_rate");
      final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
      final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
      final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
      final int _cursorIndexOfWicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeId");
      final int _cursorIndexOfWicketTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeName");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      final BatterStats _result;
      // As in getStriker, a null result means no row in that inning holds the status value.
      if (_cursor.moveToFirst()) {
        _result = new BatterStats();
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
        final int _tmpTotalRuns;
        _tmpTotalRuns = _cursor.getInt(_cursorIndexOfTotalRun);
        _result.setTotalRuns(_tmpTotalRuns);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFour);
        _result.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSix);
        _result.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _result.setBall(_tmpBall);
        final double _tmpStrikeRate;
        _tmpStrikeRate = _cursor.getDouble(_cursorIndexOfStrikeRate);
        _result.setStrikeRate(_tmpStrikeRate);
        final int _tmpBowledBy;
        _tmpBowledBy = _cursor.getInt(_cursorIndexOfBowledBy);
        _result.setBowledBy(_tmpBowledBy);
        final int _tmpAssistBy;
        _tmpAssistBy = _cursor.getInt(_cursorIndexOfAssistBy);
        _result.setAssistBy(_tmpAssistBy);
        final int _tmpOutBy;
        _tmpOutBy = _cursor.getInt(_cursorIndexOfOutBy);
        _result.setOutBy(_tmpOutBy);
        final int _tmpWicketTypeId;
        _tmpWicketTypeId = _cursor.getInt(_cursorIndexOfWicketTypeId);
        _result.setWicketTypeId(_tmpWicketTypeId);
        final String _tmpWicketTypeName;
        _tmpWicketTypeName = _cursor.getString(_cursorIndexOfWicketTypeName);
        _result.setWicketTypeName(_tmpWicketTypeName);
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

  /**
   * An id of 0 is bound as NULL by the INSERT text. If insert() throws, setTransactionSuccessful()
   * is skipped and endTransaction() still runs.
   */
  @Override
  public void insertBattingPlayerScore(final BatterStats playerScore) {
    // The check runs before beginTransaction(), matching every other write method in this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert() binds the object through the adapter's bind() and runs INSERT OR ABORT. The
      // generated id is not returned or written back into playerScore, so callers needing it must
      // read the row again.
      __insertionAdapterOfMatchBattingPlayerScoresTable.insert(playerScore);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one player's row in one inning only while its ball count is 0 and its status is 0 or
   * 1. A batter with at least one ball, or with status 3, is left in place.
   */
  @Override
  public void deletePlayerByMatchIdInningIdAndHasNoBallsPlayedUsingPlayerId(final int matchId, final int matchInningId, final int playerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlayerByMatchIdInningIdAndHasNoBallsPlayedUsingPlayerId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, matchInningId);
    _argIndex = 3;
    // playerId takes the third placeholder. The ball and status tests are fixed in the SQL, not
    // bound.
    _stmt.bindLong(_argIndex, playerId);
    __db.beginTransaction();
    try {
      // The delete count is discarded. A call that matches nothing still commits an empty
      // transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlayerByMatchIdInningIdAndHasNoBallsPlayedUsingPlayerId.release(_stmt);
    }
  }

  /**
   * Returns every status-3 row of one match inning. The result is an empty list, not null, when
   * there are none.
   */
  @Override
  public List<BatterStats> getOutBattingPlayerScores(final int match_id, final int match_inning_id) {
    // No ORDER BY is given, so callers must not rely on the list order matching any sequence of
    // events.
    final String _sql = "SELECT * FROM MatchBattingPlayerScoresTable where onStrikeStatus = 3 AND matchId = ? AND match_inning_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, match_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, match_inning_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfTotalRun = CursorUtil.getColumnIndexOrThrow(_cursor, "total_runs");
      final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfStrikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "strike_rate");
      final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
      final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
      final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
      final int _cursorIndexOfWicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeId");
      final int _cursorIndexOfWicketTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeName");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      // Presized to getCount(). The while loop below then adds one BatterStats per row.
      final List<BatterStats> _result = new ArrayList<BatterStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BatterStats _item;
        _item = new BatterStats();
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
        final int _tmpTotalRuns;
        _tmpTotalRuns = _cursor.getInt(_cursorIndexOfTotalRun);
        _item.setTotalRuns(_tmpTotalRuns);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFour);
        _item.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSix);
        _item.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _item.setBall(_tmpBall);
        final double _tmpStrikeRate;
        _tmpStrikeRate = _cursor.getDouble(_cursorIndexOfStrikeRate);
        _item.setStrikeRate(_tmpStrikeRate);
        final int _tmpBowledBy;
        _tmpBowledBy = _cursor.getInt(_cursorIndexOfBowledBy);
        _item.setBowledBy(_tmpBowledBy);
        final int _tmpAssistBy;
        _tmpAssistBy = _cursor.getInt(_cursorIndexOfAssistBy);
        _item.setAssistBy(_tmpAssistBy);
        final int _tmpOutBy;
        _tmpOutBy = _cursor.getInt(_cursorIndexOfOutBy);
        _item.setOutBy(_tmpOutBy);
        final int _tmpWicketTypeId;
        _tmpWicketTypeId = _cursor.getInt(_cursorIndexOfWicketTypeId);
        _item.setWicketTypeId(_tmpWicketTypeId);
        final String _tmpWicketTypeName;
        _tmpWicketTypeName = _cursor.getString(_cursorIndexOfWicketTypeName);
        _item.setWicketTypeName(_tmpWicketTypeName);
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

  /**
   * Writes onStrikeStatus 0 to one player's row in one inning. No other row changes, and a player
   * with no row in that inning leaves the table as it was.
   */
  @Override
  public void setNonStriker(final int matchId, final int matchInningId, final int playerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNonStriker.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, matchInningId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, playerId);
    __db.beginTransaction();
    try {
      // Any status, including 3, is overwritten with 0, because the UPDATE has no status
      // condition.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetNonStriker.release(_stmt);
    }
  }

  /**
   * Returns every row of one inning with status 0 or 1, the same rows getStrikerAndNonStriker
   * returns, as a list that may be empty.
   */
  @Override
  public List<BatterStats> getNotOutBattingPlayerScores(final int matchId, final int inningId) {
    // The two bound ids come first and the fixed status alternatives follow, each group in its own
    // parentheses.
    final String _sql = "SELECT * FROM MatchBattingPlayerScoresTable where (matchId = ? AND match_inning_id = ?) AND (onStrikeStatus=0 OR onStrikeStatus=1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, inningId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfTotalRun = CursorUtil.getColumnIndexOrThrow(_cursor, "total_runs");
      final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fours");
      final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "sixes");
      final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
      final int _cursorIndexOfStrikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "strike_rate");
      final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
      final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
      final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
      final int _cursorIndexOfWicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeId");
      final int _cursorIndexOfWicketTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketTypeName");
      final int _cursorIndexOfReplaceWith = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrikeStatus");
      // Each call builds a fresh list. An inning with no such rows gives an empty list.
      final List<BatterStats> _result = new ArrayList<BatterStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BatterStats _item;
        _item = new BatterStats();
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
        final int _tmpTotalRuns;
        _tmpTotalRuns = _cursor.getInt(_cursorIndexOfTotalRun);
        _item.setTotalRuns(_tmpTotalRuns);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFour);
        _item.setFours(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSix);
        _item.setSixes(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _item.setBall(_tmpBall);
        final double _tmpStrikeRate;
        _tmpStrikeRate = _cursor.getDouble(_cursorIndexOfStrikeRate);
        _item.setStrikeRate(_tmpStrikeRate);
        final int _tmpBowledBy;
        _tmpBowledBy = _cursor.getInt(_cursorIndexOfBowledBy);
        _item.setBowledBy(_tmpBowledBy);
        final int _tmpAssistBy;
        _tmpAssistBy = _cursor.getInt(_cursorIndexOfAssistBy);
        _item.setAssistBy(_tmpAssistBy);
        final int _tmpOutBy;
        _tmpOutBy = _cursor.getInt(_cursorIndexOfOutBy);
        _item.setOutBy(_tmpOutBy);
        final int _tmpWicketTypeId;
        _tmpWicketTypeId = _cursor.getInt(_cursorIndexOfWicketTypeId);
        _item.setWicketTypeId(_tmpWicketTypeId);
        final String _tmpWicketTypeName;
        _tmpWicketTypeName = _cursor.getString(_cursorIndexOfWicketTypeName);
        _item.setWicketTypeName(_tmpWicketTypeName);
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

  /**
   * Adds up the fours column over the rows of one inning number that belong to either of two match
   * ids. Example: rows (match 7, inning 1, fours 2) and (match 9, inning 1, fours 3) give
   * getTotalFours(7, 9, 1) = 5. Passing the same id twice counts each row once.
   */
  @Override
  public int getTotalFours(final int matchId, final int otherMatchId, final int matchInningId) {
    // The parentheses group the two match ids so that match_inning_id applies to both. Without
    // them, rows of the first match from any inning would be added.
    final String _sql = "SELECT SUM(fours) FROM MatchBattingPlayerScoresTable WHERE (matchId=? OR matchId=?)AND  match_inning_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, otherMatchId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, matchInningId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // An aggregate SELECT returns one row even when no row matches, so moveToFirst() succeeds
      // and the else branch is a guard only.
      if (_cursor.moveToFirst()) {
        // SUM over no matching rows is NULL, and getInt reads that NULL as 0, so an empty inning
        // totals 0. A sum beyond the int range does not fit the returned int.
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor had no row at all, which gives the same 0 as an empty sum.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes all rows of one inning of a match, whatever their status, and returns what
   * executeUpdateDelete() gives back.
   */
  @Override
  public int deleteMatchBattingPlayerScoreTable(final int matchId, final int battingInningId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMatchBattingPlayerScoreTable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, battingInningId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete() returns the number of rows removed. It is kept in _result so it can
      // be returned after the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMatchBattingPlayerScoreTable.release(_stmt);
    }
  }

  /**
   * Returns the player_id of each row in one inning, one entry per row. A player with two rows in
   * the inning appears twice, and an inning with no rows gives an empty list.
   */
  @Override
  public List<Integer> getPlayerIds(final int matchId, final int inningId) {
    // Only player_id is selected, so column 0 of the cursor is that value and no name lookup is
    // needed.
    final String _sql = "SELECT player_id FROM MatchBattingPlayerScoresTable where matchId = ? AND match_inning_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, inningId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL player_id becomes a null list element instead of the 0 that getInt would give.
        // This is why the list holds Integer, not int.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        // Entries are added in cursor order, one per row, with no de-duplication.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes onStrikeStatus 1 to one player's row in one inning. The previous striker keeps its 1
   * until setNonStriker is called for it. Each call commits on its own, so between the two calls
   * the inning can briefly have two rows with status 1.
   */
  @Override
  public void setStriker(final int matchId, final int matchInningId, final int playerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetStriker.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, matchInningId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, playerId);
    __db.beginTransaction();
    try {
      // Any previous status of that player's row, including 3, is replaced by 1. A player with no
      // row in the inning changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetStriker.release(_stmt);
    }
  }
}
