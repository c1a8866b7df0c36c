/*
 * Stores and reads squad member rows of CricketMatchPlayersTable through Room's low-level API,
 * mapping each SquadMember field to one column. The constructor builds every compiled statement
 * once. Write methods then bind arguments, run inside their own transaction and release the shared
 * statement. Read methods bind a pooled query, walk a cursor and copy each column back into a new
 * SquadMember. Nothing is cached between calls apart from those compiled statements, so each
 * method sees the table as it is when called. Every public method checks that it is not on the
 * main thread before it touches the database.
 */
package com.drasato.mlc.cricket.dao;

import android.database.Cursor;

import com.drasato.mlc.db.entity.SquadMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CricketMatchPlayersDao; the adapters and statements it holds are tied to the one
 * database instance passed to the constructor.
 */
public final class CricketMatchPlayersDaoImpl implements CricketMatchPlayersDao {
  /**
   * The source of transactions, thread checks and cursors for every method; the adapters and
   * shared statements below are all bound to this same instance.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Writes whole SquadMember rows with the INSERT built in the constructor, and is used by both
   * insert and insertAll.
   */
  private final androidx.room.EntityInsertionAdapter<SquadMember> insertionAdapter;

  /**
   * Rewrites every column of the stored row whose id equals the entity's id.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<SquadMember> updateAdapter;

  /**
   * Clears the keeper flag for one team in a match and pairs with newWicketKeeperStatement when
   * the keeper changes.
   */
  private final androidx.room.SharedSQLiteStatement removeWicketKeeperStatement;

  /**
   * Sets the keeper flag on one player's row in a given match and team.
   */
  private final androidx.room.SharedSQLiteStatement newWicketKeeperStatement;

  /**
   * Removes all rows of one match, whatever the team.
   */
  private final androidx.room.SharedSQLiteStatement deleteByMatchIdStatement;

  /**
   * Removes the rows of a single team within one match.
   */
  private final androidx.room.SharedSQLiteStatement deleteByMatchIdAndTeamIdStatement;

