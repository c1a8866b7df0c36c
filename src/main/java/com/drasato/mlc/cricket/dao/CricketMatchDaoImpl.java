/*
 * Maps MatchSummary objects to and from rows of CricketMatchTable, a 45-column table whose updates
 * and deletes find rows by matchId, using Android's Room persistence library. The constructor
 * builds an insertion adapter, an update adapter and three reusable single-statement writers, all
 * against one shared RoomDatabase. The public methods then either run a write inside a transaction
 * or run a SELECT and copy each cursor row into a fresh MatchSummary through its setters. Every
 * method asserts it is off the main thread before it touches the database. Single-row reads return
 * null when nothing matches, and the list read returns an empty list.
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

import com.drasato.mlc.db.entity.MatchSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills in the CricketTeamDao interface. The method names speak of teams, but every query and
 * write below targets CricketMatchTable and MatchSummary rows, so go by the SQL in each method
 * rather than by its name.
 */
public final class CricketMatchDaoImpl implements CricketTeamDao {
  /**
   * Every adapter, statement, transaction and main-thread check in this class goes through this
   * one database. Because of that, a transaction begun by one method here also covers writes made
   * by another method called inside it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole MatchSummary with INSERT OR REPLACE and is driven only by insertTeam. With
   * REPLACE, a new row that conflicts with a stored row on a unique key, such as an existing
   * matchId, removes the old row instead of raising an error.
   */
  private final EntityInsertionAdapter<MatchSummary> __insertionAdapterOfCricketMatchTable;

  /**
   * Rewrites all 45 columns of the row whose matchId equals the object's matchId and is driven
   * only by updateTeam. Its handle call returns the number of changed rows, which is 0 when no row
   * has that matchId, so an update never creates a row.
   */
  private final EntityDeletionOrUpdateAdapter<MatchSummary> __updateAdapterOfCricketMatchTable;

  private final SharedSQLiteStatement __preparedStmtOfUpdateManOfTheMatch;

