/*
 * Reads and writes per-innings scoring rows of MatchInningsTable through Room, mapping each row to
 * an InningsSummary. The constructor compiles everything up front against one RoomDatabase: an
 * insertion adapter and an update adapter that bind all eighteen columns in the same order, plus
 * shared UPDATE and DELETE statements keyed by match id. Write methods borrow a statement, bind
 * it, run it inside a transaction and release it in finally. The finders run a pooled query and
 * copy at most one row into a new InningsSummary, returning null when nothing matches.
 */
package com.drasato.mlc.cricket.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.drasato.mlc.db.entity.InningsSummary;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MatchInningsDaoImpl implements MatchInningsDao {
  // Every adapter and shared statement below is created against this database, so all of them
  // share its connection and transactions.
  private final RoomDatabase __db;

  // Uses INSERT OR ABORT: a row that breaks a uniqueness or other constraint makes the insert
  // throw instead of overwriting anything.
  private final EntityInsertionAdapter<InningsSummary> __insertionAdapterOfMatchInningsTable;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<InningsSummary> __updateAdapterOfMatchInningsTable;

  // Sets total_overs and over_limit only on the inningId 2 row of a match, leaving the target
  // column as it was.
  private final SharedSQLiteStatement __preparedStmtOfChangeOverForSecondInning;

  // Makes the same change as the statement above plus a new target, again limited to the inningId
  // 2 row.
  private final SharedSQLiteStatement __preparedStmtOfChangeOverForSecondInningWithTarget;

  // Has no inningId filter, so it sets total_overs and over_limit on every inning row of the given
  // match.
  private final SharedSQLiteStatement __preparedStmtOfResetChangeOverWhenChangeTossEvent;

  // Removes every inning row for one match id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMatchInningsTableDataForMatchId;

  // Sets total_overs alone on every inning row of a match.
  private final SharedSQLiteStatement __preparedStmtOfUpdateover;

  // Deletes all inning rows of a match; this is the statement that deletematchbymatchid borrows.
  private final SharedSQLiteStatement __preparedStmtOfDeletematchbymatchid;

  public MatchInningsDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatchInningsTable = new EntityInsertionAdapter<InningsSummary>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) stores NULL rather than 0 when the entity's id is 0. The eighteen
        // placeholders must stay in the same order as the column list and as the bind calls below.
        return "INSERT OR ABORT INTO `MatchInningsTable`(`id`,`matchId`,`teamId`,`inningId`,`inning_number`,`total_score`,`overs`,`over_limit`,`total_balls`,`total_overs`,`wickets`,`wides`,`noballs`,`byes`,`lbyes`,`target`,`inningCompleted`,`isdlsUsed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InningsSummary entity) {
        // Positions 1 to 18 mirror the column list; for example, position 6 is total_score and
        // position 16 is target. A new column must be added to the query and here at the same
        // position.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMatchId());
        statement.bindLong(3, entity.getTeamId());
        statement.bindLong(4, entity.getInningId());
        statement.bindLong(5, entity.getInningNumber());
        statement.bindLong(6, entity.getTotalScore());
        // overs and total_overs are the only text columns; a null value is bound as SQL NULL since
        // bindString does not take null.
        if (entity.getOvers() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOvers());
        }
        statement.bindLong(8, entity.getOverLimit());
        statement.bindLong(9, entity.getTotalBalls());
        if (entity.getTotalOvers() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTotalOvers());
        }
        statement.bindLong(11, entity.getWickets());
        statement.bindLong(12, entity.getWides());
        statement.bindLong(13, entity.getNoballs());
        statement.bindLong(14, entity.getByes());
        statement.bindLong(15, entity.getLbyes());
        statement.bindLong(16, entity.getTarget());
        statement.bindLong(17, entity.getInningCompleted());
        statement.bindLong(18, entity.getIsdlsUsed());
      }
    };
    this.__updateAdapterOfMatchInningsTable = new EntityDeletionOrUpdateAdapter<InningsSummary>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // id appears both in SET and in WHERE. Because the same entity id is bound to both, the
        // row keeps its id and is found by it.
        return "UPDATE OR ABORT `MatchInningsTable` SET `id` = ?,`matchId` = ?,`teamId` = ?,`inningId` = ?,`inning_number` = ?,`total_score` = ?,`overs` = ?,`over_limit` = ?,`total_balls` = ?,`total_overs` = ?,`wickets` = ?,`wides` = ?,`noballs` = ?,`byes` = ?,`lbyes` = ?,`target` = ?,`inningCompleted` = ?,`isdlsUsed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InningsSummary entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMatchId());
        statement.bindLong(3, entity.getTeamId());
        statement.bindLong(4, entity.getInningId());
        statement.bindLong(5, entity.getInningNumber());
        statement.bindLong(6, entity.getTotalScore());
        if (entity.getOvers() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOvers());
        }
        statement.bindLong(8, entity.getOverLimit());
        statement.bindLong(9, entity.getTotalBalls());
        if (entity.getTotalOvers() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTotalOvers());
        }
        statement.bindLong(11, entity.getWickets());
        statement.bindLong(12, entity.getWides());
        statement.bindLong(13, entity.getNoballs());
        statement.bindLong(14, entity.getByes());
        statement.bindLong(15, entity.getLbyes());
        statement.bindLong(16, entity.getTarget());
        statement.bindLong(17, entity.getInningCompleted());
        statement.bindLong(18, entity.getIsdlsUsed());
        // Position 19 feeds WHERE id = ?. For an entity with id 7, both position 1 and position 19
        // get 7, so row 7 is rewritten in place; if no row has id 7, nothing changes and no error
        // is raised.
        statement.bindLong(19, entity.getId());
      }
    };
    this.__preparedStmtOfChangeOverForSecondInning = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The literal inningId=2 restricts this to the second inning; a match without such a row
        // updates zero rows.
        final String _query = "UPDATE MatchInningsTable SET total_overs = ?, over_limit = ? WHERE matchId = ? AND inningId=2";
        return _query;
      }
    };
    this.__preparedStmtOfChangeOverForSecondInningWithTarget = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE MatchInningsTable SET total_overs = ?, over_limit = ?, target = ?  WHERE matchId = ? AND inningId=2";
        return _query;
      }
    };
    this.__preparedStmtOfResetChangeOverWhenChangeTossEvent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Without an inningId condition this touches all innings of the match, for example both
        // rows of a two-innings match.
        final String _query = "UPDATE MatchInningsTable SET total_overs = ?, over_limit = ? WHERE matchId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMatchInningsTableDataForMatchId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM MatchInningsTable WHERE matchId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateover = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE MatchInningsTable SET total_overs = ? WHERE matchId = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeletematchbymatchid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM MatchInningsTable WHERE matchId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertRow(final InningsSummary inning) {
    __db.assertNotSuspendingTransaction();
    // Begins a transaction so the insert either commits whole or, if it throws, is rolled back by
    // endTransaction in finally.
    __db.beginTransaction();
    try {
      // With OR ABORT a constraint clash throws here; setTransactionSuccessful is then skipped and
      // the exception reaches the caller.
      __insertionAdapterOfMatchInningsTable.insert(inning);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateRow(final InningsSummary gameInningsTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows the UPDATE changed: 1 when a row with that id exists, 0 when
      // none does.
      _total += __updateAdapterOfMatchInningsTable.handle(gameInningsTable);
      __db.setTransactionSuccessful();
      // The count is returned from inside try, but the finally block still runs endTransaction
      // first, which commits the transaction marked successful.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int changeOverForSecondInningWithTarget(final int matchId, final String totalOver, final int overLimit, final int target) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeOverForSecondInningWithTarget.acquire();
    int _argIndex = 1;
    // A null totalOver is stored as SQL NULL.
    if (totalOver == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, totalOver);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, overLimit);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, target);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, matchId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement goes back for reuse whether the
      // update succeeded or threw.
      __preparedStmtOfChangeOverForSecondInningWithTarget.release(_stmt);
    }
  }

  @Override
  public int changeOverForSecondInning(final int matchId, final String totalOver, final int overLimit) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeOverForSecondInning.acquire();
    int _argIndex = 1;
    if (totalOver == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, totalOver);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, overLimit);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, matchId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfChangeOverForSecondInning.release(_stmt);
    }
  }

  @Override
  public InningsSummary findCurrentInning(final int matchId) {
    // Picks the lowest inningId whose inningCompleted is exactly 0. With rows inningId 1
    // (completed 1) and inningId 2 (completed 0) it returns inning 2; when every row is completed
    // or the match has none, it returns null.
    final String _sql = "SELECT * FROM MatchInningsTable WHERE matchId=? AND inningCompleted = 0 ORDER BY inningId ASC LIMIT 1";
    // Borrows a pooled query sized for one argument; it is released in finally together with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indices come from column names, so the SELECT * column order is not relied on; a renamed
      // or missing column makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
      final int _cursorIndexOfInningNo = CursorUtil.getColumnIndexOrThrow(_cursor, "inning_number");
      final int _cursorIndexOfTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "total_score");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfOverLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "over_limit");
      final int _cursorIndexOfTotalBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "total_balls");
      final int _cursorIndexOfTotalOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "total_overs");
      final int _cursorIndexOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets");
      final int _cursorIndexOfWides = CursorUtil.getColumnIndexOrThrow(_cursor, "wides");
      final int _cursorIndexOfNoballs = CursorUtil.getColumnIndexOrThrow(_cursor, "noballs");
      final int _cursorIndexOfByes = CursorUtil.getColumnIndexOrThrow(_cursor, "byes");
      final int _cursorIndexOfLBye = CursorUtil.getColumnIndexOrThrow(_cursor, "lbyes");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfInningCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "inningCompleted");
      final int _cursorIndexOfIsdlsUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isdlsUsed");
      final InningsSummary _result;
      // LIMIT 1 leaves at most one row. If there is none, moveToFirst is false and the method
      // returns null, so callers must check for it.
      if (_cursor.moveToFirst()) {
        _result = new InningsSummary();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.setMatchId(_tmpMatchId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeamId(_tmpTeamId);
        final int _tmpInningId;
        _tmpInningId = _cursor.getInt(_cursorIndexOfInningId);
        _result.setInningId(_tmpInningId);
        final int _tmpInningNo;
        _tmpInningNo = _cursor.getInt(_cursorIndexOfInningNo);
        _result.setInningNumber(_tmpInningNo);
        final int _tmpTotal_score;
        _tmpTotal_score = _cursor.getInt(_cursorIndexOfTotalScore);
        _result.setTotalScore(_tmpTotal_score);
        final String _tmpOvers;
        // overs and total_overs are read with getString and may come back null; every other field
        // is read with getInt.
        _tmpOvers = _cursor.getString(_cursorIndexOfOvers);
        _result.setOvers(_tmpOvers);
        final int _tmpOverLimit;
        _tmpOverLimit = _cursor.getInt(_cursorIndexOfOverLimit);
        _result.setOverLimit(_tmpOverLimit);
        final int _tmpTotalBalls;
        _tmpTotalBalls = _cursor.getInt(_cursorIndexOfTotalBalls);
        _result.setTotalBalls(_tmpTotalBalls);
        final String _tmpTotalOvers;
        _tmpTotalOvers = _cursor.getString(_cursorIndexOfTotalOvers);
        _result.setTotalOvers(_tmpTotalOvers);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _result.setWickets(_tmpWickets);
        final int _tmpWides;
        _tmpWides = _cursor.getInt(_cursorIndexOfWides);
        _result.setWides(_tmpWides);
        final int _tmpNoballs;
        _tmpNoballs = _cursor.getInt(_cursorIndexOfNoballs);
        _result.setNoballs(_tmpNoballs);
        final int _tmpByes;
        _tmpByes = _cursor.getInt(_cursorIndexOfByes);
        _result.setByes(_tmpByes);
        final int _tmpLbys;
        _tmpLbys = _cursor.getInt(_cursorIndexOfLBye);
        _result.setLbyes(_tmpLbys);
        final int _tmpTarget;
        _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
        _result.setTarget(_tmpTarget);
        final int _tmpInningCompleted;
        _tmpInningCompleted = _cursor.getInt(_cursorIndexOfInningCompleted);
        _result.setInningCompleted(_tmpInningCompleted);
        final int _tmpIsdls_used;
        _tmpIsdls_used = _cursor.getInt(_cursorIndexOfIsdlsUsed);
        _result.setIsdlsUsed(_tmpIsdls_used);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so neither is
      // leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InningsSummary findByMatchAndInning(final int matchId, final int inningId) {
    // There is no LIMIT or ORDER BY, so if a match has more than one row for the same inningId,
    // only whichever comes first is mapped.
    final String _sql = "SELECT * FROM MatchInningsTable WHERE matchId=? AND inningId=?";
    // Two argument slots: matchId at 1, inningId at 2.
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
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
      final int _cursorIndexOfInningNo = CursorUtil.getColumnIndexOrThrow(_cursor, "inning_number");
      final int _cursorIndexOfTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "total_score");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfOverLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "over_limit");
      final int _cursorIndexOfTotalBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "total_balls");
      final int _cursorIndexOfTotalOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "total_overs");
      final int _cursorIndexOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets");
      final int _cursorIndexOfWides = CursorUtil.getColumnIndexOrThrow(_cursor, "wides");
      final int _cursorIndexOfNoballs = CursorUtil.getColumnIndexOrThrow(_cursor, "noballs");
      final int _cursorIndexOfByes = CursorUtil.getColumnIndexOrThrow(_cursor, "byes");
      final int _cursorIndexOfLBye = CursorUtil.getColumnIndexOrThrow(_cursor, "lbyes");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfInningCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "inningCompleted");
      final int _cursorIndexOfIsdlsUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isdlsUsed");
      final InningsSummary _result;
      // Returns null when the match has no row for that inningId.
      if (_cursor.moveToFirst()) {
        _result = new InningsSummary();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.setMatchId(_tmpMatchId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeamId(_tmpTeamId);
        final int _tmpInningId;
        _tmpInningId = _cursor.getInt(_cursorIndexOfInningId);
        _result.setInningId(_tmpInningId);
        final int _tmpInningNo;
        _tmpInningNo = _cursor.getInt(_cursorIndexOfInningNo);
        _result.setInningNumber(_tmpInningNo);
        final int _tmpTotal_score;
        _tmpTotal_score = _cursor.getInt(_cursorIndexOfTotalScore);
        _result.setTotalScore(_tmpTotal_score);
        final String _tmpOvers;
        _tmpOvers = _cursor.getString(_cursorIndexOfOvers);
        _result.setOvers(_tmpOvers);
        final int _tmpOverLimit;
        _tmpOverLimit = _cursor.getInt(_cursorIndexOfOverLimit);
        _result.setOverLimit(_tmpOverLimit);
        final int _tmpTotalBalls;
        _tmpTotalBalls = _cursor.getInt(_cursorIndexOfTotalBalls);
        _result.setTotalBalls(_tmpTotalBalls);
        final String _tmpTotalOvers;
        _tmpTotalOvers = _cursor.getString(_cursorIndexOfTotalOvers);
        _result.setTotalOvers(_tmpTotalOvers);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _result.setWickets(_tmpWickets);
        final int _tmpWides;
        _tmpWides = _cursor.getInt(_cursorIndexOfWides);
        _result.setWides(_tmpWides);
        final int _tmpNoballs;
        _tmpNoballs = _cursor.getInt(_cursorIndexOfNoballs);
        _result.setNoballs(_tmpNoballs);
        final int _tmpByes;
        _tmpByes = _cursor.getInt(_cursorIndexOfByes);
        _result.setByes(_tmpByes);
        final int _tmpLbys;
        _tmpLbys = _cursor.getInt(_cursorIndexOfLBye);
        _result.setLbyes(_tmpLbys);
        final int _tmpTarget;
        _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
        _result.setTarget(_tmpTarget);
        final int _tmpInningCompleted;
        _tmpInningCompleted = _cursor.getInt(_cursorIndexOfInningCompleted);
        _result.setInningCompleted(_tmpInningCompleted);
        final int _tmpIsdls_used;
        _tmpIsdls_used = _cursor.getInt(_cursorIndexOfIsdlsUsed);
        _result.setIsdlsUsed(_tmpIsdls_used);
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
  public InningsSummary findByMatchAndTeam(final int matchId, final int teamId) {
    // Looks a team's innings up by teamId; if a team has several rows in one match, only the first
    // row returned is used.
    final String _sql = "SELECT * FROM MatchInningsTable WHERE matchId=? AND teamId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, teamId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
      final int _cursorIndexOfInningNo = CursorUtil.getColumnIndexOrThrow(_cursor, "inning_number");
      final int _cursorIndexOfTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "total_score");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfOverLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "over_limit");
      final int _cursorIndexOfTotalBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "total_balls");
      final int _cursorIndexOfTotalOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "total_overs");
      final int _cursorIndexOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets");
      final int _cursorIndexOfWides = CursorUtil.getColumnIndexOrThrow(_cursor, "wides");
      final int _cursorIndexOfNoballs = CursorUtil.getColumnIndexOrThrow(_cursor, "noballs");
      final int _cursorIndexOfByes = CursorUtil.getColumnIndexOrThrow(_cursor, "byes");
      final int _cursorIndexOfLBye = CursorUtil.getColumnIndexOrThrow(_cursor, "lbyes");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfInningCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "inningCompleted");
      final int _cursorIndexOfIsdlsUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isdlsUsed");
      final InningsSummary _result;
      // Returns null when the team has no inning row in that match.
      if (_cursor.moveToFirst()) {
        _result = new InningsSummary();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.setMatchId(_tmpMatchId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeamId(_tmpTeamId);
        final int _tmpInningId;
        _tmpInningId = _cursor.getInt(_cursorIndexOfInningId);
        _result.setInningId(_tmpInningId);
        final int _tmpInningNo;
        _tmpInningNo = _cursor.getInt(_cursorIndexOfInningNo);
        _result.setInningNumber(_tmpInningNo);
        final int _tmpTotal_score;
        _tmpTotal_score = _cursor.getInt(_cursorIndexOfTotalScore);
        _result.setTotalScore(_tmpTotal_score);
        final String _tmpOvers;
        _tmpOvers = _cursor.getString(_cursorIndexOfOvers);
        _result.setOvers(_tmpOvers);
        final int _tmpOverLimit;
        _tmpOverLimit = _cursor.getInt(_cursorIndexOfOverLimit);
        _result.setOverLimit(_tmpOverLimit);
        final int _tmpTotalBalls;
        _tmpTotalBalls = _cursor.getInt(_cursorIndexOfTotalBalls);
        _result.setTotalBalls(_tmpTotalBalls);
        final String _tmpTotalOvers;
        _tmpTotalOvers = _cursor.getString(_cursorIndexOfTotalOvers);
        _result.setTotalOvers(_tmpTotalOvers);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _result.setWickets(_tmpWickets);
        final int _tmpWides;
        _tmpWides = _cursor.getInt(_cursorIndexOfWides);
        _result.setWides(_tmpWides);
        final int _tmpNoballs;
        _tmpNoballs = _cursor.getInt(_cursorIndexOfNoballs);
        _result.setNoballs(_tmpNoballs);
        final int _tmpByes;
        _tmpByes = _cursor.getInt(_cursorIndexOfByes);
        _result.setByes(_tmpByes);
        final int _tmpLbys;
        _tmpLbys = _cursor.getInt(_cursorIndexOfLBye);
        _result.setLbyes(_tmpLbys);
        final int _tmpTarget;
        _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
        _result.setTarget(_tmpTarget);
        final int _tmpInningCompleted;
        _tmpInningCompleted = _cursor.getInt(_cursorIndexOfInningCompleted);
        _result.setInningCompleted(_tmpInningCompleted);
        final int _tmpIsdls_used;
        _tmpIsdls_used = _cursor.getInt(_cursorIndexOfIsdlsUsed);
        _result.setIsdlsUsed(_tmpIsdls_used);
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
  public int updateover(final int matchId, final String totalOvers) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateover.acquire();
    int _argIndex = 1;
    if (totalOvers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, totalOvers);
    }
    _argIndex = 2;
    // matchId goes to placeholder 2 because total_overs occupies placeholder 1.
    _stmt.bindLong(_argIndex, matchId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateover.release(_stmt);
    }
  }

  /**
   * @param matchId get the inningNo from match innings table
   */
  @Override
  public int getInningNumber(final int matchId) {
    // Reads inning_number from the first matching row; without ORDER BY, the row chosen is not
    // fixed when the match has several innings.
    final String _sql = "SELECT inning_number FROM MatchInningsTable WHERE matchId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Index 0 is inning_number, the only selected column.
        _result = _cursor.getInt(0);
      } else {
        // No row yields 0, the same value a stored inning_number of 0 would give, so callers
        // cannot tell the two apart.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deletematchbymatchid(final int matchId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletematchbymatchid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    __db.beginTransaction();
    try {
      // The delete count is dropped, so a match with no rows deletes nothing without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletematchbymatchid.release(_stmt);
    }
  }
}
