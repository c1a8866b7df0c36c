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

/**
 * Room data access for MatchInningsTable rows. Rows are found by matchId together with inningId,
 * teamId or inningCompleted.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MatchInningsDaoImpl implements SquadPlayerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InningsSummary> __insertionAdapterOfMatchInningsTable;

  private final EntityDeletionOrUpdateAdapter<InningsSummary> __updateAdapterOfMatchInningsTable;

  // Shared statements are compiled once and reused. Every use must release the statement in a
  // finally block so the next call can have it.
  private final SharedSQLiteStatement __preparedStmtOfChangeOverForSecondInning;

  private final SharedSQLiteStatement __preparedStmtOfChangeOverForSecondInningWithTarget;

  private final SharedSQLiteStatement __preparedStmtOfResetChangeOverWhenChangeTossEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMatchInningsTableDataForMatchId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateover;

  private final SharedSQLiteStatement __preparedStmtOfDeletematchbymatchid;

  public MatchInningsDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatchInningsTable = new EntityInsertionAdapter<InningsSummary>(__db) {
      @Override
      @NonNull
      public String d() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved entity gets its key from SQLite
        // while a nonzero id is stored as given. OR ABORT makes a conflicting insert fail instead
        // of replacing the existing row.
        return "INSERT OR ABORT INTO `MatchInningsTable`(`id`,`matchId`,`teamId`,`inningId`,`inning_number`,`total_score`,`overs`,`over_limit`,`total_balls`,`total_overs`,`wickets`,`wides`,`noballs`,`byes`,`lbyes`,`target`,`inningCompleted`,`isdlsUsed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InningsSummary entity) {
        // Placeholder numbers follow the column list in the SQL above. Reordering either side
        // shifts values into the wrong columns.
        statement.V(1, entity.b());
        statement.V(2, entity.h());
        statement.V(3, entity.m());
        statement.V(4, entity.d());
        statement.V(5, entity.e());
        statement.V(6, entity.p());
        // overs and total_overs are the only text columns here and may be null; a null is bound as
        // SQL NULL.
        if (entity.k() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.k());
        }
        statement.V(8, entity.j());
        statement.V(9, entity.n());
        if (entity.o() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.o());
        }
        statement.V(11, entity.q());
        statement.V(12, entity.r());
        statement.V(13, entity.i());
        statement.V(14, entity.a());
        statement.V(15, entity.g());
        statement.V(16, entity.l());
        statement.V(17, entity.c());
        statement.V(18, entity.f());
      }
    };
    this.__updateAdapterOfMatchInningsTable = new EntityDeletionOrUpdateAdapter<InningsSummary>(__db) {
      @Override
      @NonNull
      public String d() {
        // Every column is rewritten, id included. The row is matched by the entity's own id, so an
        // id absent from the table changes nothing.
        return "UPDATE OR ABORT `MatchInningsTable` SET `id` = ?,`matchId` = ?,`teamId` = ?,`inningId` = ?,`inning_number` = ?,`total_score` = ?,`overs` = ?,`over_limit` = ?,`total_balls` = ?,`total_overs` = ?,`wickets` = ?,`wides` = ?,`noballs` = ?,`byes` = ?,`lbyes` = ?,`target` = ?,`inningCompleted` = ?,`isdlsUsed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InningsSummary entity) {
        statement.V(1, entity.b());
        statement.V(2, entity.h());
        statement.V(3, entity.m());
        statement.V(4, entity.d());
        statement.V(5, entity.e());
        statement.V(6, entity.p());
        if (entity.k() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.k());
        }
        statement.V(8, entity.j());
        statement.V(9, entity.n());
        if (entity.o() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.o());
        }
        statement.V(11, entity.q());
        statement.V(12, entity.r());
        statement.V(13, entity.i());
        statement.V(14, entity.a());
        statement.V(15, entity.g());
        statement.V(16, entity.l());
        statement.V(17, entity.c());
        statement.V(18, entity.f());
        // Placeholder 19 is the WHERE id and repeats the value bound at placeholder 1.
        statement.V(19, entity.b());
      }
    };
    this.__preparedStmtOfChangeOverForSecondInning = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String d() {
        // Only the row with inningId 2 changes; the match's other innings rows keep their overs
        // and limit.
        final String _query = "UPDATE MatchInningsTable SET total_overs = ?, over_limit = ? WHERE matchId = ? AND inningId=2";
        return _query;
      }
    };
    this.__preparedStmtOfChangeOverForSecondInningWithTarget = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String d() {
        // Same as above, but target is also written, still only on the inningId 2 row.
        final String _query = "UPDATE MatchInningsTable SET total_overs = ?, over_limit = ?, target = ?  WHERE matchId = ? AND inningId=2";
        return _query;
      }
    };
    this.__preparedStmtOfResetChangeOverWhenChangeTossEvent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String d() {
        final String _query = "UPDATE MatchInningsTable SET total_overs = ?, over_limit = ? WHERE matchId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMatchInningsTableDataForMatchId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String d() {
        final String _query = "DELETE FROM MatchInningsTable WHERE matchId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateover = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String d() {
        // There is no inningId filter, so every innings row of the match gets the same
        // total_overs.
        final String _query = "UPDATE MatchInningsTable SET total_overs = ? WHERE matchId = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeletematchbymatchid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String d() {
        final String _query = "DELETE FROM MatchInningsTable WHERE matchId=?";
        return _query;
      }
    };
  }

  // Inserts one innings row. A conflicting id throws out of the try, and the finally block still
  // runs.
  @Override
  public void g(final InningsSummary inning) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfMatchInningsTable.i(inning);
      __db.q();
    } finally {
      __db.g();
    }
  }

  // Returns the number of rows updated, which is 0 when no row has the entity's id.
  @Override
  public int f(final InningsSummary gameInningsTable) {
    __db.b();
    __db.c();
    try {
      int _total = 0;
      _total += __updateAdapterOfMatchInningsTable.handle(gameInningsTable);
      __db.q();
      return _total;
    } finally {
      __db.g();
    }
  }

  // Sets total overs, over limit and target on the match's inningId 2 row. Returns the rows
  // changed, which is 0 if that row does not exist yet.
  @Override
  public int h(final int matchId, final String totalOver, final int overLimit, final int target) {
    __db.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeOverForSecondInningWithTarget.a();
    int _argIndex = 1;
    // A null totalOver is written as SQL NULL rather than failing the bind.
    if (totalOver == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, totalOver);
    }
    _argIndex = 2;
    _stmt.V(_argIndex, overLimit);
    _argIndex = 3;
    _stmt.V(_argIndex, target);
    _argIndex = 4;
    // matchId is bound last, even though it is the first parameter, because its placeholder sits
    // in the WHERE clause after the SET values.
    _stmt.V(_argIndex, matchId);
    __db.c();
    try {
      final int _result = _stmt.K();
      __db.q();
      return _result;
    } finally {
      __db.g();
      // Released in finally so the shared statement is returned even when execution throws.
      __preparedStmtOfChangeOverForSecondInningWithTarget.release(_stmt);
    }
  }

  // Like the target variant but leaves target untouched; it also changes only the inningId 2 row.
  @Override
  public int d(final int matchId, final String totalOver, final int overLimit) {
    __db.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeOverForSecondInning.a();
    int _argIndex = 1;
    if (totalOver == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, totalOver);
    }
    _argIndex = 2;
    _stmt.V(_argIndex, overLimit);
    _argIndex = 3;
    _stmt.V(_argIndex, matchId);
    __db.c();
    try {
      final int _result = _stmt.K();
      __db.q();
      return _result;
    } finally {
      __db.g();
      __preparedStmtOfChangeOverForSecondInning.release(_stmt);
    }
  }

  // Returns the current innings: the unfinished row (inningCompleted 0) with the lowest inningId.
  // For example, if inningId 1 is completed and 2 is not, the inningId 2 row is returned. Returns
  // null when every row is completed or the match has none.
  @Override
  public InningsSummary i(final int matchId) {
    final String _sql = "SELECT * FROM MatchInningsTable WHERE matchId=? AND inningCompleted = 0 ORDER BY inningId ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.V(_argIndex, matchId);
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indices are looked up by column name, so reading SELECT * does not depend on the table's
      // column order.
      final int _cursorIndexOfId = CursorUtil.b(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.b(_cursor, "matchId");
      final int _cursorIndexOfTeamId = CursorUtil.b(_cursor, "teamId");
      final int _cursorIndexOfInningId = CursorUtil.b(_cursor, "inningId");
      final int _cursorIndexOfInningNo = CursorUtil.b(_cursor, "inning_number");
      final int _cursorIndexOfTotalScore = CursorUtil.b(_cursor, "total_score");
      final int _cursorIndexOfOvers = CursorUtil.b(_cursor, "overs");
      final int _cursorIndexOfOverLimit = CursorUtil.b(_cursor, "over_limit");
      final int _cursorIndexOfTotalBalls = CursorUtil.b(_cursor, "total_balls");
      final int _cursorIndexOfTotalOvers = CursorUtil.b(_cursor, "total_overs");
      final int _cursorIndexOfWickets = CursorUtil.b(_cursor, "wickets");
      final int _cursorIndexOfWides = CursorUtil.b(_cursor, "wides");
      final int _cursorIndexOfNoballs = CursorUtil.b(_cursor, "noballs");
      final int _cursorIndexOfByes = CursorUtil.b(_cursor, "byes");
      final int _cursorIndexOfLBye = CursorUtil.b(_cursor, "lbyes");
      final int _cursorIndexOfTarget = CursorUtil.b(_cursor, "target");
      final int _cursorIndexOfInningCompleted = CursorUtil.b(_cursor, "inningCompleted");
      final int _cursorIndexOfIsdlsUsed = CursorUtil.b(_cursor, "isdlsUsed");
      final InningsSummary _result;
      // Only the first row is read. No matching row yields null, not an exception.
      if (_cursor.moveToFirst()) {
        _result = new InningsSummary();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.t(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.z(_tmpMatchId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.E(_tmpTeamId);
        final int _tmpInningId;
        _tmpInningId = _cursor.getInt(_cursorIndexOfInningId);
        _result.v(_tmpInningId);
        final int _tmpInningNo;
        _tmpInningNo = _cursor.getInt(_cursorIndexOfInningNo);
        _result.w(_tmpInningNo);
        final int _tmpTotal_score;
        _tmpTotal_score = _cursor.getInt(_cursorIndexOfTotalScore);
        _result.H(_tmpTotal_score);
        final String _tmpOvers;
        // getString gives null for a NULL overs value, matching how bind writes a null.
        _tmpOvers = _cursor.getString(_cursorIndexOfOvers);
        _result.C(_tmpOvers);
        final int _tmpOverLimit;
        _tmpOverLimit = _cursor.getInt(_cursorIndexOfOverLimit);
        _result.B(_tmpOverLimit);
        final int _tmpTotalBalls;
        _tmpTotalBalls = _cursor.getInt(_cursorIndexOfTotalBalls);
        _result.F(_tmpTotalBalls);
        final String _tmpTotalOvers;
        _tmpTotalOvers = _cursor.getString(_cursorIndexOfTotalOvers);
        _result.G(_tmpTotalOvers);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _result.I(_tmpWickets);
        final int _tmpWides;
        _tmpWides = _cursor.getInt(_cursorIndexOfWides);
        _result.J(_tmpWides);
        final int _tmpNoballs;
        _tmpNoballs = _cursor.getInt(_cursorIndexOfNoballs);
        _result.A(_tmpNoballs);
        final int _tmpByes;
        _tmpByes = _cursor.getInt(_cursorIndexOfByes);
        _result.s(_tmpByes);
        final int _tmpLbys;
        _tmpLbys = _cursor.getInt(_cursorIndexOfLBye);
        _result.y(_tmpLbys);
        final int _tmpTarget;
        _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
        _result.D(_tmpTarget);
        final int _tmpInningCompleted;
        _tmpInningCompleted = _cursor.getInt(_cursorIndexOfInningCompleted);
        _result.u(_tmpInningCompleted);
        final int _tmpIsdls_used;
        _tmpIsdls_used = _cursor.getInt(_cursorIndexOfIsdlsUsed);
        _result.x(_tmpIsdls_used);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed in finally so a failed read does not leave the cursor open.
      _cursor.close();
      _statement.g();
    }
  }

  // Looks up one innings of a match by inningId. Returns null when absent; only the first row is
  // read if several match.
  @Override
  public InningsSummary c(final int matchId, final int inningId) {
    final String _sql = "SELECT * FROM MatchInningsTable WHERE matchId=? AND inningId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.V(_argIndex, matchId);
    _argIndex = 2;
    _statement.V(_argIndex, inningId);
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.b(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.b(_cursor, "matchId");
      final int _cursorIndexOfTeamId = CursorUtil.b(_cursor, "teamId");
      final int _cursorIndexOfInningId = CursorUtil.b(_cursor, "inningId");
      final int _cursorIndexOfInningNo = CursorUtil.b(_cursor, "inning_number");
      final int _cursorIndexOfTotalScore = CursorUtil.b(_cursor, "total_score");
      final int _cursorIndexOfOvers = CursorUtil.b(_cursor, "overs");
      final int _cursorIndexOfOverLimit = CursorUtil.b(_cursor, "over_limit");
      final int _cursorIndexOfTotalBalls = CursorUtil.b(_cursor, "total_balls");
      final int _cursorIndexOfTotalOvers = CursorUtil.b(_cursor, "total_overs");
      final int _cursorIndexOfWickets = CursorUtil.b(_cursor, "wickets");
      final int _cursorIndexOfWides = CursorUtil.b(_cursor, "wides");
      final int _cursorIndexOfNoballs = CursorUtil.b(_cursor, "noballs");
      final int _cursorIndexOfByes = CursorUtil.b(_cursor, "byes");
      final int _cursorIndexOfLBye = CursorUtil.b(_cursor, "lbyes");
      final int _cursorIndexOfTarget = CursorUtil.b(_cursor, "target");
      final int _cursorIndexOfInningCompleted = CursorUtil.b(_cursor, "inningCompleted");
      final int _cursorIndexOfIsdlsUsed = CursorUtil.b(_cursor, "isdlsUsed");
      final InningsSummary _result;
      if (_cursor.moveToFirst()) {
        _result = new InningsSummary();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.t(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.z(_tmpMatchId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.E(_tmpTeamId);
        final int _tmpInningId;
        _tmpInningId = _cursor.getInt(_cursorIndexOfInningId);
        _result.v(_tmpInningId);
        final int _tmpInningNo;
        _tmpInningNo = _cursor.getInt(_cursorIndexOfInningNo);
        _result.w(_tmpInningNo);
        final int _tmpTotal_score;
        _tmpTotal_score = _cursor.getInt(_cursorIndexOfTotalScore);
        _result.H(_tmpTotal_score);
        final String _tmpOvers;
        _tmpOvers = _cursor.getString(_cursorIndexOfOvers);
        _result.C(_tmpOvers);
        final int _tmpOverLimit;
        _tmpOverLimit = _cursor.getInt(_cursorIndexOfOverLimit);
        _result.B(_tmpOverLimit);
        final int _tmpTotalBalls;
        _tmpTotalBalls = _cursor.getInt(_cursorIndexOfTotalBalls);
        _result.F(_tmpTotalBalls);
        final String _tmpTotalOvers;
        _tmpTotalOvers = _cursor.getString(_cursorIndexOfTotalOvers);
        _result.G(_tmpTotalOvers);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _result.I(_tmpWickets);
        final int _tmpWides;
        _tmpWides = _cursor.getInt(_cursorIndexOfWides);
        _result.J(_tmpWides);
        final int _tmpNoballs;
        _tmpNoballs = _cursor.getInt(_cursorIndexOfNoballs);
        _result.A(_tmpNoballs);
        final int _tmpByes;
        _tmpByes = _cursor.getInt(_cursorIndexOfByes);
        _result.s(_tmpByes);
        final int _tmpLbys;
        _tmpLbys = _cursor.getInt(_cursorIndexOfLBye);
        _result.y(_tmpLbys);
        final int _tmpTarget;
        _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
        _result.D(_tmpTarget);
        final int _tmpInningCompleted;
        _tmpInningCompleted = _cursor.getInt(_cursorIndexOfInningCompleted);
        _result.u(_tmpInningCompleted);
        final int _tmpIsdls_used;
        _tmpIsdls_used = _cursor.getInt(_cursorIndexOfIsdlsUsed);
        _result.x(_tmpIsdls_used);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  // Looks up a team's innings in a match. Returns null when absent; only the first row is read if
  // several match.
  @Override
  public InningsSummary e(final int matchId, final int teamId) {
    final String _sql = "SELECT * FROM MatchInningsTable WHERE matchId=? AND teamId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.V(_argIndex, matchId);
    _argIndex = 2;
    _statement.V(_argIndex, teamId);
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.b(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.b(_cursor, "matchId");
      final int _cursorIndexOfTeamId = CursorUtil.b(_cursor, "teamId");
      final int _cursorIndexOfInningId = CursorUtil.b(_cursor, "inningId");
      final int _cursorIndexOfInningNo = CursorUtil.b(_cursor, "inning_number");
      final int _cursorIndexOfTotalScore = CursorUtil.b(_cursor, "total_score");
      final int _cursorIndexOfOvers = CursorUtil.b(_cursor, "overs");
      final int _cursorIndexOfOverLimit = CursorUtil.b(_cursor, "over_limit");
      final int _cursorIndexOfTotalBalls = CursorUtil.b(_cursor, "total_balls");
      final int _cursorIndexOfTotalOvers = CursorUtil.b(_cursor, "total_overs");
      final int _cursorIndexOfWickets = CursorUtil.b(_cursor, "wickets");
      final int _cursorIndexOfWides = CursorUtil.b(_cursor, "wides");
      final int _cursorIndexOfNoballs = CursorUtil.b(_cursor, "noballs");
      final int _cursorIndexOfByes = CursorUtil.b(_cursor, "byes");
      final int _cursorIndexOfLBye = CursorUtil.b(_cursor, "lbyes");
      final int _cursorIndexOfTarget = CursorUtil.b(_cursor, "target");
      final int _cursorIndexOfInningCompleted = CursorUtil.b(_cursor, "inningCompleted");
      final int _cursorIndexOfIsdlsUsed = CursorUtil.b(_cursor, "isdlsUsed");
      final InningsSummary _result;
      if (_cursor.moveToFirst()) {
        _result = new InningsSummary();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.t(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.z(_tmpMatchId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.E(_tmpTeamId);
        final int _tmpInningId;
        _tmpInningId = _cursor.getInt(_cursorIndexOfInningId);
        _result.v(_tmpInningId);
        final int _tmpInningNo;
        _tmpInningNo = _cursor.getInt(_cursorIndexOfInningNo);
        _result.w(_tmpInningNo);
        final int _tmpTotal_score;
        _tmpTotal_score = _cursor.getInt(_cursorIndexOfTotalScore);
        _result.H(_tmpTotal_score);
        final String _tmpOvers;
        _tmpOvers = _cursor.getString(_cursorIndexOfOvers);
        _result.C(_tmpOvers);
        final int _tmpOverLimit;
        _tmpOverLimit = _cursor.getInt(_cursorIndexOfOverLimit);
        _result.B(_tmpOverLimit);
        final int _tmpTotalBalls;
        _tmpTotalBalls = _cursor.getInt(_cursorIndexOfTotalBalls);
        _result.F(_tmpTotalBalls);
        final String _tmpTotalOvers;
        _tmpTotalOvers = _cursor.getString(_cursorIndexOfTotalOvers);
        _result.G(_tmpTotalOvers);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _result.I(_tmpWickets);
        final int _tmpWides;
        _tmpWides = _cursor.getInt(_cursorIndexOfWides);
        _result.J(_tmpWides);
        final int _tmpNoballs;
        _tmpNoballs = _cursor.getInt(_cursorIndexOfNoballs);
        _result.A(_tmpNoballs);
        final int _tmpByes;
        _tmpByes = _cursor.getInt(_cursorIndexOfByes);
        _result.s(_tmpByes);
        final int _tmpLbys;
        _tmpLbys = _cursor.getInt(_cursorIndexOfLBye);
        _result.y(_tmpLbys);
        final int _tmpTarget;
        _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
        _result.D(_tmpTarget);
        final int _tmpInningCompleted;
        _tmpInningCompleted = _cursor.getInt(_cursorIndexOfInningCompleted);
        _result.u(_tmpInningCompleted);
        final int _tmpIsdls_used;
        _tmpIsdls_used = _cursor.getInt(_cursorIndexOfIsdlsUsed);
        _result.x(_tmpIsdls_used);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  // Writes totalOvers to every innings row of the match. Returns the rows changed, which is 0 for
  // a matchId with no rows.
  @Override
  public int j(final int matchId, final String totalOvers) {
    __db.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateover.a();
    int _argIndex = 1;
    if (totalOvers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, totalOvers);
    }
    _argIndex = 2;
    _stmt.V(_argIndex, matchId);
    __db.c();
    try {
      final int _result = _stmt.K();
      __db.q();
      return _result;
    } finally {
      __db.g();
      __preparedStmtOfUpdateover.release(_stmt);
    }
  }

  /**
   * @param matchId get the inningNo from match innings table
   */
  @Override
  public int b(final int matchId) {
    // Returns 0 when the match has no innings row, so that case looks the same as a stored
    // inning_number of 0.
    final String _sql = "SELECT inning_number FROM MatchInningsTable WHERE matchId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.V(_argIndex, matchId);
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is inning_number, the only column selected.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  // Deletes every innings row of the match. A matchId with no rows deletes nothing and does not
  // throw, and the row count is discarded.
  @Override
  public void a(final int matchId) {
    __db.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletematchbymatchid.a();
    int _argIndex = 1;
    _stmt.V(_argIndex, matchId);
    __db.c();
    try {
      _stmt.K();
      __db.q();
    } finally {
      __db.g();
      __preparedStmtOfDeletematchbymatchid.release(_stmt);
    }
  }
}