  /**
   * Reusable statement that marks one matchId with syncStatus 1; countByMatch is the method that
   * runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatematchtocomplete;

  /**
   * Reusable DELETE keyed on matchId, run by deleteById and, through it, by deleteTeam.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletematchbymatchid;

  /**
   * Only builds the adapters and statements; no SQL runs here. Each statement is compiled later,
   * the first time it is acquired or used for an insert.
   */
  public CricketMatchDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Holds the insert SQL together with the binding for one MatchSummary. Its compiled statement
    // is reused across later inserts.
    this.__insertionAdapterOfCricketMatchTable = new EntityInsertionAdapter<MatchSummary>(__db) {
      @Override
      public String createQuery() {
        // The 45 column names and the 45 placeholders must stay in the same order as the bind
        // calls below, because placeholder n receives the value bound at index n. Adding a column
        // means adding a name here, a ? here, and a bind at the next free index.
        return "INSERT OR REPLACE INTO `CricketMatchTable`(`matchId`,`tournamentId`,`isendinning`,`name`,`venue`,`playersCount`,`matchType`,`matchTypeName`,`overs`,`overLimit`,`startDateAndTime`,`teamOneId`,`teamTwoId`,`teamOneName`,`teamTwoName`,`teamOneImage`,`teamTwoImage`,`matchLogoImage`,`matchCoverImage`,`tossWonByTeamId`,`electedTo`,`manOfMatchId`,`manOfMatchName`,`is_match_end`,`syncStatus`,`parent_match_id`,`superover_winnerteam`,`superover_status`,`is_dls`,`dls_over`,`issuperover`,`previous_dls_over`,`is_dls_notused`,`dls_target`,`abundent_state`,`freehit`,`resultstatus`,`wonbyruns`,`dlsr1`,`dlsr2`,`matchpause`,`istournamentmatch`,`matchpausereason`,`secondinningdlscount`,`firstInningDlsCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each of the 45 placeholders is bound on every call, so no value from an earlier insert can
      // linger on the reused statement.
      @Override
      public void bind(SupportSQLiteStatement statement, MatchSummary value) {
        // Bind indexes are 1-based, and primitive int getters are bound directly with no null
        // branch. For example, a summary with matchId 12 and tournamentId 0 binds 12 at index 1
        // and 0 at index 2.
        statement.bindLong(1, value.getMatchId());
        statement.bindLong(2, value.getTournamentId());
        statement.bindLong(3, value.getIsEndInning());
        // String fields bind SQL NULL when the getter returns null, because Android's bindString
        // rejects a null argument. A null name is therefore stored as NULL.
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getName());
        }
        if (value.getVenue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getVenue());
        }
        // playersCount at 6 and matchType at 7 come from primitive getters and have no null
        // branch. Only the String and Integer-typed fields can become NULL.
        statement.bindLong(6, value.getPlayersCount());
        statement.bindLong(7, value.getMatchType());
        if (value.getMatchTypeName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getMatchTypeName());
        }
        statement.bindLong(9, value.getOvers());
        statement.bindLong(10, value.getOverLimit());
        if (value.getStartDateAndTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getStartDateAndTime());
        }
        statement.bindLong(12, value.getTeamOneId());
        statement.bindLong(13, value.getTeamTwoId());
        if (value.getTeamOneName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getTeamOneName());
        }
        if (value.getTeamTwoName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getTeamTwoName());
        }
        if (value.getTeamOneImage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getTeamOneImage());
        }
        if (value.getTeamTwoImage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getTeamTwoImage());
        }
        if (value.getMatchLogoImage() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getMatchLogoImage());
        }
        if (value.getMatchCoverImage() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getMatchCoverImage());
        }
        // tossWonByTeamId is bound at 20, which must match the twentieth name in the column list.
        statement.bindLong(20, value.getTossWonByTeamId());
        if (value.getElectedTo() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getElectedTo());
        }
        // manOfMatchId at 22 comes from a primitive, so this adapter can never store NULL for it,
        // while manOfMatchName at 23 can be NULL.
        statement.bindLong(22, value.getManOfMatchId());
        if (value.getManOfMatchName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getManOfMatchName());
        }
        // syncStatus is written exactly as the object holds it. getCurrent and getAll later select
        // only syncStatus 0, and countByMatch sets it to 1, so the value bound here decides
        // whether a new row appears in those reads.
        statement.bindLong(24, value.getIsMatchEnd());
        statement.bindLong(25, value.getSyncStatus());
        // parent_match_id, superover_winnerteam and superover_status come from Integer getters. A
        // null is stored as NULL instead of being unboxed, which would throw a
        // NullPointerException.
        if (value.getParentMatchId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, value.getParentMatchId());
        }
        if (value.getSuperoverWinnerTeam() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, value.getSuperoverWinnerTeam());
        }
        if (value.getSuperoverStatus() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, value.getSuperoverStatus());
        }
        // Indexes 29 through 35 come from primitive getters and are always bound as integers,
        // never NULL.
        statement.bindLong(29, value.getIsDls());
        statement.bindLong(30, value.getDlsOver());
        statement.bindLong(31, value.getIsSuperover());
        statement.bindLong(32, value.getPreviousDlsOver());
        statement.bindLong(33, value.getIsDlsNotUsed());
        statement.bindLong(34, value.getDlsTarget());
        statement.bindLong(35, value.getAbundentState());
        // SQLite has no boolean type, so freehit is stored as 1 for true and 0 for false.
        final int _tmp = value.isFreehit() ? 1 : 0;
        statement.bindLong(36, _tmp);
        if (value.getResultStatus() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getResultStatus());
        }
        statement.bindLong(38, value.getWonByRuns());
        // dlsr1 and dlsr2 are the only floating-point columns and are bound with bindDouble.
        statement.bindDouble(39, value.getDlsR1());
        statement.bindDouble(40, value.getDlsR2());
        // matchpause follows the same 1-or-0 encoding as freehit.
        final int _tmp_1 = value.isMatchPause() ? 1 : 0;
        statement.bindLong(41, _tmp_1);
        // istournamentmatch is an Integer field, so null stays NULL here rather than becoming 0.
        if (value.getIsTournamentMatch() == null) {
          statement.bindNull(42);
        } else {
          statement.bindLong(42, value.getIsTournamentMatch());
        }
        if (value.getMatchPauseReason() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, value.getMatchPauseReason());
        }
        // The last two binds fill placeholders 44 and 45, matching secondinningdlscount and
        // firstInningDlsCount at the end of the column list.
        statement.bindLong(44, value.getSecondInningDlsCount());
        statement.bindLong(45, value.getFirstInningDlsCount());
      }
    };
    // Shares the insert's column binding but adds a WHERE clause, so it changes an existing row
    // and never adds one.
    this.__updateAdapterOfCricketMatchTable = new EntityDeletionOrUpdateAdapter<MatchSummary>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR ABORT, new values that break a constraint abort this statement, and the
        // exception propagates out of handle. In updateTeam that skips setTransactionSuccessful,
        // so the whole transaction rolls back.
        return "UPDATE OR ABORT `CricketMatchTable` SET `matchId` = ?,`tournamentId` = ?,`isendinning` = ?,`name` = ?,`venue` = ?,`playersCount` = ?,`matchType` = ?,`matchTypeName` = ?,`overs` = ?,`overLimit` = ?,`startDateAndTime` = ?,`teamOneId` = ?,`teamTwoId` = ?,`teamOneName` = ?,`teamTwoName` = ?,`teamOneImage` = ?,`teamTwoImage` = ?,`matchLogoImage` = ?,`matchCoverImage` = ?,`tossWonByTeamId` = ?,`electedTo` = ?,`manOfMatchId` = ?,`manOfMatchName` = ?,`is_match_end` = ?,`syncStatus` = ?,`parent_match_id` = ?,`superover_winnerteam` = ?,`superover_status` = ?,`is_dls` = ?,`dls_over` = ?,`issuperover` = ?,`previous_dls_over` = ?,`is_dls_notused` = ?,`dls_target` = ?,`abundent_state` = ?,`freehit` = ?,`resultstatus` = ?,`wonbyruns` = ?,`dlsr1` = ?,`dlsr2` = ?,`matchpause` = ?,`istournamentmatch` = ?,`matchpausereason` = ?,`secondinningdlscount` = ?,`firstInningDlsCount` = ? WHERE `matchId` = ?";
      }

      // Binds the same 45 values as the insertion adapter, plus one more placeholder for the WHERE
      // clause.
      @Override
      public void bind(SupportSQLiteStatement statement, MatchSummary value) {
        // Indexes 1 to 45 repeat the insertion binding exactly, so both bind methods must change
        // together whenever a column changes.
        statement.bindLong(1, value.getMatchId());
        statement.bindLong(2, value.getTournamentId());
        statement.bindLong(3, value.getIsEndInning());
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getName());
        }
        if (value.getVenue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getVenue());
        }
        statement.bindLong(6, value.getPlayersCount());
        statement.bindLong(7, value.getMatchType());
        if (value.getMatchTypeName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getMatchTypeName());
        }
        statement.bindLong(9, value.getOvers());
        statement.bindLong(10, value.getOverLimit());
        if (value.getStartDateAndTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getStartDateAndTime());
        }
        statement.bindLong(12, value.getTeamOneId());
        statement.bindLong(13, value.getTeamTwoId());
        if (value.getTeamOneName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getTeamOneName());
        }
        if (value.getTeamTwoName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getTeamTwoName());
        }
        if (value.getTeamOneImage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getTeamOneImage());
        }
        if (value.getTeamTwoImage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getTeamTwoImage());
        }
        if (value.getMatchLogoImage() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getMatchLogoImage());
        }
        if (value.getMatchCoverImage() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getMatchCoverImage());
        }
        statement.bindLong(20, value.getTossWonByTeamId());
        if (value.getElectedTo() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getElectedTo());
        }
        statement.bindLong(22, value.getManOfMatchId());
        if (value.getManOfMatchName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getManOfMatchName());
        }
        // syncStatus is rewritten from the object as well. Updating with an object that still
        // holds 0 therefore sets the row back to 0 even after countByMatch has set it to 1.
        statement.bindLong(24, value.getIsMatchEnd());
        statement.bindLong(25, value.getSyncStatus());
        if (value.getParentMatchId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, value.getParentMatchId());
        }
        if (value.getSuperoverWinnerTeam() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, value.getSuperoverWinnerTeam());
        }
        if (value.getSuperoverStatus() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, value.getSuperoverStatus());
        }
        statement.bindLong(29, value.getIsDls());
        statement.bindLong(30, value.getDlsOver());
        statement.bindLong(31, value.getIsSuperover());
        statement.bindLong(32, value.getPreviousDlsOver());
        statement.bindLong(33, value.getIsDlsNotUsed());
        statement.bindLong(34, value.getDlsTarget());
        statement.bindLong(35, value.getAbundentState());
        final int _tmp = value.isFreehit() ? 1 : 0;
        statement.bindLong(36, _tmp);
        if (value.getResultStatus() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getResultStatus());
        }
        statement.bindLong(38, value.getWonByRuns());
        statement.bindDouble(39, value.getDlsR1());
        statement.bindDouble(40, value.getDlsR2());
        final int _tmp_1 = value.isMatchPause() ? 1 : 0;
        statement.bindLong(41, _tmp_1);
        if (value.getIsTournamentMatch() == null) {
          statement.bindNull(42);
        } else {
          statement.bindLong(42, value.getIsTournamentMatch());
        }
        if (value.getMatchPauseReason() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, value.getMatchPauseReason());
        }
        statement.bindLong(44, value.getSecondInningDlsCount());
        statement.bindLong(45, value.getFirstInningDlsCount());
        // Index 46 fills the WHERE clause with the same matchId bound at index 1, so the row is
        // found by its current key and the SET leaves that key unchanged. A summary with matchId
        // 12 changes only the row whose matchId is 12.
        statement.bindLong(46, value.getMatchId());
      }
    };
    this.__preparedStmtOfUpdateManOfTheMatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CricketMatchTable SET manOfMatchId = ? WHERE matchId=?";
        return _query;
      }
    };
    // Compiled once on first acquire, then shared by later calls to countByMatch.
    this.__preparedStmtOfUpdatematchtocomplete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // syncStatus is set to the literal 1 rather than a bound value, so the only placeholder is
        // the matchId.
        final String _query = "UPDATE CricketMatchTable SET syncStatus = 1 WHERE matchId=?";
        return _query;
      }
    };
    // Compiled once on first acquire, then shared by later calls to deleteById.
    this.__preparedStmtOfDeletematchbymatchid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CricketMatchTable WHERE matchId=?";
        return _query;
      }
    };
  }

  /**
   * Deletes the row whose matchId equals the argument, which is named teamId here. The delete runs
   * in its own transaction. When called from deleteTeam, that transaction nests inside the
   * caller's, and the outer endTransaction decides the final commit.
   */
  @Override
  public void deleteById(final int teamId) {
    // The thread check comes before acquire, so a main-thread call throws without taking the
    // shared statement. It throws unless the database was built to allow main-thread queries.
    this.__db.assertNotMainThread();
    // acquire hands out the shared compiled statement, or a new one if another caller is using it.
    // The release in finally is what makes the shared statement available again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletematchbymatchid.acquire();
    int _argIndex = 1;
    // The int argument is widened to long for binding. An id with no row deletes nothing and
    // raises no error.
    _stmt.bindLong(_argIndex, teamId);
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so the caller cannot tell whether any row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. If executeUpdateDelete
      // throws, the delete is rolled back, the statement is released, and the exception still
      // reaches the caller.
      __db.endTransaction();
      __preparedStmtOfDeletematchbymatchid.release(_stmt);
    }
  }

  /**
   * Loads the row whose matchId equals the argument, or returns null when there is none. Only the
   * first cursor row is read.
   */
  @Override
  public MatchSummary getById(final int teamId) {
    final String _sql = "SELECT * FROM CricketMatchTable WHERE matchId=?";
    // acquire takes a pooled query object sized for one argument. It returns to the pool in the
    // finally block, so it must not be touched after release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, teamId);
    // The thread check runs after binding but before the query, so a main-thread call fails before
    // any database work.
    __db.assertNotMainThread();
    // Returns an open cursor that this method owns and must close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name on each call rather than assumed.
      // getColumnIndexOrThrow raises an IllegalArgumentException if any of these 45 columns is
      // missing, so a schema without one fails here before any row is read.
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfIsEndInning = CursorUtil.getColumnIndexOrThrow(_cursor, "isendinning");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
      final int _cursorIndexOfPlayersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playersCount");
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "matchType");
      final int _cursorIndexOfMatchTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "matchTypeName");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfOverLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "overLimit");
      final int _cursorIndexOfStartDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateAndTime");
      final int _cursorIndexOfTeamOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneId");
      final int _cursorIndexOfTeamTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoId");
      final int _cursorIndexOfTeamOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneName");
      final int _cursorIndexOfTeamTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoName");
      final int _cursorIndexOfTeamOneImage = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneImage");
      final int _cursorIndexOfTeamTwoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoImage");
      final int _cursorIndexOfMatchLogoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchLogoImage");
      final int _cursorIndexOfMatchCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchCoverImage");
      final int _cursorIndexOfTossWonByTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "tossWonByTeamId");
      final int _cursorIndexOfElectedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "electedTo");
      final int _cursorIndexOfManOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "manOfMatchId");
      final int _cursorIndexOfManOfMatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "manOfMatchName");
      final int _cursorIndexOfIsMatchEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_match_end");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final int _cursorIndexOfParentMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_match_id");
      final int _cursorIndexOfSuperoverWinnerTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "superover_winnerteam");
      final int _cursorIndexOfSuperoverStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "superover_status");
      final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
      final int _cursorIndexOfDlsOver = CursorUtil.getColumnIndexOrThrow(_cursor, "dls_over");
      final int _cursorIndexOfIsSuperover = CursorUtil.getColumnIndexOrThrow(_cursor, "issuperover");
      final int _cursorIndexOfPreviousDlsOver = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_dls_over");
      final int _cursorIndexOfIsDlsNotUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls_notused");
      final int _cursorIndexOfDlsTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "dls_target");
      final int _cursorIndexOfAbundentState = CursorUtil.getColumnIndexOrThrow(_cursor, "abundent_state");
      final int _cursorIndexOfFreehit = CursorUtil.getColumnIndexOrThrow(_cursor, "freehit");
      final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultstatus");
      final int _cursorIndexOfWonByRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "wonbyruns");
      final int _cursorIndexOfDlsR1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dlsr1");
      final int _cursorIndexOfDlsR2 = CursorUtil.getColumnIndexOrThrow(_cursor, "dlsr2");
      final int _cursorIndexOfMatchPause = CursorUtil.getColumnIndexOrThrow(_cursor, "matchpause");
      final int _cursorIndexOfIsTournamentMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "istournamentmatch");
      final int _cursorIndexOfMatchPauseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "matchpausereason");
      final int _cursorIndexOfSecondInningDlsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "secondinningdlscount");
      final int _cursorIndexOfFirstInningDlsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInningDlsCount");
      final MatchSummary _result;
      // moveToFirst returns false for an empty result, and that is the only path to a null return.
      if(_cursor.moveToFirst()) {
        // A new object is filled through its setters in the table's column order, one setter per
        // column.
        _result = new MatchSummary();
        _result.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
        _result.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        _result.setIsEndInning(_cursor.getInt(_cursorIndexOfIsEndInning));
        // getString yields null for a NULL column, so text fields written with bindNull come back
        // as null.
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setVenue(_cursor.getString(_cursorIndexOfVenue));
        _result.setPlayersCount(_cursor.getInt(_cursorIndexOfPlayersCount));
        _result.setMatchType(_cursor.getInt(_cursorIndexOfMatchType));
        _result.setMatchTypeName(_cursor.getString(_cursorIndexOfMatchTypeName));
        _result.setOvers(_cursor.getInt(_cursorIndexOfOvers));
        _result.setOverLimit(_cursor.getInt(_cursorIndexOfOverLimit));
        _result.setStartDateAndTime(_cursor.getString(_cursorIndexOfStartDateAndTime));
        _result.setTeamOneId(_cursor.getInt(_cursorIndexOfTeamOneId));
        _result.setTeamTwoId(_cursor.getInt(_cursorIndexOfTeamTwoId));
        _result.setTeamOneName(_cursor.getString(_cursorIndexOfTeamOneName));
        _result.setTeamTwoName(_cursor.getString(_cursorIndexOfTeamTwoName));
        _result.setTeamOneImage(_cursor.getString(_cursorIndexOfTeamOneImage));
        _result.setTeamTwoImage(_cursor.getString(_cursorIndexOfTeamTwoImage));
        _result.setMatchLogoImage(_cursor.getString(_cursorIndexOfMatchLogoImage));
        _result.setMatchCoverImage(_cursor.getString(_cursorIndexOfMatchCoverImage));
        _result.setTossWonByTeamId(_cursor.getInt(_cursorIndexOfTossWonByTeamId));
        _result.setElectedTo(_cursor.getString(_cursorIndexOfElectedTo));
        _result.setManOfMatchId(_cursor.getInt(_cursorIndexOfManOfMatchId));
        _result.setManOfMatchName(_cursor.getString(_cursorIndexOfManOfMatchName));
        _result.setIsMatchEnd(_cursor.getInt(_cursorIndexOfIsMatchEnd));
        _result.setSyncStatus(_cursor.getInt(_cursorIndexOfSyncStatus));
        // Integer fields are checked with isNull before getInt. A stored NULL therefore reaches
        // the setter as null rather than as a number, and a NULL parent_match_id reaches
        // setParentMatchId as null.
        final Integer _tmpParent_match_id;
        if (_cursor.isNull(_cursorIndexOfParentMatchId)) {
          _tmpParent_match_id = null;
        } else {
          _tmpParent_match_id = _cursor.getInt(_cursorIndexOfParentMatchId);
        }
        _result.setParentMatchId(_tmpParent_match_id);
        final Integer _tmpSuperover_winnerteam;
        if (_cursor.isNull(_cursorIndexOfSuperoverWinnerTeam)) {
          _tmpSuperover_winnerteam = null;
        } else {
          _tmpSuperover_winnerteam = _cursor.getInt(_cursorIndexOfSuperoverWinnerTeam);
        }
        _result.setSuperoverWinnerTeam(_tmpSuperover_winnerteam);
        final Integer _tmpSuperover_status;
        if (_cursor.isNull(_cursorIndexOfSuperoverStatus)) {
          _tmpSuperover_status = null;
        } else {
          _tmpSuperover_status = _cursor.getInt(_cursorIndexOfSuperoverStatus);
        }
        _result.setSuperoverStatus(_tmpSuperover_status);
        // These counters are read with getInt and no isNull check, matching the primitive getters
        // the adapters bind from.
        _result.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
        _result.setDlsOver(_cursor.getInt(_cursorIndexOfDlsOver));
        _result.setIsSuperover(_cursor.getInt(_cursorIndexOfIsSuperover));
        _result.setPreviousDlsOver(_cursor.getInt(_cursorIndexOfPreviousDlsOver));
        _result.setIsDlsNotUsed(_cursor.getInt(_cursorIndexOfIsDlsNotUsed));
        _result.setDlsTarget(_cursor.getInt(_cursorIndexOfDlsTarget));
        _result.setAbundentState(_cursor.getInt(_cursorIndexOfAbundentState));
        final boolean _tmpFreehit;
        // Any nonzero stored value reads as true and 0 reads as false, which reverses the 1-or-0
        // written by the adapters.
        _tmpFreehit = _cursor.getInt(_cursorIndexOfFreehit) != 0;
        _result.setFreehit(_tmpFreehit);
        _result.setResultStatus(_cursor.getString(_cursorIndexOfResultStatus));
        _result.setWonByRuns(_cursor.getInt(_cursorIndexOfWonByRuns));
        // dlsr1 and dlsr2 are read with getFloat even though they were bound as doubles. A value
        // such as 0.1 comes back at float precision rather than as the exact double written.
        _result.setDlsR1(_cursor.getFloat(_cursorIndexOfDlsR1));
        _result.setDlsR2(_cursor.getFloat(_cursorIndexOfDlsR2));
        final boolean _tmpMatchpause;
        // matchpause is decoded the same way as freehit: any nonzero value is true.
        _tmpMatchpause = _cursor.getInt(_cursorIndexOfMatchPause) != 0;
        _result.setMatchPause(_tmpMatchpause);
        // istournamentmatch keeps NULL as null, just as the three Integer fields above do.
        final Integer _tmpIstournamentmatch;
        if (_cursor.isNull(_cursorIndexOfIsTournamentMatch)) {
          _tmpIstournamentmatch = null;
        } else {
          _tmpIstournamentmatch = _cursor.getInt(_cursorIndexOfIsTournamentMatch);
        }
        _result.setIsTournamentMatch(_tmpIstournamentmatch);
        _result.setMatchPauseReason(_cursor.getString(_cursorIndexOfMatchPauseReason));
        _result.setSecondInningDlsCount(_cursor.getInt(_cursorIndexOfSecondInningDlsCount));
        _result.setFirstInningDlsCount(_cursor.getInt(_cursorIndexOfFirstInningDlsCount));
      } else {
        _result = null;
      }
      // The finally block closes the cursor and releases the pooled query, whether mapping
      // succeeds, returns null or throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Overwrites the stored row that has the argument's matchId and returns the number of rows
   * changed. When no row has that matchId it returns 0 and inserts nothing.
   */
  @Override
  public int updateTeam(final MatchSummary list) {
    // The thread check happens before the transaction opens, so a main-thread call never begins
    // one.
    this.__db.assertNotMainThread();
    final int _total;
    __db.beginTransaction();
    try {
      // handle binds the object and runs the UPDATE. If it throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the update back.
      _total = __updateAdapterOfCricketMatchTable.handle(list);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction is ended before the
      // count reaches the caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row with the highest matchId among rows where both syncStatus and issuperover are
   * 0, or null when none qualifies. For example, with matchIds 3, 7 and 9 where row 9 has
   * issuperover 1, the result is row 7. If row 7 also had syncStatus 1, the result would be row 3.
   */
  @Override
  public MatchSummary getCurrent() {
    // Both filters are literals, so the SQL is fixed and needs no binding. ORDER BY matchId DESC
    // with LIMIT 1 keeps only the largest matchId that passes both filters.
    final String _sql = "SELECT * FROM CricketMatchTable WHERE syncStatus=0 AND issuperover=0 ORDER BY matchId DESC LIMIT 1";
    // The query has no placeholders, so the pooled object is acquired with zero arguments and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The column lookup and row mapping here match getById field for field. A column change must
      // be repeated in all four readers of this class.
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfIsEndInning = CursorUtil.getColumnIndexOrThrow(_cursor, "isendinning");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
      final int _cursorIndexOfPlayersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playersCount");
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "matchType");
      final int _cursorIndexOfMatchTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "matchTypeName");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfOverLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "overLimit");
      final int _cursorIndexOfStartDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateAndTime");
      final int _cursorIndexOfTeamOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneId");
      final int _cursorIndexOfTeamTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoId");
      final int _cursorIndexOfTeamOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneName");
      final int _cursorIndexOfTeamTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoName");
      final int _cursorIndexOfTeamOneImage = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneImage");
      final int _cursorIndexOfTeamTwoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoImage");
      final int _cursorIndexOfMatchLogoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchLogoImage");
      final int _cursorIndexOfMatchCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchCoverImage");
      final int _cursorIndexOfTossWonByTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "tossWonByTeamId");
      final int _cursorIndexOfElectedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "electedTo");
      final int _cursorIndexOfManOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "manOfMatchId");
      final int _cursorIndexOfManOfMatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "manOfMatchName");
      final int _cursorIndexOfIsMatchEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_match_end");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final int _cursorIndexOfParentMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_match_id");
      final int _cursorIndexOfSuperoverWinnerTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "superover_winnerteam");
      final int _cursorIndexOfSuperoverStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "superover_status");
      final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
      final int _cursorIndexOfDlsOver = CursorUtil.getColumnIndexOrThrow(_cursor, "dls_over");
      final int _cursorIndexOfIsSuperover = CursorUtil.getColumnIndexOrThrow(_cursor, "issuperover");
      final int _cursorIndexOfPreviousDlsOver = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_dls_over");
      final int _cursorIndexOfIsDlsNotUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls_notused");
      final int _cursorIndexOfDlsTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "dls_target");
      final int _cursorIndexOfAbundentState = CursorUtil.getColumnIndexOrThrow(_cursor, "abundent_state");
      final int _cursorIndexOfFreehit = CursorUtil.getColumnIndexOrThrow(_cursor, "freehit");
      final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultstatus");
      final int _cursorIndexOfWonByRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "wonbyruns");
      final int _cursorIndexOfDlsR1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dlsr1");
      final int _cursorIndexOfDlsR2 = CursorUtil.getColumnIndexOrThrow(_cursor, "dlsr2");
      final int _cursorIndexOfMatchPause = CursorUtil.getColumnIndexOrThrow(_cursor, "matchpause");
      final int _cursorIndexOfIsTournamentMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "istournamentmatch");
      final int _cursorIndexOfMatchPauseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "matchpausereason");
      final int _cursorIndexOfSecondInningDlsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "secondinningdlscount");
      final int _cursorIndexOfFirstInningDlsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInningDlsCount");
      final MatchSummary _result;
      // With LIMIT 1 the cursor holds at most one row, so moveToFirst alone decides between a
      // mapped object and null.
      if(_cursor.moveToFirst()) {
        _result = new MatchSummary();
        _result.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
        _result.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        _result.setIsEndInning(_cursor.getInt(_cursorIndexOfIsEndInning));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setVenue(_cursor.getString(_cursorIndexOfVenue));
        _result.setPlayersCount(_cursor.getInt(_cursorIndexOfPlayersCount));
        _result.setMatchType(_cursor.getInt(_cursorIndexOfMatchType));
        _result.setMatchTypeName(_cursor.getString(_cursorIndexOfMatchTypeName));
        _result.setOvers(_cursor.getInt(_cursorIndexOfOvers));
        _result.setOverLimit(_cursor.getInt(_cursorIndexOfOverLimit));
        _result.setStartDateAndTime(_cursor.getString(_cursorIndexOfStartDateAndTime));
        _result.setTeamOneId(_cursor.getInt(_cursorIndexOfTeamOneId));
        _result.setTeamTwoId(_cursor.getInt(_cursorIndexOfTeamTwoId));
        _result.setTeamOneName(_cursor.getString(_cursorIndexOfTeamOneName));
        _result.setTeamTwoName(_cursor.getString(_cursorIndexOfTeamTwoName));
        _result.setTeamOneImage(_cursor.getString(_cursorIndexOfTeamOneImage));
        _result.setTeamTwoImage(_cursor.getString(_cursorIndexOfTeamTwoImage));
        _result.setMatchLogoImage(_cursor.getString(_cursorIndexOfMatchLogoImage));
        _result.setMatchCoverImage(_cursor.getString(_cursorIndexOfMatchCoverImage));
        _result.setTossWonByTeamId(_cursor.getInt(_cursorIndexOfTossWonByTeamId));
        _result.setElectedTo(_cursor.getString(_cursorIndexOfElectedTo));
        _result.setManOfMatchId(_cursor.getInt(_cursorIndexOfManOfMatchId));
        _result.setManOfMatchName(_cursor.getString(_cursorIndexOfManOfMatchName));
        _result.setIsMatchEnd(_cursor.getInt(_cursorIndexOfIsMatchEnd));
        // syncStatus is always 0 here because of the WHERE clause, and issuperover below is always
        // 0 as well.
        _result.setSyncStatus(_cursor.getInt(_cursorIndexOfSyncStatus));
        final Integer _tmpParent_match_id;
        if (_cursor.isNull(_cursorIndexOfParentMatchId)) {
          _tmpParent_match_id = null;
        } else {
          _tmpParent_match_id = _cursor.getInt(_cursorIndexOfParentMatchId);
        }
        _result.setParentMatchId(_tmpParent_match_id);
        final Integer _tmpSuperover_winnerteam;
        if (_cursor.isNull(_cursorIndexOfSuperoverWinnerTeam)) {
          _tmpSuperover_winnerteam = null;
        } else {
          _tmpSuperover_winnerteam = _cursor.getInt(_cursorIndexOfSuperoverWinnerTeam);
        }
        _result.setSuperoverWinnerTeam(_tmpSuperover_winnerteam);
        final Integer _tmpSuperover_status;
        if (_cursor.isNull(_cursorIndexOfSuperoverStatus)) {
          _tmpSuperover_status = null;
        } else {
          _tmpSuperover_status = _cursor.getInt(_cursorIndexOfSuperoverStatus);
        }
        _result.setSuperoverStatus(_tmpSuperover_status);
        _result.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
        _result.setDlsOver(_cursor.getInt(_cursorIndexOfDlsOver));
        _result.setIsSuperover(_cursor.getInt(_cursorIndexOfIsSuperover));
        _result.setPreviousDlsOver(_cursor.getInt(_cursorIndexOfPreviousDlsOver));
        _result.setIsDlsNotUsed(_cursor.getInt(_cursorIndexOfIsDlsNotUsed));
        _result.setDlsTarget(_cursor.getInt(_cursorIndexOfDlsTarget));
        _result.setAbundentState(_cursor.getInt(_cursorIndexOfAbundentState));
        final boolean _tmpFreehit;
        _tmpFreehit = _cursor.getInt(_cursorIndexOfFreehit) != 0;
        _result.setFreehit(_tmpFreehit);
        _result.setResultStatus(_cursor.getString(_cursorIndexOfResultStatus));
        _result.setWonByRuns(_cursor.getInt(_cursorIndexOfWonByRuns));
        _result.setDlsR1(_cursor.getFloat(_cursorIndexOfDlsR1));
        _result.setDlsR2(_cursor.getFloat(_cursorIndexOfDlsR2));
        final boolean _tmpMatchpause;
        _tmpMatchpause = _cursor.getInt(_cursorIndexOfMatchPause) != 0;
        _result.setMatchPause(_tmpMatchpause);
        final Integer _tmpIstournamentmatch;
        if (_cursor.isNull(_cursorIndexOfIsTournamentMatch)) {
          _tmpIstournamentmatch = null;
        } else {
          _tmpIstournamentmatch = _cursor.getInt(_cursorIndexOfIsTournamentMatch);
        }
        _result.setIsTournamentMatch(_tmpIstournamentmatch);
        _result.setMatchPauseReason(_cursor.getString(_cursorIndexOfMatchPauseReason));
        _result.setSecondInningDlsCount(_cursor.getInt(_cursorIndexOfSecondInningDlsCount));
        _result.setFirstInningDlsCount(_cursor.getInt(_cursorIndexOfFirstInningDlsCount));
      } else {
        _result = null;
      }
      // The finally block below still runs after this return, closing the cursor and releasing the
      // query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite its name, this method writes rather than counts. It sets syncStatus to 1 on the row
   * whose matchId equals the argument and returns the changed-row count, which is 0 for an unknown
   * id. Afterwards the row no longer appears in getCurrent or getAll, since both select syncStatus
   * 0.
   */
  @Override
  public int countByMatch(final int teamId) {
    this.__db.assertNotMainThread();
    // The shared compiled statement is taken here, and the release in finally hands it back for
    // the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatematchtocomplete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, teamId);
    __db.beginTransaction();
    try {
      // The changed-row count becomes the return value. It is still 1 for a row whose syncStatus
      // was already 1, because SQLite counts the rows an UPDATE matched, not only the rows whose
      // value differed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If executeUpdateDelete threw, this ends the transaction without commit, so syncStatus
      // keeps its old value.
      __db.endTransaction();
      __preparedStmtOfUpdatematchtocomplete.release(_stmt);
    }
  }

  /**
   * Returns every row with syncStatus 0 as a new list. With no such rows the list is empty, never
   * null.
   */
  @Override
  public List<MatchSummary> getAll() {
    // The query has no ORDER BY, so the list comes in whatever order SQLite produces and callers
    // must not rely on it.
    final String _sql = "SELECT * FROM CricketMatchTable WHERE syncStatus=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    // The cursor is owned by this method and is closed in finally after the list is filled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfIsEndInning = CursorUtil.getColumnIndexOrThrow(_cursor, "isendinning");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
      final int _cursorIndexOfPlayersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playersCount");
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "matchType");
      final int _cursorIndexOfMatchTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "matchTypeName");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfOverLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "overLimit");
      final int _cursorIndexOfStartDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateAndTime");
      final int _cursorIndexOfTeamOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneId");
      final int _cursorIndexOfTeamTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoId");
      final int _cursorIndexOfTeamOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneName");
      final int _cursorIndexOfTeamTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoName");
      final int _cursorIndexOfTeamOneImage = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneImage");
      final int _cursorIndexOfTeamTwoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoImage");
      final int _cursorIndexOfMatchLogoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchLogoImage");
      final int _cursorIndexOfMatchCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchCoverImage");
      final int _cursorIndexOfTossWonByTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "tossWonByTeamId");
      final int _cursorIndexOfElectedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "electedTo");
      final int _cursorIndexOfManOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "manOfMatchId");
      final int _cursorIndexOfManOfMatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "manOfMatchName");
      final int _cursorIndexOfIsMatchEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_match_end");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final int _cursorIndexOfParentMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_match_id");
      final int _cursorIndexOfSuperoverWinnerTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "superover_winnerteam");
      final int _cursorIndexOfSuperoverStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "superover_status");
      final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
      final int _cursorIndexOfDlsOver = CursorUtil.getColumnIndexOrThrow(_cursor, "dls_over");
      final int _cursorIndexOfIsSuperover = CursorUtil.getColumnIndexOrThrow(_cursor, "issuperover");
      final int _cursorIndexOfPreviousDlsOver = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_dls_over");
      final int _cursorIndexOfIsDlsNotUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls_notused");
      final int _cursorIndexOfDlsTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "dls_target");
      final int _cursorIndexOfAbundentState = CursorUtil.getColumnIndexOrThrow(_cursor, "abundent_state");
      final int _cursorIndexOfFreehit = CursorUtil.getColumnIndexOrThrow(_cursor, "freehit");
      final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultstatus");
      final int _cursorIndexOfWonByRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "wonbyruns");
      final int _cursorIndexOfDlsR1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dlsr1");
      final int _cursorIndexOfDlsR2 = CursorUtil.getColumnIndexOrThrow(_cursor, "dlsr2");
      final int _cursorIndexOfMatchPause = CursorUtil.getColumnIndexOrThrow(_cursor, "matchpause");
      final int _cursorIndexOfIsTournamentMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "istournamentmatch");
      final int _cursorIndexOfMatchPauseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "matchpausereason");
      final int _cursorIndexOfSecondInningDlsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "secondinningdlscount");
      final int _cursorIndexOfFirstInningDlsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInningDlsCount");
      // The list is sized to the cursor's row count up front, so adding each row needs no
      // regrowth.
      final List<MatchSummary> _result = new ArrayList<MatchSummary>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and does not run
      // at all for an empty result.
      while(_cursor.moveToNext()) {
        final MatchSummary _item;
        // A separate MatchSummary is built for each row, so the returned objects share no state
        // with each other.
        _item = new MatchSummary();
        _item.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
        _item.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        _item.setIsEndInning(_cursor.getInt(_cursorIndexOfIsEndInning));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setVenue(_cursor.getString(_cursorIndexOfVenue));
        _item.setPlayersCount(_cursor.getInt(_cursorIndexOfPlayersCount));
        _item.setMatchType(_cursor.getInt(_cursorIndexOfMatchType));
        _item.setMatchTypeName(_cursor.getString(_cursorIndexOfMatchTypeName));
        _item.setOvers(_cursor.getInt(_cursorIndexOfOvers));
        _item.setOverLimit(_cursor.getInt(_cursorIndexOfOverLimit));
        _item.setStartDateAndTime(_cursor.getString(_cursorIndexOfStartDateAndTime));
        _item.setTeamOneId(_cursor.getInt(_cursorIndexOfTeamOneId));
        _item.setTeamTwoId(_cursor.getInt(_cursorIndexOfTeamTwoId));
        _item.setTeamOneName(_cursor.getString(_cursorIndexOfTeamOneName));
        _item.setTeamTwoName(_cursor.getString(_cursorIndexOfTeamTwoName));
        _item.setTeamOneImage(_cursor.getString(_cursorIndexOfTeamOneImage));
        _item.setTeamTwoImage(_cursor.getString(_cursorIndexOfTeamTwoImage));
        _item.setMatchLogoImage(_cursor.getString(_cursorIndexOfMatchLogoImage));
        _item.setMatchCoverImage(_cursor.getString(_cursorIndexOfMatchCoverImage));
        _item.setTossWonByTeamId(_cursor.getInt(_cursorIndexOfTossWonByTeamId));
        _item.setElectedTo(_cursor.getString(_cursorIndexOfElectedTo));
        _item.setManOfMatchId(_cursor.getInt(_cursorIndexOfManOfMatchId));
        _item.setManOfMatchName(_cursor.getString(_cursorIndexOfManOfMatchName));
        _item.setIsMatchEnd(_cursor.getInt(_cursorIndexOfIsMatchEnd));
        // As in getCurrent, every mapped row has syncStatus 0 because of the filter.
        _item.setSyncStatus(_cursor.getInt(_cursorIndexOfSyncStatus));
        final Integer _tmpParent_match_id;
        if (_cursor.isNull(_cursorIndexOfParentMatchId)) {
          _tmpParent_match_id = null;
        } else {
          _tmpParent_match_id = _cursor.getInt(_cursorIndexOfParentMatchId);
        }
        _item.setParentMatchId(_tmpParent_match_id);
        final Integer _tmpSuperover_winnerteam;
        if (_cursor.isNull(_cursorIndexOfSuperoverWinnerTeam)) {
          _tmpSuperover_winnerteam = null;
        } else {
          _tmpSuperover_winnerteam = _cursor.getInt(_cursorIndexOfSuperoverWinnerTeam);
        }
        _item.setSuperoverWinnerTeam(_tmpSuperover_winnerteam);
        final Integer _tmpSuperover_status;
        if (_cursor.isNull(_cursorIndexOfSuperoverStatus)) {
          _tmpSuperover_status = null;
        } else {
          _tmpSuperover_status = _cursor.getInt(_cursorIndexOfSuperoverStatus);
        }
        _item.setSuperoverStatus(_tmpSuperover_status);
        _item.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
        _item.setDlsOver(_cursor.getInt(_cursorIndexOfDlsOver));
        _item.setIsSuperover(_cursor.getInt(_cursorIndexOfIsSuperover));
        _item.setPreviousDlsOver(_cursor.getInt(_cursorIndexOfPreviousDlsOver));
        _item.setIsDlsNotUsed(_cursor.getInt(_cursorIndexOfIsDlsNotUsed));
        _item.setDlsTarget(_cursor.getInt(_cursorIndexOfDlsTarget));
        _item.setAbundentState(_cursor.getInt(_cursorIndexOfAbundentState));
        final boolean _tmpFreehit;
        _tmpFreehit = _cursor.getInt(_cursorIndexOfFreehit) != 0;
        _item.setFreehit(_tmpFreehit);
        _item.setResultStatus(_cursor.getString(_cursorIndexOfResultStatus));
        _item.setWonByRuns(_cursor.getInt(_cursorIndexOfWonByRuns));
        _item.setDlsR1(_cursor.getFloat(_cursorIndexOfDlsR1));
        _item.setDlsR2(_cursor.getFloat(_cursorIndexOfDlsR2));
        final boolean _tmpMatchpause;
        _tmpMatchpause = _cursor.getInt(_cursorIndexOfMatchPause) != 0;
        _item.setMatchPause(_tmpMatchpause);
        final Integer _tmpIstournamentmatch;
        if (_cursor.isNull(_cursorIndexOfIsTournamentMatch)) {
          _tmpIstournamentmatch = null;
        } else {
          _tmpIstournamentmatch = _cursor.getInt(_cursorIndexOfIsTournamentMatch);
        }
        _item.setIsTournamentMatch(_tmpIstournamentmatch);
        _item.setMatchPauseReason(_cursor.getString(_cursorIndexOfMatchPauseReason));
        _item.setSecondInningDlsCount(_cursor.getInt(_cursorIndexOfSecondInningDlsCount));
        _item.setFirstInningDlsCount(_cursor.getInt(_cursorIndexOfFirstInningDlsCount));
        _result.add(_item);
      }
      // The list is complete only after the last row has been read. The cursor and pooled query
      // are released in finally before the caller receives the list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Stores one MatchSummary through the INSERT OR REPLACE adapter inside a transaction and returns
   * nothing. A stored row that conflicts on a unique key is replaced in full by the fields of the
   * argument.
   */
  @Override
  public void insertTeam(final MatchSummary list) {
    this.__db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // insert acquires, binds, executes and releases the adapter's statement itself. If it
      // throws, setTransactionSuccessful is skipped and the insert is rolled back.
      __insertionAdapterOfCricketMatchTable.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by the object's matchId alone. No other field of the argument is compared, so even an
   * object with outdated fields removes the current row with that matchId.
   */
  @Override
  public void deleteTeam(final MatchSummary list) {
    // The thread check runs here and again inside deleteById.
    this.__db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // deleteById opens its own transaction, which nests inside this one. Both must be marked
      // successful for the delete to commit, and if the inner call throws, the outer transaction
      // ends without success.
      deleteById(list.getMatchId());
      __db.setTransactionSuccessful();
    } finally {
      // Ending this outer transaction is what finally commits, or rolls back, the delete made
      // inside deleteById.
      __db.endTransaction();
    }
  }

  /**
   * Looks up by parent_match_id, not by team or matchId. It returns the first row whose
   * parent_match_id equals the argument, or null when none does. Rows with NULL parent_match_id
   * never match, because a NULL comparison is never true in SQL.
   */
  @Override
  public MatchSummary getByTeamId(final int teamId) {
    // With no ORDER BY or LIMIT, if several rows share the same parent_match_id, which one comes
    // first is not fixed.
    final String _sql = "SELECT * FROM CricketMatchTable WHERE parent_match_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument fills the single placeholder, which is compared against parent_match_id.
    _statement.bindLong(_argIndex, teamId);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The column lookup is the same as in the other three readers, so a schema change must be
      // made here too.
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfIsEndInning = CursorUtil.getColumnIndexOrThrow(_cursor, "isendinning");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
      final int _cursorIndexOfPlayersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playersCount");
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "matchType");
      final int _cursorIndexOfMatchTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "matchTypeName");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfOverLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "overLimit");
      final int _cursorIndexOfStartDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateAndTime");
      final int _cursorIndexOfTeamOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneId");
      final int _cursorIndexOfTeamTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoId");
      final int _cursorIndexOfTeamOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneName");
      final int _cursorIndexOfTeamTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoName");
      final int _cursorIndexOfTeamOneImage = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneImage");
      final int _cursorIndexOfTeamTwoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoImage");
      final int _cursorIndexOfMatchLogoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchLogoImage");
      final int _cursorIndexOfMatchCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchCoverImage");
      final int _cursorIndexOfTossWonByTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "tossWonByTeamId");
      final int _cursorIndexOfElectedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "electedTo");
      final int _cursorIndexOfManOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "manOfMatchId");
      final int _cursorIndexOfManOfMatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "manOfMatchName");
      final int _cursorIndexOfIsMatchEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_match_end");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final int _cursorIndexOfParentMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_match_id");
      final int _cursorIndexOfSuperoverWinnerTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "superover_winnerteam");
      final int _cursorIndexOfSuperoverStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "superover_status");
      final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
      final int _cursorIndexOfDlsOver = CursorUtil.getColumnIndexOrThrow(_cursor, "dls_over");
      final int _cursorIndexOfIsSuperover = CursorUtil.getColumnIndexOrThrow(_cursor, "issuperover");
      final int _cursorIndexOfPreviousDlsOver = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_dls_over");
      final int _cursorIndexOfIsDlsNotUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls_notused");
      final int _cursorIndexOfDlsTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "dls_target");
      final int _cursorIndexOfAbundentState = CursorUtil.getColumnIndexOrThrow(_cursor, "abundent_state");
      final int _cursorIndexOfFreehit = CursorUtil.getColumnIndexOrThrow(_cursor, "freehit");
      final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultstatus");
      final int _cursorIndexOfWonByRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "wonbyruns");
      final int _cursorIndexOfDlsR1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dlsr1");
      final int _cursorIndexOfDlsR2 = CursorUtil.getColumnIndexOrThrow(_cursor, "dlsr2");
      final int _cursorIndexOfMatchPause = CursorUtil.getColumnIndexOrThrow(_cursor, "matchpause");
      final int _cursorIndexOfIsTournamentMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "istournamentmatch");
      final int _cursorIndexOfMatchPauseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "matchpausereason");
      final int _cursorIndexOfSecondInningDlsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "secondinningdlscount");
      final int _cursorIndexOfFirstInningDlsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInningDlsCount");
      final MatchSummary _result;
      // Only the first row is mapped. Any further rows are left unread and discarded when the
      // cursor closes.
      if(_cursor.moveToFirst()) {
        _result = new MatchSummary();
        _result.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
        _result.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        _result.setIsEndInning(_cursor.getInt(_cursorIndexOfIsEndInning));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setVenue(_cursor.getString(_cursorIndexOfVenue));
        _result.setPlayersCount(_cursor.getInt(_cursorIndexOfPlayersCount));
        _result.setMatchType(_cursor.getInt(_cursorIndexOfMatchType));
        _result.setMatchTypeName(_cursor.getString(_cursorIndexOfMatchTypeName));
        _result.setOvers(_cursor.getInt(_cursorIndexOfOvers));
        _result.setOverLimit(_cursor.getInt(_cursorIndexOfOverLimit));
        _result.setStartDateAndTime(_cursor.getString(_cursorIndexOfStartDateAndTime));
        _result.setTeamOneId(_cursor.getInt(_cursorIndexOfTeamOneId));
        _result.setTeamTwoId(_cursor.getInt(_cursorIndexOfTeamTwoId));
        _result.setTeamOneName(_cursor.getString(_cursorIndexOfTeamOneName));
        _result.setTeamTwoName(_cursor.getString(_cursorIndexOfTeamTwoName));
        _result.setTeamOneImage(_cursor.getString(_cursorIndexOfTeamOneImage));
        _result.setTeamTwoImage(_cursor.getString(_cursorIndexOfTeamTwoImage));
        _result.setMatchLogoImage(_cursor.getString(_cursorIndexOfMatchLogoImage));
        _result.setMatchCoverImage(_cursor.getString(_cursorIndexOfMatchCoverImage));
        _result.setTossWonByTeamId(_cursor.getInt(_cursorIndexOfTossWonByTeamId));
        _result.setElectedTo(_cursor.getString(_cursorIndexOfElectedTo));
        _result.setManOfMatchId(_cursor.getInt(_cursorIndexOfManOfMatchId));
        _result.setManOfMatchName(_cursor.getString(_cursorIndexOfManOfMatchName));
        _result.setIsMatchEnd(_cursor.getInt(_cursorIndexOfIsMatchEnd));
        // Unlike getCurrent and getAll, this read applies no syncStatus filter, so rows marked 1
        // by countByMatch are also returned.
        _result.setSyncStatus(_cursor.getInt(_cursorIndexOfSyncStatus));
        final Integer _tmpParent_match_id;
        if (_cursor.isNull(_cursorIndexOfParentMatchId)) {
          _tmpParent_match_id = null;
        } else {
          _tmpParent_match_id = _cursor.getInt(_cursorIndexOfParentMatchId);
        }
        _result.setParentMatchId(_tmpParent_match_id);
        final Integer _tmpSuperover_winnerteam;
        if (_cursor.isNull(_cursorIndexOfSuperoverWinnerTeam)) {
          _tmpSuperover_winnerteam = null;
        } else {
          _tmpSuperover_winnerteam = _cursor.getInt(_cursorIndexOfSuperoverWinnerTeam);
        }
        _result.setSuperoverWinnerTeam(_tmpSuperover_winnerteam);
        final Integer _tmpSuperover_status;
        if (_cursor.isNull(_cursorIndexOfSuperoverStatus)) {
          _tmpSuperover_status = null;
        } else {
          _tmpSuperover_status = _cursor.getInt(_cursorIndexOfSuperoverStatus);
        }
        _result.setSuperoverStatus(_tmpSuperover_status);
        _result.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
        _result.setDlsOver(_cursor.getInt(_cursorIndexOfDlsOver));
        _result.setIsSuperover(_cursor.getInt(_cursorIndexOfIsSuperover));
        _result.setPreviousDlsOver(_cursor.getInt(_cursorIndexOfPreviousDlsOver));
        _result.setIsDlsNotUsed(_cursor.getInt(_cursorIndexOfIsDlsNotUsed));
        _result.setDlsTarget(_cursor.getInt(_cursorIndexOfDlsTarget));
        _result.setAbundentState(_cursor.getInt(_cursorIndexOfAbundentState));
        final boolean _tmpFreehit;
        _tmpFreehit = _cursor.getInt(_cursorIndexOfFreehit) != 0;
        _result.setFreehit(_tmpFreehit);
        _result.setResultStatus(_cursor.getString(_cursorIndexOfResultStatus));
        _result.setWonByRuns(_cursor.getInt(_cursorIndexOfWonByRuns));
        _result.setDlsR1(_cursor.getFloat(_cursorIndexOfDlsR1));
        _result.setDlsR2(_cursor.getFloat(_cursorIndexOfDlsR2));
        final boolean _tmpMatchpause;
        _tmpMatchpause = _cursor.getInt(_cursorIndexOfMatchPause) != 0;
        _result.setMatchPause(_tmpMatchpause);
        final Integer _tmpIstournamentmatch;
        if (_cursor.isNull(_cursorIndexOfIsTournamentMatch)) {
          _tmpIstournamentmatch = null;
        } else {
          _tmpIstournamentmatch = _cursor.getInt(_cursorIndexOfIsTournamentMatch);
        }
        _result.setIsTournamentMatch(_tmpIstournamentmatch);
        _result.setMatchPauseReason(_cursor.getString(_cursorIndexOfMatchPauseReason));
        _result.setSecondInningDlsCount(_cursor.getInt(_cursorIndexOfSecondInningDlsCount));
        _result.setFirstInningDlsCount(_cursor.getInt(_cursorIndexOfFirstInningDlsCount));
      } else {
        // A null return means no row has this parent_match_id, including when the argument matches
        // nothing.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor here also drops any rows beyond the first that were never read.
      _cursor.close();
      _statement.release();
    }
  }
}
