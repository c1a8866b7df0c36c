package com.drasato.mlc.cricket.dao;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.j_2;
import androidx.room.m_2;
import androidx.room.n_2;
import androidx.room.q.a;
import androidx.room.q.b_2;

import c.u.a.f_2;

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
  private final j_2 __db;

  private final c_2<BowlerStats> __insertionAdapterOfMatchBowlingPlayerScoresTable;

  private final androidx.room.b_2<BowlerStats> __updateAdapterOfMatchBowlingPlayerScoresTable;

  private final n_2 __preparedStmtOfDeletePlayerByMatchId2;

  private final n_2 __preparedStmtOfDeleteMatchBowlingPlayerScoreTable;

  private final n_2 __preparedStmtOfDeleteMatchBowlingPlayerScoresTable;

  private final n_2 __preparedStmtOfDeleteBowlingPlayerIfOutWhenUndo;

  private final n_2 __preparedStmtOfDeleteBowlingPlayerWhenRetired;

  public MatchBowlingPlayerScoresDao_Impl(j_2 __db) {
    this.__db = __db;
    // The insert and update adapters use the same 19-column order. Values are bound by position,
    // so any column added or moved must change the SQL text and both binders together.
    this.__insertionAdapterOfMatchBowlingPlayerScoresTable = new c_2<BowlerStats>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) stores an id of 0 as NULL. If `id` is an integer primary key, SQLite then
        // assigns the next rowid. A nonzero id is stored as given. With OR ABORT, a clash on a
        // unique column stops this statement and undoes its changes.
        return "INSERT OR ABORT INTO `MatchBowlingPlayerScoresTable`(`id`,`matchId`,`match_inning_id`,`player_id`,`playerName`,`playerUserId`,`over`,`maidens`,`runs`,`wickets`,`fours`,`sixes`,`ball`,`er_rate`,`wide_balls`,`no_balls`,`replaceWith`,`replaceReason`,`onStrikeStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(f_2 stmt, BowlerStats value) {
        // Positions 1 to 19 must follow the column list in d(). Binding one getter to the wrong
        // index writes its value into a neighbouring column without any error.
        stmt.V(1, value.d());
        stmt.V(2, value.f());
        stmt.V(3, value.g());
        stmt.V(4, value.m());
        // The text columns (positions 5, 7, 17 and 18) check for null and bind it with w0, so n
        // only ever gets a non-null string. The int columns are bound straight through V.
        if (value.k() == null) {
          stmt.w0(5);
        } else {
          stmt.n(5, value.k());
        }
        stmt.V(6, value.l());
        if (value.j() == null) {
          stmt.w0(7);
        } else {
          stmt.n(7, value.j());
        }
        stmt.V(8, value.e());
        stmt.V(9, value.p());
        stmt.V(10, value.r());
        stmt.V(11, value.c());
        stmt.V(12, value.q());
        stmt.V(13, value.a());
        stmt.V(14, value.b());
        stmt.V(15, value.s());
        stmt.V(16, value.h());
        if (value.o() == null) {
          stmt.w0(17);
        } else {
          stmt.n(17, value.o());
        }
        if (value.n() == null) {
          stmt.w0(18);
        } else {
          stmt.n(18, value.n());
        }
        stmt.V(19, value.i());
      }
    };
    this.__updateAdapterOfMatchBowlingPlayerScoresTable = new androidx.room.b_2<BowlerStats>(__db) {
      @Override
      public String d() {
        // The SET list repeats the insert's column order, and the extra twentieth placeholder
        // belongs to the WHERE clause.
        return "UPDATE OR ABORT `MatchBowlingPlayerScoresTable` SET `id` = ?,`matchId` = ?,`match_inning_id` = ?,`player_id` = ?,`playerName` = ?,`playerUserId` = ?,`over` = ?,`maidens` = ?,`runs` = ?,`wickets` = ?,`fours` = ?,`sixes` = ?,`ball` = ?,`er_rate` = ?,`wide_balls` = ?,`no_balls` = ?,`replaceWith` = ?,`replaceReason` = ?,`onStrikeStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void g(f_2 stmt, BowlerStats value) {
        stmt.V(1, value.d());
        stmt.V(2, value.f());
        stmt.V(3, value.g());
        stmt.V(4, value.m());
        if (value.k() == null) {
          stmt.w0(5);
        } else {
          stmt.n(5, value.k());
        }
        stmt.V(6, value.l());
        if (value.j() == null) {
          stmt.w0(7);
        } else {
          stmt.n(7, value.j());
        }
        stmt.V(8, value.e());
        stmt.V(9, value.p());
        stmt.V(10, value.r());
        stmt.V(11, value.c());
        stmt.V(12, value.q());
        stmt.V(13, value.a());
        stmt.V(14, value.b());
        stmt.V(15, value.s());
        stmt.V(16, value.h());
        if (value.o() == null) {
          stmt.w0(17);
        } else {
          stmt.n(17, value.o());
        }
        if (value.n() == null) {
          stmt.w0(18);
        } else {
          stmt.n(18, value.n());
        }
        stmt.V(19, value.i());
        // Position 20 binds d() again, the same value as position 1. So `id` is set to its own
        // value, and the row changed is the one whose id matches the entity. When no row has that
        // id, nothing is written.
        stmt.V(20, value.d());
      }
    };
    this.__preparedStmtOfDeletePlayerByMatchId2 = new n_2(__db) {
      @Override
      public String d() {
        String _query = "DELETE FROM MatchBattingPlayerScoresTable where (matchId = ? AND player_id=? AND ball=0)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMatchBowlingPlayerScoreTable = new n_2(__db) {
      @Override
      public String d() {
        String _query = "DELETE FROM MatchBowlingPlayerScoresTable where matchId = ? AND match_inning_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMatchBowlingPlayerScoresTable = new n_2(__db) {
      @Override
      public String d() {
        String _query = "DELETE FROM MatchBowlingPlayerScoresTable WHERE matchId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBowlingPlayerIfOutWhenUndo = new n_2(__db) {
      @Override
      public String d() {
        String _query = "DELETE FROM MatchBowlingPlayerScoresTable where matchId = ? AND match_inning_id = ? AND onStrikeStatus=?";
        return _query;
      }
    };
    // This statement is used by deleteTarget. It is built once in the constructor and reused on
    // every call.
    this.__preparedStmtOfDeleteBowlingPlayerWhenRetired = new n_2(__db) {
      @Override
      public String d() {
        String _query = "DELETE FROM MatchBowlingPlayerScoresTable where matchId = ? AND match_inning_id = ? AND player_id=?";
        return _query;
      }
    };
  }

  @Override
  public int insertTarget(BowlerStats entity) {
    int _total = 0;
    __db.b();
    __db.c();
    try {
      _total +=__updateAdapterOfMatchBowlingPlayerScoresTable.h(entity);
      __db.q();
      return _total;
    } finally {
      __db.g();
    }
  }

  @Override
  public void updateTarget(BowlerStats entity) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfMatchBowlingPlayerScoresTable.i(entity);
      __db.q();
    } finally {
      __db.g();
    }
  }

  // Removes the rows for one player in one innings of one match. Rows for the same player in other
  // innings or matches stay.
  @Override
  public void  deleteTarget(int matchId, int matchInningId, int playerId) {
    __db.b();
    // The statement comes from a shared field with a() and goes back with f() in the finally
    // block. That happens whether or not K() throws, so the next caller gets it in the same state.
    final f_2 _stmt = __preparedStmtOfDeleteBowlingPlayerWhenRetired.a();
    // Parameters bind in the order they appear in the WHERE clause: match, innings, player.
    int _argIndex = 1;
    _stmt.V(_argIndex, matchId);
    _argIndex = 2;
    _stmt.V(_argIndex, matchInningId);
    _argIndex = 3;
    _stmt.V(_argIndex, playerId);
    __db.c();
    try {
      _stmt.K();
      __db.q();
    } finally {
      __db.g();
      __preparedStmtOfDeleteBowlingPlayerWhenRetired.f(_stmt);
    }
  }

  // Removes every row for the match across all innings. A matchId with no rows simply deletes
  // nothing.
  @Override
  public void deleteAll(int matchId) {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteMatchBowlingPlayerScoresTable.a();
    int _argIndex = 1;
    _stmt.V(_argIndex, matchId);
    __db.c();
    try {
      _stmt.K();
      __db.q();
    } finally {
      __db.g();
      __preparedStmtOfDeleteMatchBowlingPlayerScoresTable.f(_stmt);
    }
  }

  // Returns one row for the match, innings and player, or null when no row matches.
  @Override
  public BowlerStats getTarget(int matchId, int matchInningId, int playerId) {
    final String _sql = "SELECT * FROM MatchBowlingPlayerScoresTable where matchId = ? AND match_inning_id = ? AND player_id = ?";
    // The 3 passed to c must equal the number of ? in _sql, or binding index 3 has no slot.
    final m_2 _statement = m_2.c(_sql, 3);
    int _argIndex = 1;
    _statement.V(_argIndex, matchId);
    _argIndex = 2;
    _statement.V(_argIndex, matchInningId);
    _argIndex = 3;
    _statement.V(_argIndex, playerId);
    __db.b();
    final Cursor _cursor = b_2.b(__db, _statement, false);
    try {
      // Column positions are looked up once by name before reading. This lets SELECT * return
      // columns in any order and avoids a lookup per row.
      final int _cursorIndexOfId = a.b(_cursor, "id");
      final int _cursorIndexOfMatchId = a.b(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = a.b(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = a.b(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = a.b(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = a.b(_cursor, "playerUserId");
      final int _cursorIndexOfOver = a.b(_cursor, "over");
      final int _cursorIndexOfMaidens = a.b(_cursor, "maidens");
      final int _cursorIndexOfRuns = a.b(_cursor, "runs");
      final int _cursorIndexOfWickets = a.b(_cursor, "wickets");
      final int _cursorIndexOfFours = a.b(_cursor, "fours");
      final int _cursorIndexOfSixes = a.b(_cursor, "sixes");
      final int _cursorIndexOfBall = a.b(_cursor, "ball");
      final int _cursorIndexOfErRate = a.b(_cursor, "er_rate");
      final int _cursorIndexOfWideBalls = a.b(_cursor, "wide_balls");
      final int _cursorIndexOfNoBalls = a.b(_cursor, "no_balls");
      final int _cursorIndexOfReplaceWith = a.b(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = a.b(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = a.b(_cursor, "onStrikeStatus");
      final BowlerStats _result;
      // Only the first row is read. If several rows match, the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = new BowlerStats();
        final int _tmpId;
        // Int columns are read with getInt, which turns a NULL into 0. A stored NULL and a stored
        // 0 therefore look the same to callers.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.w(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.y(_tmpMatchId);
        final int _tmpMatchInningId;
        _tmpMatchInningId = _cursor.getInt(_cursorIndexOfMatchInningId);
        _result.z(_tmpMatchInningId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _result.F(_tmpPlayerId);
        final String _tmpPlayerName;
        // Text columns go through getString, so a NULL stays null on the entity.
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _result.D(_tmpPlayerName);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _result.E(_tmpPlayerUserId);
        final String _tmpOver;
        // `over` is read as text, matching the binders, which write it with n.
        _tmpOver = _cursor.getString(_cursorIndexOfOver);
        _result.C(_tmpOver);
        final int _tmpMaidens;
        _tmpMaidens = _cursor.getInt(_cursorIndexOfMaidens);
        _result.x(_tmpMaidens);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _result.I(_tmpRuns);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _result.K(_tmpWickets);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFours);
        _result.v(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSixes);
        _result.J(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _result.t(_tmpBall);
        final int _tmpEr_rate;
        _tmpEr_rate = _cursor.getInt(_cursorIndexOfErRate);
        _result.u(_tmpEr_rate);
        final int _tmpWide_balls;
        _tmpWide_balls = _cursor.getInt(_cursorIndexOfWideBalls);
        _result.L(_tmpWide_balls);
        final int _tmpNo_balls;
        _tmpNo_balls = _cursor.getInt(_cursorIndexOfNoBalls);
        _result.A(_tmpNo_balls);
        final String _tmpReplaceWith;
        _tmpReplaceWith = _cursor.getString(_cursorIndexOfReplaceWith);
        _result.H(_tmpReplaceWith);
        final String _tmpReplaceReason;
        _tmpReplaceReason = _cursor.getString(_cursorIndexOfReplaceReason);
        _result.G(_tmpReplaceReason);
        final int _tmpOnStrikeStatus;
        _tmpOnStrikeStatus = _cursor.getInt(_cursorIndexOfOnStrikeStatus);
        _result.B(_tmpOnStrikeStatus);
      } else {
        _result = null;
      }
      // Callers must handle null here: an unknown match, innings or player gives no row, not an
      // exception.
      return _result;
    } finally {
      // The cursor is closed and g() is called on the statement even when reading a column throws.
      _cursor.close();
      _statement.g();
    }
  }

  // Lists the rows of one innings whose onStrikeStatus is exactly 3. The result is an empty list,
  // never null, when none match.
  @Override
  public List<BowlerStats> getTargets(int matchId, int matchInningId) {
    // The 3 is fixed in the SQL, so it is not a parameter and only matchId and matchInningId are
    // bound.
    final String _sql = "SELECT * FROM MatchBowlingPlayerScoresTable where onStrikeStatus = 3 AND matchId = ? AND match_inning_id = ?";
    final m_2 _statement = m_2.c(_sql, 2);
    int _argIndex = 1;
    _statement.V(_argIndex, matchId);
    _argIndex = 2;
    _statement.V(_argIndex, matchInningId);
    __db.b();
    final Cursor _cursor = b_2.b(__db, _statement, false);
    try {
      final int _cursorIndexOfId = a.b(_cursor, "id");
      final int _cursorIndexOfMatchId = a.b(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = a.b(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = a.b(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = a.b(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = a.b(_cursor, "playerUserId");
      final int _cursorIndexOfOver = a.b(_cursor, "over");
      final int _cursorIndexOfMaidens = a.b(_cursor, "maidens");
      final int _cursorIndexOfRuns = a.b(_cursor, "runs");
      final int _cursorIndexOfWickets = a.b(_cursor, "wickets");
      final int _cursorIndexOfFours = a.b(_cursor, "fours");
      final int _cursorIndexOfSixes = a.b(_cursor, "sixes");
      final int _cursorIndexOfBall = a.b(_cursor, "ball");
      final int _cursorIndexOfErRate = a.b(_cursor, "er_rate");
      final int _cursorIndexOfWideBalls = a.b(_cursor, "wide_balls");
      final int _cursorIndexOfNoBalls = a.b(_cursor, "no_balls");
      final int _cursorIndexOfReplaceWith = a.b(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = a.b(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = a.b(_cursor, "onStrikeStatus");
      // The initial capacity is the cursor's row count, so the list does not grow while rows are
      // added.
      final List<BowlerStats> _result = new ArrayList<BowlerStats>(_cursor.getCount());
      // moveToNext starts before the first row, so every matching row is read, including the
      // first.
      while (_cursor.moveToNext()) {
        final BowlerStats _item;
        _item = new BowlerStats();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.w(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _item.y(_tmpMatchId);
        final int _tmpMatchInningId;
        _tmpMatchInningId = _cursor.getInt(_cursorIndexOfMatchInningId);
        _item.z(_tmpMatchInningId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _item.F(_tmpPlayerId);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _item.D(_tmpPlayerName);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _item.E(_tmpPlayerUserId);
        final String _tmpOver;
        _tmpOver = _cursor.getString(_cursorIndexOfOver);
        _item.C(_tmpOver);
        final int _tmpMaidens;
        _tmpMaidens = _cursor.getInt(_cursorIndexOfMaidens);
        _item.x(_tmpMaidens);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _item.I(_tmpRuns);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _item.K(_tmpWickets);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFours);
        _item.v(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSixes);
        _item.J(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _item.t(_tmpBall);
        final int _tmpEr_rate;
        _tmpEr_rate = _cursor.getInt(_cursorIndexOfErRate);
        _item.u(_tmpEr_rate);
        final int _tmpWide_balls;
        _tmpWide_balls = _cursor.getInt(_cursorIndexOfWideBalls);
        _item.L(_tmpWide_balls);
        final int _tmpNo_balls;
        _tmpNo_balls = _cursor.getInt(_cursorIndexOfNoBalls);
        _item.A(_tmpNo_balls);
        final String _tmpReplaceWith;
        _tmpReplaceWith = _cursor.getString(_cursorIndexOfReplaceWith);
        _item.H(_tmpReplaceWith);
        final String _tmpReplaceReason;
        _tmpReplaceReason = _cursor.getString(_cursorIndexOfReplaceReason);
        _item.G(_tmpReplaceReason);
        final int _tmpOnStrikeStatus;
        _tmpOnStrikeStatus = _cursor.getInt(_cursorIndexOfOnStrikeStatus);
        _item.B(_tmpOnStrikeStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  // Returns the rows of one innings whose `over` equals either o or or. The list is empty when
  // neither matches.
  @Override
  public List<BowlerStats> findTargets(int matchId, int matchInningId, int o, String or) {
    final String _sql = "SELECT * FROM MatchBowlingPlayerScoresTable where  matchId = ? AND match_inning_id = ? AND (over=? OR over=?)";
    final m_2 _statement = m_2.c(_sql, 4);
    int _argIndex = 1;
    _statement.V(_argIndex, matchId);
    _argIndex = 2;
    _statement.V(_argIndex, matchInningId);
    _argIndex = 3;
    // o binds through V as an int, while `or` binds as text on the next index. Both are compared
    // against the same `over` column.
    _statement.V(_argIndex, o);
    _argIndex = 4;
    // A null `or` binds with w0. Because over = NULL is never true in SQL, only the o comparison
    // can then match.
    if (or == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.n(_argIndex, or);
    }
    __db.b();
    final Cursor _cursor = b_2.b(__db, _statement, false);
    try {
      final int _cursorIndexOfId = a.b(_cursor, "id");
      final int _cursorIndexOfMatchId = a.b(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = a.b(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = a.b(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = a.b(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = a.b(_cursor, "playerUserId");
      final int _cursorIndexOfOver = a.b(_cursor, "over");
      final int _cursorIndexOfMaidens = a.b(_cursor, "maidens");
      final int _cursorIndexOfRuns = a.b(_cursor, "runs");
      final int _cursorIndexOfWickets = a.b(_cursor, "wickets");
      final int _cursorIndexOfFours = a.b(_cursor, "fours");
      final int _cursorIndexOfSixes = a.b(_cursor, "sixes");
      final int _cursorIndexOfBall = a.b(_cursor, "ball");
      final int _cursorIndexOfErRate = a.b(_cursor, "er_rate");
      final int _cursorIndexOfWideBalls = a.b(_cursor, "wide_balls");
      final int _cursorIndexOfNoBalls = a.b(_cursor, "no_balls");
      final int _cursorIndexOfReplaceWith = a.b(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = a.b(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = a.b(_cursor, "onStrikeStatus");
      final List<BowlerStats> _result = new ArrayList<BowlerStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BowlerStats _item;
        _item = new BowlerStats();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.w(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _item.y(_tmpMatchId);
        final int _tmpMatchInningId;
        _tmpMatchInningId = _cursor.getInt(_cursorIndexOfMatchInningId);
        _item.z(_tmpMatchInningId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _item.F(_tmpPlayerId);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _item.D(_tmpPlayerName);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _item.E(_tmpPlayerUserId);
        final String _tmpOver;
        _tmpOver = _cursor.getString(_cursorIndexOfOver);
        _item.C(_tmpOver);
        final int _tmpMaidens;
        _tmpMaidens = _cursor.getInt(_cursorIndexOfMaidens);
        _item.x(_tmpMaidens);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _item.I(_tmpRuns);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _item.K(_tmpWickets);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFours);
        _item.v(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSixes);
        _item.J(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _item.t(_tmpBall);
        final int _tmpEr_rate;
        _tmpEr_rate = _cursor.getInt(_cursorIndexOfErRate);
        _item.u(_tmpEr_rate);
        final int _tmpWide_balls;
        _tmpWide_balls = _cursor.getInt(_cursorIndexOfWideBalls);
        _item.L(_tmpWide_balls);
        final int _tmpNo_balls;
        _tmpNo_balls = _cursor.getInt(_cursorIndexOfNoBalls);
        _item.A(_tmpNo_balls);
        final String _tmpReplaceWith;
        _tmpReplaceWith = _cursor.getString(_cursorIndexOfReplaceWith);
        _item.H(_tmpReplaceWith);
        final String _tmpReplaceReason;
        _tmpReplaceReason = _cursor.getString(_cursorIndexOfReplaceReason);
        _item.G(_tmpReplaceReason);
        final int _tmpOnStrikeStatus;
        _tmpOnStrikeStatus = _cursor.getInt(_cursorIndexOfOnStrikeStatus);
        _item.B(_tmpOnStrikeStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  // Matches on match and player across every innings. The query has no ORDER BY, so when rows
  // exist in several innings, which one comes first is left to SQLite. Returns null when there is
  // none.
  @Override
  public BowlerStats getLatestTarget(int matchId, int playerId) {
    // Unlike getTarget, match_inning_id is not part of this filter.
    final String _sql = "SELECT * FROM MatchBowlingPlayerScoresTable where matchId = ? AND player_id = ?";
    final m_2 _statement = m_2.c(_sql, 2);
    int _argIndex = 1;
    _statement.V(_argIndex, matchId);
    _argIndex = 2;
    _statement.V(_argIndex, playerId);
    __db.b();
    final Cursor _cursor = b_2.b(__db, _statement, false);
    try {
      final int _cursorIndexOfId = a.b(_cursor, "id");
      final int _cursorIndexOfMatchId = a.b(_cursor, "matchId");
      final int _cursorIndexOfMatchInningId = a.b(_cursor, "match_inning_id");
      final int _cursorIndexOfPlayerId = a.b(_cursor, "player_id");
      final int _cursorIndexOfPlayerName = a.b(_cursor, "playerName");
      final int _cursorIndexOfPlayerUserId = a.b(_cursor, "playerUserId");
      final int _cursorIndexOfOver = a.b(_cursor, "over");
      final int _cursorIndexOfMaidens = a.b(_cursor, "maidens");
      final int _cursorIndexOfRuns = a.b(_cursor, "runs");
      final int _cursorIndexOfWickets = a.b(_cursor, "wickets");
      final int _cursorIndexOfFours = a.b(_cursor, "fours");
      final int _cursorIndexOfSixes = a.b(_cursor, "sixes");
      final int _cursorIndexOfBall = a.b(_cursor, "ball");
      final int _cursorIndexOfErRate = a.b(_cursor, "er_rate");
      final int _cursorIndexOfWideBalls = a.b(_cursor, "wide_balls");
      final int _cursorIndexOfNoBalls = a.b(_cursor, "no_balls");
      final int _cursorIndexOfReplaceWith = a.b(_cursor, "replaceWith");
      final int _cursorIndexOfReplaceReason = a.b(_cursor, "replaceReason");
      final int _cursorIndexOfOnStrikeStatus = a.b(_cursor, "onStrikeStatus");
      final BowlerStats _result;
      if (_cursor.moveToFirst()) {
        _result = new BowlerStats();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.w(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.y(_tmpMatchId);
        final int _tmpMatchInningId;
        _tmpMatchInningId = _cursor.getInt(_cursorIndexOfMatchInningId);
        _result.z(_tmpMatchInningId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _result.F(_tmpPlayerId);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _result.D(_tmpPlayerName);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _result.E(_tmpPlayerUserId);
        final String _tmpOver;
        _tmpOver = _cursor.getString(_cursorIndexOfOver);
        _result.C(_tmpOver);
        final int _tmpMaidens;
        _tmpMaidens = _cursor.getInt(_cursorIndexOfMaidens);
        _result.x(_tmpMaidens);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _result.I(_tmpRuns);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _result.K(_tmpWickets);
        final int _tmpFours;
        _tmpFours = _cursor.getInt(_cursorIndexOfFours);
        _result.v(_tmpFours);
        final int _tmpSixes;
        _tmpSixes = _cursor.getInt(_cursorIndexOfSixes);
        _result.J(_tmpSixes);
        final int _tmpBall;
        _tmpBall = _cursor.getInt(_cursorIndexOfBall);
        _result.t(_tmpBall);
        final int _tmpEr_rate;
        _tmpEr_rate = _cursor.getInt(_cursorIndexOfErRate);
        _result.u(_tmpEr_rate);
        final int _tmpWide_balls;
        _tmpWide_balls = _cursor.getInt(_cursorIndexOfWideBalls);
        _result.L(_tmpWide_balls);
        final int _tmpNo_balls;
        _tmpNo_balls = _cursor.getInt(_cursorIndexOfNoBalls);
        _result.A(_tmpNo_balls);
        final String _tmpReplaceWith;
        _tmpReplaceWith = _cursor.getString(_cursorIndexOfReplaceWith);
        _result.H(_tmpReplaceWith);
        final String _tmpReplaceReason;
        _tmpReplaceReason = _cursor.getString(_cursorIndexOfReplaceReason);
        _result.G(_tmpReplaceReason);
        final int _tmpOnStrikeStatus;
        _tmpOnStrikeStatus = _cursor.getInt(_cursorIndexOfOnStrikeStatus);
        _result.B(_tmpOnStrikeStatus);
      } else {
        _result = null;
      }
      // As in getTarget, any rows after the first are dropped.
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public int countTargets(int matchId, int matchInningId) {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteMatchBowlingPlayerScoreTable.a();
    int _argIndex = 1;
    _stmt.V(_argIndex, matchId);
    _argIndex = 2;
    _stmt.V(_argIndex, matchInningId);
    __db.c();
    try {
      final int _result = _stmt.K();
      __db.q();
      return _result;
    } finally {
      __db.g();
      __preparedStmtOfDeleteMatchBowlingPlayerScoreTable.f(_stmt);
    }
  }
}