  /**
   * Builds each adapter and shared statement once; Room compiles their SQL on first acquire, so
   * constructing them does not touch the database.
   */
  public CricketMatchPlayersDaoImpl(androidx.room.RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SquadMember>(__db) {
      @Override
      public String createQuery() {
        // The fourteen columns come in a fixed order that bind must follow position by position.
        // nullif(?, 0) turns an id of 0 into NULL, so for an integer primary key SQLite assigns
        // the key, while any other id is stored as given. OR ABORT makes a constraint conflict,
        // such as a duplicate id, throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `CricketMatchPlayersTable`(`id`,`matchId`,`tournamentId`,`teamId`,`playerId`,`playerName`,`playerRole`,`playerUserId`,`isCaptain`,`isViceCaptain`,`isWicketKeeper`,`is_keeper`,`retired_string`,`player_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SquadMember entity) {
        // Position 1 feeds nullif: binding 0 stores a generated id, and binding 7 stores 7.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMatchId());
        statement.bindLong(3, entity.getTournamentId());
        statement.bindLong(4, entity.getTeamId());
        statement.bindLong(5, entity.getPlayerId());
        // bindString does not accept null, so a missing name is bound as SQL NULL; playerRole and
        // retired_string follow the same rule.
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
        // Booleans are stored as 1 or 0, and the read methods turn any non-zero value back into
        // true.
        statement.bindLong(9, entity.isCaptain() ? 1L : 0L);
        statement.bindLong(10, entity.isViceCaptain() ? 1L : 0L);
        statement.bindLong(11, entity.isWicketKeeper() ? 1L : 0L);
        // is_keeper is a nullable Integer kept apart from the isWicketKeeper flag. Checking for
        // null first avoids unboxing a null, and storing NULL lets reads tell it apart from 0.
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
        // player_type is always bound as a plain int, so unlike is_keeper it is never written as
        // NULL.
        statement.bindLong(14, entity.getPlayerType());
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<SquadMember>(__db) {
      @Override
      public String createQuery() {
        // Sets all fourteen columns, id included, and finds the row by id again in the WHERE
        // clause; an entity whose id is not in the table changes nothing.
        return "UPDATE OR ABORT `CricketMatchPlayersTable` SET `id` = ?,`matchId` = ?,`tournamentId` = ?,`teamId` = ?,`playerId` = ?,`playerName` = ?,`playerRole` = ?,`playerUserId` = ?,`isCaptain` = ?,`isViceCaptain` = ?,`isWicketKeeper` = ?,`is_keeper` = ?,`retired_string` = ?,`player_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SquadMember entity) {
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
        statement.bindLong(9, entity.isCaptain() ? 1L : 0L);
        statement.bindLong(10, entity.isViceCaptain() ? 1L : 0L);
        statement.bindLong(11, entity.isWicketKeeper() ? 1L : 0L);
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
        // Position 15 repeats the id for WHERE, and position 1 sets id to that same value, so the
        // row's key never changes through this update.
        statement.bindLong(15, entity.getId());
      }
    };
    this.removeWicketKeeperStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches only rows whose flag is currently 1, so the update count tells how many keepers
        // were cleared: for example, 1 normally and 0 if the team had none.
        final String _query = "UPDATE CricketMatchPlayersTable SET isWicketKeeper=0 WHERE matchId=? AND teamId= ? AND isWicketKeeper=1";
        return _query;
      }
    };
    this.newWicketKeeperStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag on the chosen player but leaves any other keeper of the same team set, so
        // clearing the old keeper takes the remove statement first.
        final String _query = "UPDATE CricketMatchPlayersTable SET isWicketKeeper=1 WHERE matchId=? AND teamId= ? AND playerId=?";
        return _query;
      }
    };
    this.deleteByMatchIdStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no team filter, so it removes both teams' squads for the match.
        final String _query = "DELETE FROM CricketMatchPlayersTable WHERE matchId=?";
        return _query;
      }
    };
    this.deleteByMatchIdAndTeamIdStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CricketMatchPlayersTable WHERE matchId=? AND teamId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SquadMember over) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(over);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<SquadMember> overs) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(overs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateNewWicketKeeper(final int matchId, final int teamId, final int playerId) {
    database.assertNotMainThread();
    // The shared statement is reused across calls and stays checked out until release. All three
    // arguments are rebound on every call, so values from an earlier call are not carried over.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = newWicketKeeperStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, teamId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, playerId);
    // Binding happens before the transaction starts, so only the execute runs inside it.
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the count of changed rows, which becomes the method's result
      // after the commit.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Released after endTransaction, so the statement returns to the pool even when execution
      // throws.
      newWicketKeeperStatement.release(_stmt);
    }
  }

  @Override
  public int updateRemoveThisWicketKeeper(final int matchId, final int teamId) {
    database.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = removeWicketKeeperStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, teamId);
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      removeWicketKeeperStatement.release(_stmt);
    }
  }

  @Override
  public void deletematchbymatchid(final int matchId) {
    database.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByMatchIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByMatchIdStatement.release(_stmt);
    }
  }

  @Override
  public void deletematchbymatchidandteamid(final int matchId, final int teamId) {
    database.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByMatchIdAndTeamIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, teamId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByMatchIdAndTeamIdStatement.release(_stmt);
    }
  }

  @Override
  public List<SquadMember> findAllByMatch(final int matchId) {
    final String _sql = "SELECT * FROM CricketMatchPlayersTable WHERE matchId=?";
    // Takes a pooled query object with room for one argument; it has to be released, which the
    // finally block does.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    // Throws when called on the main thread unless the database allows main-thread queries.
    database.assertNotMainThread();
    // Runs the read without an explicit transaction.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      // Column positions are looked up once per query rather than per row, and a missing column
      // throws here before any row is read.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTournamentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfTeamId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPlayerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfPlayerName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerRole = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerRole");
      final int _cursorIndexOfPlayerUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfIsCaptain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCaptain");
      final int _cursorIndexOfIsViceCaptain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isViceCaptain");
      final int _cursorIndexOfIsWicketKeeper = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isWicketKeeper");
      final int _cursorIndexOfIsKeeper = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_keeper");
      final int _cursorIndexOfRetiredString = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retired_string");
      final int _cursorIndexOfPlayerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      // Sized from the row count so the list does not grow while filling.
      final List<SquadMember> _result = new ArrayList<SquadMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SquadMember _item;
        _item = new SquadMember();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _item.setMatchId(_tmpMatchId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _item.setPlayerId(_tmpPlayerId);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _item.setPlayerName(_tmpPlayerName);
        final String _tmpPlayerRole;
        _tmpPlayerRole = _cursor.getString(_cursorIndexOfPlayerRole);
        _item.setPlayerRole(_tmpPlayerRole);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _item.setPlayerUserId(_tmpPlayerUserId);
        final boolean _tmpIsCaptain;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCaptain);
        // Any non-zero stored value counts as true; for example, 1 and 2 both give a captain.
        _tmpIsCaptain = _tmp != 0;
        _item.setCaptain(_tmpIsCaptain);
        final boolean _tmpIsViceCaptain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsViceCaptain);
        _tmpIsViceCaptain = _tmp_1 != 0;
        _item.setViceCaptain(_tmpIsViceCaptain);
        final boolean _tmpIsWicketKeeper;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsWicketKeeper);
        _tmpIsWicketKeeper = _tmp_2 != 0;
        _item.setWicketKeeper(_tmpIsWicketKeeper);
        final Integer _tmpIsKeeper;
        // isNull is checked first because getInt cannot represent NULL; this keeps is_keeper as
        // null instead of a number.
        if (_cursor.isNull(_cursorIndexOfIsKeeper)) {
          _tmpIsKeeper = null;
        } else {
          _tmpIsKeeper = _cursor.getInt(_cursorIndexOfIsKeeper);
        }
        _item.setIsKeeper(_tmpIsKeeper);
        final String _tmpRetiredString;
        _tmpRetiredString = _cursor.getString(_cursorIndexOfRetiredString);
        _item.setRetiredString(_tmpRetiredString);
        final int _tmpPlayerType;
        _tmpPlayerType = _cursor.getInt(_cursorIndexOfPlayerType);
        _item.setPlayerType(_tmpPlayerType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and then returns the pooled query, whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SquadMember findOver(final int matchId, final int playerId) {
    final String _sql = "SELECT * FROM CricketMatchPlayersTable WHERE matchId=? AND playerId=?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, playerId);
    database.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTournamentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfTeamId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPlayerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfPlayerName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerRole = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerRole");
      final int _cursorIndexOfPlayerUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfIsCaptain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCaptain");
      final int _cursorIndexOfIsViceCaptain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isViceCaptain");
      final int _cursorIndexOfIsWicketKeeper = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isWicketKeeper");
      final int _cursorIndexOfIsKeeper = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_keeper");
      final int _cursorIndexOfRetiredString = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retired_string");
      final int _cursorIndexOfPlayerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      final SquadMember _result;
      // moveToFirst is false on an empty result, which selects the null branch below.
      if (_cursor.moveToFirst()) {
        _result = new SquadMember();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.setMatchId(_tmpMatchId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _result.setTournamentId(_tmpTournamentId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeamId(_tmpTeamId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _result.setPlayerId(_tmpPlayerId);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _result.setPlayerName(_tmpPlayerName);
        final String _tmpPlayerRole;
        _tmpPlayerRole = _cursor.getString(_cursorIndexOfPlayerRole);
        _result.setPlayerRole(_tmpPlayerRole);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _result.setPlayerUserId(_tmpPlayerUserId);
        final boolean _tmpIsCaptain;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCaptain);
        _tmpIsCaptain = _tmp != 0;
        _result.setCaptain(_tmpIsCaptain);
        final boolean _tmpIsViceCaptain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsViceCaptain);
        _tmpIsViceCaptain = _tmp_1 != 0;
        _result.setViceCaptain(_tmpIsViceCaptain);
        final boolean _tmpIsWicketKeeper;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsWicketKeeper);
        _tmpIsWicketKeeper = _tmp_2 != 0;
        _result.setWicketKeeper(_tmpIsWicketKeeper);
        final Integer _tmpIsKeeper;
        if (_cursor.isNull(_cursorIndexOfIsKeeper)) {
          _tmpIsKeeper = null;
        } else {
          _tmpIsKeeper = _cursor.getInt(_cursorIndexOfIsKeeper);
        }
        _result.setIsKeeper(_tmpIsKeeper);
        final String _tmpRetiredString;
        _tmpRetiredString = _cursor.getString(_cursorIndexOfRetiredString);
        _result.setRetiredString(_tmpRetiredString);
        final int _tmpPlayerType;
        _tmpPlayerType = _cursor.getInt(_cursorIndexOfPlayerType);
        _result.setPlayerType(_tmpPlayerType);
      } else {
        // A missing row yields null rather than an empty SquadMember, so callers must check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SquadMember findLatestOver(final int matchId, final int teamId) {
    final String _sql = "SELECT * FROM CricketMatchPlayersTable WHERE matchId=? AND teamId=? AND isWicketKeeper=1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, teamId);
    database.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTournamentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfTeamId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPlayerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfPlayerName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerRole = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerRole");
      final int _cursorIndexOfPlayerUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfIsCaptain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCaptain");
      final int _cursorIndexOfIsViceCaptain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isViceCaptain");
      final int _cursorIndexOfIsWicketKeeper = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isWicketKeeper");
      final int _cursorIndexOfIsKeeper = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_keeper");
      final int _cursorIndexOfRetiredString = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retired_string");
      final int _cursorIndexOfPlayerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      final SquadMember _result;
      if (_cursor.moveToFirst()) {
        _result = new SquadMember();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.setMatchId(_tmpMatchId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _result.setTournamentId(_tmpTournamentId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeamId(_tmpTeamId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _result.setPlayerId(_tmpPlayerId);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _result.setPlayerName(_tmpPlayerName);
        final String _tmpPlayerRole;
        _tmpPlayerRole = _cursor.getString(_cursorIndexOfPlayerRole);
        _result.setPlayerRole(_tmpPlayerRole);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _result.setPlayerUserId(_tmpPlayerUserId);
        final boolean _tmpIsCaptain;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCaptain);
        _tmpIsCaptain = _tmp != 0;
        _result.setCaptain(_tmpIsCaptain);
        final boolean _tmpIsViceCaptain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsViceCaptain);
        _tmpIsViceCaptain = _tmp_1 != 0;
        _result.setViceCaptain(_tmpIsViceCaptain);
        final boolean _tmpIsWicketKeeper;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsWicketKeeper);
        _tmpIsWicketKeeper = _tmp_2 != 0;
        _result.setWicketKeeper(_tmpIsWicketKeeper);
        final Integer _tmpIsKeeper;
        if (_cursor.isNull(_cursorIndexOfIsKeeper)) {
          _tmpIsKeeper = null;
        } else {
          _tmpIsKeeper = _cursor.getInt(_cursorIndexOfIsKeeper);
        }
        _result.setIsKeeper(_tmpIsKeeper);
        final String _tmpRetiredString;
        _tmpRetiredString = _cursor.getString(_cursorIndexOfRetiredString);
        _result.setRetiredString(_tmpRetiredString);
        final int _tmpPlayerType;
        _tmpPlayerType = _cursor.getInt(_cursorIndexOfPlayerType);
        _result.setPlayerType(_tmpPlayerType);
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
  public List<SquadMember> findOversByMatchAndInning(final int matchId, final int teamId) {
    final String _sql = "SELECT * FROM CricketMatchPlayersTable WHERE matchId=? AND teamId=?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, teamId);
    database.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTournamentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfTeamId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPlayerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfPlayerName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfPlayerRole = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerRole");
      final int _cursorIndexOfPlayerUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerUserId");
      final int _cursorIndexOfIsCaptain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCaptain");
      final int _cursorIndexOfIsViceCaptain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isViceCaptain");
      final int _cursorIndexOfIsWicketKeeper = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isWicketKeeper");
      final int _cursorIndexOfIsKeeper = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_keeper");
      final int _cursorIndexOfRetiredString = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retired_string");
      final int _cursorIndexOfPlayerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      final List<SquadMember> _result = new ArrayList<SquadMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SquadMember _item;
        _item = new SquadMember();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _item.setMatchId(_tmpMatchId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _item.setPlayerId(_tmpPlayerId);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        _item.setPlayerName(_tmpPlayerName);
        final String _tmpPlayerRole;
        _tmpPlayerRole = _cursor.getString(_cursorIndexOfPlayerRole);
        _item.setPlayerRole(_tmpPlayerRole);
        final int _tmpPlayerUserId;
        _tmpPlayerUserId = _cursor.getInt(_cursorIndexOfPlayerUserId);
        _item.setPlayerUserId(_tmpPlayerUserId);
        final boolean _tmpIsCaptain;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCaptain);
        _tmpIsCaptain = _tmp != 0;
        _item.setCaptain(_tmpIsCaptain);
        final boolean _tmpIsViceCaptain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsViceCaptain);
        _tmpIsViceCaptain = _tmp_1 != 0;
        _item.setViceCaptain(_tmpIsViceCaptain);
        final boolean _tmpIsWicketKeeper;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsWicketKeeper);
        _tmpIsWicketKeeper = _tmp_2 != 0;
        _item.setWicketKeeper(_tmpIsWicketKeeper);
        final Integer _tmpIsKeeper;
        if (_cursor.isNull(_cursorIndexOfIsKeeper)) {
          _tmpIsKeeper = null;
        } else {
          _tmpIsKeeper = _cursor.getInt(_cursorIndexOfIsKeeper);
        }
        _item.setIsKeeper(_tmpIsKeeper);
        final String _tmpRetiredString;
        _tmpRetiredString = _cursor.getString(_cursorIndexOfRetiredString);
        _item.setRetiredString(_tmpRetiredString);
        final int _tmpPlayerType;
        _tmpPlayerType = _cursor.getInt(_cursorIndexOfPlayerType);
        _item.setPlayerType(_tmpPlayerType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Uses the same cleanup order as the other reads: the cursor first, then the pooled query
      // goes back to Room.
      _cursor.close();
      _statement.release();
    }
  }
}
