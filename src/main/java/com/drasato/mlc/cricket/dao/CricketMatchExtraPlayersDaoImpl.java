/*
 * Stores and reads SquadPlayer rows of CricketMatchExtraPlayersTable through Room on the
 * RoomDatabase given to the constructor. The constructor builds the insert adapter and shared
 * statements once. Each public method then borrows a statement or pooled query, binds its int
 * arguments, runs it, and hands the resource back in a finally block. Each write runs in its own
 * transaction, which commits only if setTransactionSuccessful is reached, so a statement that
 * throws leaves the table unchanged. Reads copy each row into a new SquadPlayer column by column,
 * turning 0/1 integers into booleans and keeping a NULL is_keeper as null.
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

import com.drasato.mlc.db.entity.SquadPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method works against the single RoomDatabase passed to the constructor; the adapters and
 * shared statements built there are tied to that same database.
 */
public final class CricketMatchExtraPlayersDaoImpl implements ScorecardDao {
  /**
   * Database used to open and end transactions, run queries and compile the shared statements.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Writes one SquadPlayer per call; the bind positions 1 to 14 in its bind method must match the
   * column list in its createQuery one for one.
   */
  private final androidx.room.EntityInsertionAdapter<SquadPlayer> __insertionAdapterOfCricketMatchExtraPlayersTable;

  private final androidx.room.EntityDeletionOrUpdateAdapter<SquadPlayer> __updateAdapterOfCricketMatchExtraPlayersTable;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateRemoveThisWicketKeeper;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateNewWicketKeeper;

  /**
   * Shared compiled DELETE statement: acquire hands it out and release gives it back for reuse, so
   * every acquire needs a matching release.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeletematchbymatchid;

  public CricketMatchExtraPlayersDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCricketMatchExtraPlayersTable = new EntityInsertionAdapter<SquadPlayer>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a new player with id 0 is inserted without an
        // explicit key, while any other id is stored as given; OR ABORT makes a constraint
        // conflict throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `CricketMatchExtraPlayersTable`(`id`,`matchId`,`tournamentId`,`teamId`,`playerId`,`playerName`,`playerRole`,`playerUserId`,`isCaptain`,`isViceCaptain`,`isWicketKeeper`,`is_keeper`,`retired_string`,`player_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SquadPlayer entity) {
        // Position 1 feeds the nullif above, so the id getter's value decides whether a key is
        // written at all.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMatchId());
        statement.bindLong(3, entity.getTournamentId());
        statement.bindLong(4, entity.getTeamId());
        statement.bindLong(5, entity.getPlayerId());
        // Null strings go through bindNull, so the column stores SQL NULL rather than null being
        // passed to bindString; position 7 and position 13 follow the same rule.
        if (entity.getPlayerName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPlayerName());
        }
        if (entity.getPlayerRole() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPlayerRole());
        }
        statement.bindLong(8, entity.getPlayerUserId());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the readers below treat any nonzero
        // value as true.
        _tmp = entity.isCaptain() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isViceCaptain() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isWicketKeeper() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        // is_keeper is a nullable Integer, so null becomes SQL NULL and any other value is stored
        // as is, for example 1 stays 1.
        if (entity.getIsKeeper() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getIsKeeper());
        }
        if (entity.getRetiredString() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getRetiredString());
        }
        // player_type is bound unconditionally because its getter returns a primitive number here.
        statement.bindLong(14, entity.getPlayerType());
      }
    };
    this.__updateAdapterOfCricketMatchExtraPlayersTable = new EntityDeletionOrUpdateAdapter<SquadPlayer>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CricketMatchExtraPlayersTable` SET `id` = ?,`matchId` = ?,`tournamentId` = ?,`teamId` = ?,`playerId` = ?,`playerName` = ?,`playerRole` = ?,`playerUserId` = ?,`isCaptain` = ?,`isViceCaptain` = ?,`isWicketKeeper` = ?,`is_keeper` = ?,`retired_string` = ?,`player_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SquadPlayer entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMatchId());
        statement.bindLong(3, entity.getTournamentId());
        statement.bindLong(4, entity.getTeamId());
        statement.bindLong(5, entity.getPlayerId());
        if (entity.getPlayerName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPlayerName());
        }
        if (entity.getPlayerRole() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPlayerRole());
        }
        statement.bindLong(8, entity.getPlayerUserId());
        final int _tmp;
        _tmp = entity.isCaptain() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isViceCaptain() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isWicketKeeper() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        if (entity.getIsKeeper() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getIsKeeper());
        }
        if (entity.getRetiredString() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getRetiredString());
        }
        statement.bindLong(14, entity.getPlayerType());
        statement.bindLong(15, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateRemoveThisWicketKeeper = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CricketMatchExtraPlayersTable SET isWicketKeeper=0 WHERE matchId=? AND teamId= ? AND isWicketKeeper=1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNewWicketKeeper = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CricketMatchExtraPlayersTable SET isWicketKeeper=1 WHERE matchId=? AND teamId= ? AND playerId=?";
        return _query;
      }
    };
    // Deletes the rows of one match for every team at once, since only matchId is matched.
    this.__preparedStmtOfDeletematchbymatchid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CricketMatchExtraPlayersTable WHERE matchId=?";
        return _query;
      }
    };
  }

  /**
   * Removes every row with the given matchId in a single transaction; if no row matches, nothing
   * changes and no error is raised.
   */
  @Override
  public void deleteByMatchId(final int matchId) {
    // Fails fast when called from inside a suspending (coroutine) transaction, where this blocking
    // transaction could not join correctly.
    this.__db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; its single placeholder is bound before the
    // transaction starts.
    SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletematchbymatchid.acquire();
    _stmt.bindLong(1, matchId);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this call, endTransaction would roll the delete back.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Release comes after endTransaction and sits in the finally block, so the shared statement
      // is returned even when the delete throws.
      this.__preparedStmtOfDeletematchbymatchid.release(_stmt);
    }
  }

  /**
   * Returns the rows of one team in one match, in whatever order SQLite produces, since the query
   * has no ORDER BY; when nothing matches the result is an empty list, never null.
   */
  @Override
  public List<SquadPlayer> getScorecards(final int matchId, final int teamId) {
    final String _sql = "SELECT * FROM CricketMatchExtraPlayersTable WHERE matchId=? AND teamId=?";
    // Takes a pooled query sized for two arguments; position 1 gets matchId and position 2 gets
    // teamId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, teamId);
    this.__db.assertNotSuspendingTransaction();
    // The false flag skips the cursor-wrapping mode that Room provides for cancellation; the query
    // runs directly on the calling thread.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws here
      // rather than yielding a wrong value per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "playerRole");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfIsCaptain = CursorUtil.getColumnIndexOrThrow(_cursor, "isCaptain");
      final int _cursorIndexOfIsViceCaptain = CursorUtil.getColumnIndexOrThrow(_cursor, "isViceCaptain");
      final int _cursorIndexOfIsWicketKeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "isWicketKeeper");
      final int _cursorIndexOfIsKeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keeper");
      final int _cursorIndexOfRetiredString = CursorUtil.getColumnIndexOrThrow(_cursor, "retired_string");
      final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      // The list's capacity is preset to the row count, so with 0 rows the loop never runs and an
      // empty list is returned.
      final List<SquadPlayer> _result = new ArrayList<SquadPlayer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SquadPlayer _item;
        final int _tmp;
        _item = new SquadPlayer();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
        _item.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        _item.setTeamId(_cursor.getInt(_cursorIndexOfTeamId));
        _item.setPlayerId(_cursor.getInt(_cursorIndexOfPlayerId));
        _item.setPlayerName(_cursor.getString(_cursorIndexOfPlayerName));
        _item.setPlayerRole(_cursor.getString(_cursorIndexOfPlayerRole));
        _item.setPlayerUserId(_cursor.getInt(_cursorIndexOfPlayerUserId));
        // Stored integers become booleans by testing for nonzero, so 1 gives true, 0 gives false
        // and any other value, such as 2, also gives true.
        _tmp = _cursor.getInt(_cursorIndexOfIsCaptain);
        _item.setCaptain(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsViceCaptain);
        _item.setViceCaptain(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsWicketKeeper);
        _item.setWicketKeeper(_tmp_2 != 0);
        final Integer _tmpIs_keeper;
        // The NULL check keeps a missing is_keeper as null instead of reading it as a number,
        // matching how the insert binds a null Integer.
        if (_cursor.isNull(_cursorIndexOfIsKeeper)) {
          _tmpIs_keeper = null;
        } else {
          _tmpIs_keeper = _cursor.getInt(_cursorIndexOfIsKeeper);
        }
        _item.setIsKeeper(_tmpIs_keeper);
        _item.setRetiredString(_cursor.getString(_cursorIndexOfRetiredString));
        _item.setPlayerType(_cursor.getInt(_cursorIndexOfPlayerType));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a player in a match by matchId and playerId only, with no team filter; when several
   * rows match, only the first one SQLite returns is used.
   */
  @Override
  public SquadPlayer getScorecard(final int matchId, final int playerId) {
    final String _sql = "SELECT * FROM CricketMatchExtraPlayersTable WHERE matchId=? AND playerId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, playerId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "playerRole");
      final int _cursorIndexOfPlayerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfIsCaptain = CursorUtil.getColumnIndexOrThrow(_cursor, "isCaptain");
      final int _cursorIndexOfIsViceCaptain = CursorUtil.getColumnIndexOrThrow(_cursor, "isViceCaptain");
      final int _cursorIndexOfIsWicketKeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "isWicketKeeper");
      final int _cursorIndexOfIsKeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keeper");
      final int _cursorIndexOfRetiredString = CursorUtil.getColumnIndexOrThrow(_cursor, "retired_string");
      final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      final SquadPlayer _result;
      // Only the first row is read; the mapping is the same as in getScorecards.
      if (_cursor.moveToFirst()) {
        final SquadPlayer _item;
        final int _tmp;
        _item = new SquadPlayer();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
        _item.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        _item.setTeamId(_cursor.getInt(_cursorIndexOfTeamId));
        _item.setPlayerId(_cursor.getInt(_cursorIndexOfPlayerId));
        _item.setPlayerName(_cursor.getString(_cursorIndexOfPlayerName));
        _item.setPlayerRole(_cursor.getString(_cursorIndexOfPlayerRole));
        _item.setPlayerUserId(_cursor.getInt(_cursorIndexOfPlayerUserId));
        _tmp = _cursor.getInt(_cursorIndexOfIsCaptain);
        _item.setCaptain(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsViceCaptain);
        _item.setViceCaptain(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsWicketKeeper);
        _item.setWicketKeeper(_tmp_2 != 0);
        final Integer _tmpIs_keeper;
        if (_cursor.isNull(_cursorIndexOfIsKeeper)) {
          _tmpIs_keeper = null;
        } else {
          _tmpIs_keeper = _cursor.getInt(_cursorIndexOfIsKeeper);
        }
        _item.setIsKeeper(_tmpIs_keeper);
        _item.setRetiredString(_cursor.getString(_cursorIndexOfRetiredString));
        _item.setPlayerType(_cursor.getInt(_cursorIndexOfPlayerType));
        _result = _item;
      } else {
        // With no matching row the method returns null, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one player in its own transaction; if INSERT OR ABORT throws on a conflict,
   * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insert(final SquadPlayer obj) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The adapter binds and runs its compiled statement inside the transaction opened just
      // above.
      this.__insertionAdapterOfCricketMatchExtraPlayersTable.insert(obj);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
