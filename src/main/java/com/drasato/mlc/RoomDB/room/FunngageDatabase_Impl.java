/*
 * Defines a Room database of sixteen app tables holding media upload jobs and their files, cricket
 * match scoring data and user profile rows, and hands out DAOs that share it. createOpenHelper
 * wires a RoomOpenHelper whose delegate builds the schema on a fresh file, drops it for
 * destructive rebuilds, checks it against expected TableInfo descriptions after migrations, and on
 * every open turns foreign keys on and prepares change tracking. createInvalidationTracker names
 * the tables whose writes notify observers, and clearAllTables empties those tables inside one
 * transaction before compacting the file. Each DAO getter builds its object at most once under
 * this instance's lock and passes the database itself in, so all DAOs share its connection and
 * transactions.
 */
package com.drasato.mlc.RoomDB.room;

import com.drasato.mlc.cricket.dao.BallStatsDao;
import com.drasato.mlc.cricket.dao.CricketBallDaoImpl;
import com.drasato.mlc.cricket.dao.CricketMatchDaoImpl;
import com.drasato.mlc.cricket.dao.CricketMatchEventDaoImpl;
import com.drasato.mlc.cricket.dao.CricketMatchExtraPlayersDaoImpl;
import com.drasato.mlc.cricket.dao.CricketMatchOfficialDao;
import com.drasato.mlc.cricket.dao.CricketMatchOfficialDaoImpl;
import com.drasato.mlc.cricket.dao.CricketMatchPlayersDaoImpl;
import com.drasato.mlc.cricket.dao.CricketTeamDao;
import com.drasato.mlc.cricket.dao.CurrentBowlerDaoImpl;
import com.drasato.mlc.cricket.dao.DlsDao;
import com.drasato.mlc.cricket.dao.DlsDaoImpl;
import com.drasato.mlc.cricket.dao.DlsUndoDao;
import com.drasato.mlc.cricket.dao.DlsUndoMarker;
import com.drasato.mlc.cricket.dao.ExtraRunsDaoImpl;
import com.drasato.mlc.cricket.dao.GridCallback;
import com.drasato.mlc.cricket.dao.MatchBattingPlayerScoresDao;
import com.drasato.mlc.cricket.dao.MatchBattingPlayerScoresDaoImpl;
import com.drasato.mlc.cricket.dao.MatchBowlingPlayerScoresDao;
import com.drasato.mlc.cricket.dao.MatchBowlingPlayerScoresDao_Impl;
import com.drasato.mlc.cricket.dao.MatchCommonDao;
import com.drasato.mlc.cricket.dao.MatchInningsDaoImpl;
import com.drasato.mlc.cricket.dao.MatchScoreDao;
import com.drasato.mlc.cricket.dao.MediaUploadDao;
import com.drasato.mlc.cricket.dao.MediaUploadDetailsDao_Impl;
import com.drasato.mlc.cricket.dao.OverDao;
import com.drasato.mlc.cricket.dao.OverDetailsDao;
import com.drasato.mlc.cricket.dao.PlayerDao;
import com.drasato.mlc.cricket.dao.ScorecardDao;
import com.drasato.mlc.cricket.dao.SquadPlayerDao;
import com.drasato.mlc.cricket.dao.UploadChunkDao;
import com.drasato.mlc.cricket.dao.CricketBallDao;
import com.drasato.mlc.cricket.dao.CricketMatchPlayersDao;
import com.drasato.mlc.cricket.dao.DlsUndoDao_Impl;
import com.drasato.mlc.cricket.dao.ExtraRunsDao;
import com.drasato.mlc.cricket.dao.MatchInningsDao;
import com.drasato.mlc.db.dao.PostUploadRequestDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's builder locates this class from the abstract database's name plus the _Impl suffix and
 * creates it by reflection, so renaming it or moving it to another package stops the database from
 * being constructed. It inherits the transaction, query and callback machinery of RoomDatabase
 * through FunngageDatabase and only supplies the schema, the tracker and the DAO getters.
 */
public final class FunngageDatabase_Impl extends FunngageDatabase {
  /**
   * Cache for getMediaUploadMasterDao. It stays null until that getter first runs and is never
   * reassigned afterwards. Being volatile, a non-null value read outside the lock always points to
   * a fully built object, which is what lets each getter's unlocked fast path return it without
   * synchronizing.
   */
  private volatile PostUploadRequestDao _mediaUploadMasterDao;

  /**
   * Field names follow the getter that fills them, not the declared type: this one holds the
   * MediaUploadDetailsDao_Impl built by getMediaUploadDetailsDao, stored and returned as a
   * PlayerDao.
   */
  private volatile PlayerDao _mediaUploadDetailsDao;

  /**
   * Holds the CricketMatchDaoImpl built by getCricketMatchTableDao, typed as CricketTeamDao, so
   * callers only see the CricketTeamDao methods.
   */
  private volatile CricketTeamDao _cricketMatchTableDao;

  private volatile CricketMatchOfficialDao _cricketMatchOfficialsDao;

  private volatile CricketMatchPlayersDao _cricketMatchPlayersDao;

  /**
   * Holds the MatchInningsDaoImpl behind getCricketMatchInningsDao; the same lazy, volatile,
   * build-once scheme applies to every DAO field here.
   */
  private volatile MatchInningsDao _cricketMatchInningsDao;

  private volatile MatchBattingPlayerScoresDao _matchBattingPlayerScoresDao;

  private volatile MatchBowlingPlayerScoresDao _matchBowlingPlayerScoresDao;

  private volatile CricketBallDao _cricketMatchBallsDao;

  /**
   * Holds the CurrentBowlerDaoImpl built by getCurrentBowlerDetailsDao, exposed under the
   * MatchScoreDao interface.
   */
  private volatile MatchScoreDao _currentBowlerDetailsDao;

  /**
   * Holds the CricketMatchEventDaoImpl built by getCricketMatchEventsDao, exposed as
   * MatchCommonDao.
   */
  private volatile MatchCommonDao _cricketMatchEventsDao;

  private volatile DlsDao _dLSTableDao;

  /**
   * Holds the DlsUndoDao_Impl built by getDlsUndoTableDao, exposed as OverDetailsDao.
   */
  private volatile OverDetailsDao _dlsUndoTableDao;

  private volatile ExtraRunsDao _addExtraRunsTableDao;

  /**
   * Holds the CricketMatchExtraPlayersDaoImpl built by getCricketMatchExtraPlayersDao, exposed as
   * ScorecardDao.
   */
  private volatile ScorecardDao _cricketMatchExtraPlayersDao;

  private volatile DlsUndoMarker _friendUserTableDao;

  /**
   * Room calls this once while it constructs the database. Writes to any table named here mark the
   * queries observing that table as stale, so they are re-run; a table left off this list would
   * change without any observer being told.
   */
  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema declares no FTS tables whose shadow tables must map to a
    // parent, and no views whose underlying tables must be tracked.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The sixteen names here match the tables built in createAllTables. Adding an entity means
    // adding its table to this list as well, or observers of that table are never refreshed.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "MediaUploadMasterTable","MediaUploadDetailsTable","CricketMatchTable","CricketMatchOfficialTable","CricketMatchPlayersTable","MatchInningsTable","MatchBattingPlayerScoresTable","MatchBowlingPlayerScoresTable","CricketMatchBallsTable","CurrentBowlerDetailsTable","CricketMatchEventsTable","DLSTable","DlsUndoTable","AddExtraRunsTable","CricketMatchExtraPlayersTable","FriendUserTable");
  }

  /**
   * Empties every table in one transaction, with the foreign key checks deferred to its end, and
   * then compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the Android main thread unless the builder allowed main-thread
    // queries. Sixteen deletes, a checkpoint and a VACUUM can take long enough to freeze the UI.
    super.assertNotMainThread();
    // The same connection is kept for the whole method, because the checkpoint and VACUUM after
    // the transaction must run on the connection that just committed.
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through RoomDatabase rather than directly on _db, so Room's
      // bookkeeping runs with it and its endTransaction lets the invalidation tracker pick up the
      // deletes and notify observers.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Child rows go before their parent: MediaUploadDetailsTable references
      // MediaUploadMasterTable through processUid, so it is emptied first.
      _db.execSQL("DELETE FROM `MediaUploadDetailsTable`");
      _db.execSQL("DELETE FROM `MediaUploadMasterTable`");
      // The next tables that carry a matchId foreign key (officials, players, innings, balls,
      // events, extra players) are all emptied before CricketMatchTable further down.
      _db.execSQL("DELETE FROM `CricketMatchOfficialTable`");
      _db.execSQL("DELETE FROM `CricketMatchPlayersTable`");
      _db.execSQL("DELETE FROM `MatchInningsTable`");
      // The batting, bowling, current bowler, DLS, undo and extra run tables have no foreign keys,
      // so their place in this sequence has no effect on constraint checks.
      _db.execSQL("DELETE FROM `MatchBattingPlayerScoresTable`");
      _db.execSQL("DELETE FROM `MatchBowlingPlayerScoresTable`");
      _db.execSQL("DELETE FROM `CricketMatchBallsTable`");
      _db.execSQL("DELETE FROM `CurrentBowlerDetailsTable`");
      _db.execSQL("DELETE FROM `CricketMatchEventsTable`");
      // DELETE FROM leaves sqlite_sequence untouched, so AUTOINCREMENT ids keep counting after a
      // clear: if the last ball_id was 57, the next row inserted still gets 58, not 1.
      _db.execSQL("DELETE FROM `DLSTable`");
      _db.execSQL("DELETE FROM `DlsUndoTable`");
      _db.execSQL("DELETE FROM `AddExtraRunsTable`");
      _db.execSQL("DELETE FROM `CricketMatchExtraPlayersTable`");
      // CricketMatchTable is the parent of six of the tables above. Deleting it after them keeps
      // the data consistent even at the level of each single statement.
      _db.execSQL("DELETE FROM `CricketMatchTable`");
      _db.execSQL("DELETE FROM `FriendUserTable`");
      // Reached only if every DELETE succeeded. If one throws, the transaction is not marked
      // successful, endTransaction in the finally block rolls it back, and the exception
      // propagates once the rest of the finally block has run.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on setTransactionSuccessful. The deferred foreign key
      // check happens at this commit, and the tracker is refreshed here so observers see the
      // cleared tables.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller had already opened an outer transaction, endTransaction only closed the
      // nested level and the connection is still inside a transaction. SQLite rejects VACUUM
      // there, so it is skipped in that case.
      if (!_db.inTransaction()) {
        // VACUUM rewrites the file without the pages freed by the deletes, shrinking it on disk.
        // It runs even after a rolled-back clear, because it sits in the finally block.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Room calls this during initialization with the builder's configuration. The returned helper
   * opens nothing yet; the file is opened on the first getWritableDatabase or getReadableDatabase,
   * and the callback built here then handles creation, upgrade and open.
   */
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The 4 is the schema version recorded in the file. Opening an older file runs the configured
    // migrations up to 4 before validateMigration checks the result. The two hash strings passed
    // with this delegate are the identity hash, which must equal the value createAllTables writes
    // to room_master_table, and the legacy hash Room also accepts. If neither matches the stored
    // hash, opening fails.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(config, new androidx.room.RoomOpenHelper.Delegate(4) {
      // Runs on a fresh file and, after dropAllTables, when a destructive rebuild is allowed.
      // Parent tables are created before the tables that reference them: MediaUploadMasterTable
      // before MediaUploadDetailsTable, and CricketMatchTable before its six child tables.
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // processUid is a TEXT NOT NULL primary key, so the caller supplies the key. A row with a
        // processUid already present violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaUploadMasterTable` (`processUid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `token` TEXT, `postDescription` TEXT, `taggedUserIds` TEXT, `taggedUserCount` INTEGER NOT NULL, `uploadStatus` INTEGER NOT NULL, `origin_type` TEXT, `originId` INTEGER NOT NULL, `post_created_time` INTEGER, `post_updated_time` INTEGER, `media_Type` TEXT, PRIMARY KEY(`processUid`))");
        // The indexes use plain CREATE INDEX without IF NOT EXISTS, so each statement expects no
        // index of that name to exist. That holds on a fresh file and after dropAllTables, because
        // dropping a table also drops its indexes.
        _db.execSQL("CREATE  INDEX `index_MediaUploadMasterTable_processUid` ON `MediaUploadMasterTable` (`processUid`)");
        // processUid here is nullable. A NULL value skips the foreign key check, while a non-null
        // value must match a MediaUploadMasterTable row once foreign keys are on. With NO ACTION,
        // deleting a master row that still has detail rows fails rather than cascading.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaUploadDetailsTable` (`mediaFileId` TEXT NOT NULL, `processUid` TEXT, `mediaFileUri` TEXT, `mediaFileName` TEXT, `isUploaded` INTEGER NOT NULL, `totalbytes` INTEGER NOT NULL, `uploadedbytes` REAL NOT NULL, `snumber` INTEGER NOT NULL, PRIMARY KEY(`mediaFileId`), FOREIGN KEY(`processUid`) REFERENCES `MediaUploadMasterTable`(`processUid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_MediaUploadDetailsTable_processUid` ON `MediaUploadDetailsTable` (`processUid`)");
        // matchId is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid and keeps
        // whatever value is inserted. It is the key that the officials, players, innings, balls,
        // events and extra players tables reference. The nullable columns are parent_match_id,
        // superover_winnerteam, superover_status and istournamentmatch among the integers, plus
        // the TEXT columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CricketMatchTable` (`matchId` INTEGER NOT NULL, `tournamentId` INTEGER NOT NULL, `isendinning` INTEGER NOT NULL, `name` TEXT, `venue` TEXT, `playersCount` INTEGER NOT NULL, `matchType` INTEGER NOT NULL, `matchTypeName` TEXT, `overs` INTEGER NOT NULL, `overLimit` INTEGER NOT NULL, `startDateAndTime` TEXT, `teamOneId` INTEGER NOT NULL, `teamTwoId` INTEGER NOT NULL, `teamOneName` TEXT, `teamTwoName` TEXT, `teamOneImage` TEXT, `teamTwoImage` TEXT, `matchLogoImage` TEXT, `matchCoverImage` TEXT, `tossWonByTeamId` INTEGER NOT NULL, `electedTo` TEXT, `manOfMatchId` INTEGER NOT NULL, `manOfMatchName` TEXT, `is_match_end` INTEGER NOT NULL, `syncStatus` INTEGER NOT NULL, `parent_match_id` INTEGER, `superover_winnerteam` INTEGER, `superover_status` INTEGER, `is_dls` INTEGER NOT NULL, `dls_over` INTEGER NOT NULL, `issuperover` INTEGER NOT NULL, `previous_dls_over` INTEGER NOT NULL, `is_dls_notused` INTEGER NOT NULL, `dls_target` INTEGER NOT NULL, `abundent_state` INTEGER NOT NULL, `freehit` INTEGER NOT NULL, `resultstatus` TEXT, `wonbyruns` INTEGER NOT NULL, `dlsr1` REAL NOT NULL, `dlsr2` REAL NOT NULL, `matchpause` INTEGER NOT NULL, `istournamentmatch` INTEGER, `matchpausereason` TEXT, `secondinningdlscount` INTEGER NOT NULL, `firstInningDlsCount` INTEGER NOT NULL, PRIMARY KEY(`matchId`))");
        // AUTOINCREMENT makes SQLite track the highest id in sqlite_sequence and never reuse one.
        // The foreign key means an official row needs an existing CricketMatchTable row with the
        // same matchId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CricketMatchOfficialTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `matchId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `role` TEXT, `is_active` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, FOREIGN KEY(`matchId`) REFERENCES `CricketMatchTable`(`matchId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The matchId index serves lookups by match and lets SQLite check the foreign key on a
        // parent delete or key change without scanning this table.
        _db.execSQL("CREATE  INDEX `index_CricketMatchOfficialTable_matchId` ON `CricketMatchOfficialTable` (`matchId`)");
        // Same columns as CricketMatchExtraPlayersTable and the same foreign key to
        // CricketMatchTable. Example: inserting a row with matchId 7 fails while no match 7
        // exists, once onOpen has enabled foreign keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CricketMatchPlayersTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `matchId` INTEGER NOT NULL, `tournamentId` INTEGER NOT NULL, `teamId` INTEGER NOT NULL, `playerId` INTEGER NOT NULL, `playerName` TEXT, `playerRole` TEXT, `playerUserId` INTEGER NOT NULL, `isCaptain` INTEGER NOT NULL, `isViceCaptain` INTEGER NOT NULL, `isWicketKeeper` INTEGER NOT NULL, `is_keeper` INTEGER, `retired_string` TEXT, `player_type` INTEGER NOT NULL, FOREIGN KEY(`matchId`) REFERENCES `CricketMatchTable`(`matchId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_CricketMatchPlayersTable_matchId` ON `CricketMatchPlayersTable` (`matchId`)");
        // Each innings row belongs to a match through the enforced matchId. total_overs and overs
        // are TEXT while total_balls is an integer count.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MatchInningsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `matchId` INTEGER NOT NULL, `teamId` INTEGER NOT NULL, `inningId` INTEGER NOT NULL, `inning_number` INTEGER NOT NULL, `total_score` INTEGER NOT NULL, `overs` TEXT, `over_limit` INTEGER NOT NULL, `total_balls` INTEGER NOT NULL, `total_overs` TEXT, `wickets` INTEGER NOT NULL, `wides` INTEGER NOT NULL, `noballs` INTEGER NOT NULL, `byes` INTEGER NOT NULL, `lbyes` INTEGER NOT NULL, `target` INTEGER NOT NULL, `inningCompleted` INTEGER NOT NULL, `isdlsUsed` INTEGER NOT NULL, FOREIGN KEY(`matchId`) REFERENCES `CricketMatchTable`(`matchId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_MatchInningsTable_matchId` ON `MatchInningsTable` (`matchId`)");
        // No foreign key and no index: neither matchId nor match_inning_id is checked against
        // another table, and a query filtering on them scans the whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MatchBattingPlayerScoresTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `matchId` INTEGER NOT NULL, `match_inning_id` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `playerName` TEXT, `playerUserId` INTEGER NOT NULL, `total_runs` INTEGER NOT NULL, `fours` INTEGER NOT NULL, `sixes` INTEGER NOT NULL, `ball` INTEGER NOT NULL, `strike_rate` REAL NOT NULL, `bowled_by` INTEGER NOT NULL, `assist_by` INTEGER NOT NULL, `out_by` INTEGER NOT NULL, `wicketTypeId` INTEGER NOT NULL, `wicketTypeName` TEXT, `replaceWith` TEXT, `replaceReason` TEXT, `onStrikeStatus` INTEGER NOT NULL)");
        // Like the batting table, this one has no constraints beyond its id key, so rows can
        // outlive the match they name. The over column is TEXT, and er_rate is declared INTEGER,
        // unlike the REAL strike_rate on the batting side.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MatchBowlingPlayerScoresTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `matchId` INTEGER NOT NULL, `match_inning_id` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `playerName` TEXT, `playerUserId` INTEGER NOT NULL, `over` TEXT, `maidens` INTEGER NOT NULL, `runs` INTEGER NOT NULL, `wickets` INTEGER NOT NULL, `fours` INTEGER NOT NULL, `sixes` INTEGER NOT NULL, `ball` INTEGER NOT NULL, `er_rate` INTEGER NOT NULL, `wide_balls` INTEGER NOT NULL, `no_balls` INTEGER NOT NULL, `replaceWith` TEXT, `replaceReason` TEXT, `onStrikeStatus` INTEGER NOT NULL)");
        // Balls are keyed by an AUTOINCREMENT ball_id and tied to a match through the enforced
        // matchId. eventId, match_inning_id and over_id carry no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CricketMatchBallsTable` (`ball_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `matchId` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `match_inning_id` INTEGER NOT NULL, `over_id` INTEGER NOT NULL, `bowled_by` INTEGER NOT NULL, `off_strike_bowler` INTEGER NOT NULL, `on_strike_bowler` INTEGER NOT NULL, `batsman` INTEGER NOT NULL, `non_striker` INTEGER NOT NULL, `ball_number` INTEGER NOT NULL, `team_runs` INTEGER NOT NULL, `runs` INTEGER NOT NULL, `wicketType` INTEGER NOT NULL, `four` INTEGER NOT NULL, `six` INTEGER NOT NULL, `extras` INTEGER NOT NULL, `extra_type` TEXT, `scoring_area` INTEGER NOT NULL, `bowling_length` INTEGER NOT NULL, `out_by` INTEGER NOT NULL, `assist_by` INTEGER NOT NULL, `non_striker_out` INTEGER NOT NULL, `is_out` INTEGER NOT NULL, `partnership` TEXT, `catch_dropped_by` TEXT, `is_dls` INTEGER NOT NULL, FOREIGN KEY(`matchId`) REFERENCES `CricketMatchTable`(`matchId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_CricketMatchBallsTable_matchId` ON `CricketMatchBallsTable` (`matchId`)");
        // No foreign key or index, so matchId and match_inning_id are not enforced here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CurrentBowlerDetailsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `matchId` INTEGER NOT NULL, `match_inning_id` INTEGER NOT NULL, `offAttack` INTEGER NOT NULL, `onAttack` INTEGER NOT NULL)");
        // event_id is the AUTOINCREMENT key. inningId may be NULL, while matchId is required and
        // must match a CricketMatchTable row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CricketMatchEventsTable` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_type` TEXT, `scoring` TEXT, `inningId` INTEGER, `matchId` INTEGER NOT NULL, `json` TEXT, `syncStatus` INTEGER NOT NULL, FOREIGN KEY(`matchId`) REFERENCES `CricketMatchTable`(`matchId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_CricketMatchEventsTable_matchId` ON `CricketMatchEventsTable` (`matchId`)");
        // The only table with no matchId: rows hold balls_left, wickets_lost and a TEXT resource
        // and are linked to nothing else.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DLSTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `balls_left` INTEGER NOT NULL, `wickets_lost` INTEGER NOT NULL, `resource` TEXT)");
        // Eighteen columns with no foreign key or index. r1 and r2 are REAL, all other numbers are
        // integers, and overs is TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DlsUndoTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ball_number` INTEGER NOT NULL, `is_dls` INTEGER NOT NULL, `is_dls_inning` INTEGER NOT NULL, `matchId` INTEGER NOT NULL, `match_inning_id` INTEGER NOT NULL, `overs` TEXT, `overLimit` INTEGER NOT NULL, `wicket` INTEGER NOT NULL, `r1` REAL NOT NULL, `r2` REAL NOT NULL, `dls_over` INTEGER NOT NULL, `dlstarget` INTEGER NOT NULL, `target` INTEGER NOT NULL, `preball` INTEGER NOT NULL, `dlscount` INTEGER NOT NULL, `secondinningdlscount` INTEGER NOT NULL, `firstInningDlsCount` INTEGER NOT NULL)");
        // Plain table with no constraints beyond its AUTOINCREMENT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AddExtraRunsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ball_number` INTEGER NOT NULL, `match_inning_id` INTEGER NOT NULL, `matchId` INTEGER NOT NULL, `teamid` INTEGER NOT NULL, `team_no` INTEGER NOT NULL, `extra_runs` INTEGER NOT NULL, `previous_score` INTEGER NOT NULL)");
        // Mirrors CricketMatchPlayersTable column for column, including the matchId foreign key
        // and index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CricketMatchExtraPlayersTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `matchId` INTEGER NOT NULL, `tournamentId` INTEGER NOT NULL, `teamId` INTEGER NOT NULL, `playerId` INTEGER NOT NULL, `playerName` TEXT, `playerRole` TEXT, `playerUserId` INTEGER NOT NULL, `isCaptain` INTEGER NOT NULL, `isViceCaptain` INTEGER NOT NULL, `isWicketKeeper` INTEGER NOT NULL, `is_keeper` INTEGER, `retired_string` TEXT, `player_type` INTEGER NOT NULL, FOREIGN KEY(`matchId`) REFERENCES `CricketMatchTable`(`matchId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_CricketMatchExtraPlayersTable_matchId` ON `CricketMatchExtraPlayersTable` (`matchId`)");
        // id is the AUTOINCREMENT key, and userid is separately kept unique by the next index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FriendUserTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` INTEGER NOT NULL, `name` TEXT, `fname` TEXT, `lname` TEXT, `username` TEXT, `dateofbirth` TEXT, `avatar` TEXT, `profile` TEXT, `profile_url` TEXT, `user_dob` TEXT, `lastupdate` TEXT, `extrajosn` TEXT, `current_pageno` INTEGER NOT NULL, `has_more` INTEGER)");
        // The unique index rejects a second row with the same userid. What happens to such an
        // insert depends on the conflict strategy the inserting DAO uses.
        _db.execSQL("CREATE UNIQUE INDEX `index_FriendUserTable_userid` ON `FriendUserTable` (`userid`)");
        // Room's own bookkeeping table, created here so the identity hash can be written below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the schema hash in the single row with id 42. INSERT OR REPLACE overwrites
        // that row instead of adding another one, so rebuilding after dropAllTables leaves exactly
        // one hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '509230e7c90fd0fe10e4c62fe3d9ce6e')");
      }

      // Destroys every app table and its data; Room calls this when a version change has no
      // migration and a destructive rebuild is allowed, then calls createAllTables.
      // room_master_table is not dropped, and createAllTables overwrites its row.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // MediaUploadMasterTable is dropped before its child. These drops run from the upgrade
        // path, before onOpen switches foreign_keys on for the connection, so the parent-first
        // order does not trip a foreign key check there.
        _db.execSQL("DROP TABLE IF EXISTS `MediaUploadMasterTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MediaUploadDetailsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CricketMatchTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CricketMatchOfficialTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CricketMatchPlayersTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MatchInningsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MatchBattingPlayerScoresTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MatchBowlingPlayerScoresTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CricketMatchBallsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CurrentBowlerDetailsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CricketMatchEventsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `DLSTable`");
        _db.execSQL("DROP TABLE IF EXISTS `DlsUndoTable`");
        _db.execSQL("DROP TABLE IF EXISTS `AddExtraRunsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CricketMatchExtraPlayersTable`");
        _db.execSQL("DROP TABLE IF EXISTS `FriendUserTable`");
      }

      // Runs once, when the file is first created, after createAllTables. It forwards to each
      // RoomDatabase.Callback registered on the builder, in registration order. mCallbacks is null
      // when no callback was added, hence the check.
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // An index loop over the cached size walks the list without allocating an iterator.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the connection, after any create or upgrade has finished, so it sees
      // the final schema.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Stores the connection before anything else, so the tracker setup and callbacks below can
        // use the database through it.
        mDatabase = _db;
        // SQLite turns foreign key enforcement off by default for each connection, so every open
        // must turn it on; without this, the REFERENCES clauses in createAllTables would be
        // ignored.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before any callback runs, so the
        // tracker is ready for whatever the callbacks read or write.
        internalInitInvalidationTracker(_db);
        // Callbacks see a connection with foreign keys on and tracking ready; a callback that
        // writes orphan child rows fails here like any other caller.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. It removes Room's FTS content sync triggers so a migration can
      // alter tables freely. This schema declares no FTS tables, so it finds none to drop.
      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations have brought an older file up to version 4. Only after it returns
      // does the helper store the new identity hash. For each app table it builds the expected
      // TableInfo, reads the live one, and throws IllegalStateException with both descriptions at
      // the first mismatch, so later tables are not checked once one fails. room_master_table is
      // not checked.
      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each Column takes the name, declared type, whether it is NOT NULL, and its position in
        // the primary key: 1 for the single key column, 0 for the others. The map capacity of 12
        // equals the column count and only sizes the map.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMediaUploadMasterTable = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsMediaUploadMasterTable.put("processUid", new androidx.room.util.TableInfo.Column("processUid", "TEXT", true, 1));
        _columnsMediaUploadMasterTable.put("userId", new androidx.room.util.TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsMediaUploadMasterTable.put("token", new androidx.room.util.TableInfo.Column("token", "TEXT", false, 0));
        _columnsMediaUploadMasterTable.put("postDescription", new androidx.room.util.TableInfo.Column("postDescription", "TEXT", false, 0));
        _columnsMediaUploadMasterTable.put("taggedUserIds", new androidx.room.util.TableInfo.Column("taggedUserIds", "TEXT", false, 0));
        _columnsMediaUploadMasterTable.put("taggedUserCount", new androidx.room.util.TableInfo.Column("taggedUserCount", "INTEGER", true, 0));
        _columnsMediaUploadMasterTable.put("uploadStatus", new androidx.room.util.TableInfo.Column("uploadStatus", "INTEGER", true, 0));
        _columnsMediaUploadMasterTable.put("origin_type", new androidx.room.util.TableInfo.Column("origin_type", "TEXT", false, 0));
        _columnsMediaUploadMasterTable.put("originId", new androidx.room.util.TableInfo.Column("originId", "INTEGER", true, 0));
        _columnsMediaUploadMasterTable.put("post_created_time", new androidx.room.util.TableInfo.Column("post_created_time", "INTEGER", false, 0));
        _columnsMediaUploadMasterTable.put("post_updated_time", new androidx.room.util.TableInfo.Column("post_updated_time", "INTEGER", false, 0));
        _columnsMediaUploadMasterTable.put("media_Type", new androidx.room.util.TableInfo.Column("media_Type", "TEXT", false, 0));
        // An empty set states that this table must have no foreign key; a migration that added one
        // would fail the comparison below.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMediaUploadMasterTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMediaUploadMasterTable = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // Index takes the name, whether it is unique, and its columns. false marks this index as
        // non-unique, matching the plain CREATE INDEX.
        _indicesMediaUploadMasterTable.add(new androidx.room.util.TableInfo.Index("index_MediaUploadMasterTable_processUid", false, Arrays.asList("processUid")));
        final androidx.room.util.TableInfo _infoMediaUploadMasterTable = new androidx.room.util.TableInfo("MediaUploadMasterTable", _columnsMediaUploadMasterTable, _foreignKeysMediaUploadMasterTable, _indicesMediaUploadMasterTable);
        // TableInfo.read queries the live schema of the open database for this table's columns,
        // foreign keys and indexes.
        final androidx.room.util.TableInfo _existingMediaUploadMasterTable = androidx.room.util.TableInfo.read(_db, "MediaUploadMasterTable");
        // Any difference in the compared parts fails here. Example: a migration that added token
        // as TEXT NOT NULL reads back with notNull true against the expected false, so opening
        // throws with both descriptions.
        if (! _infoMediaUploadMasterTable.equals(_existingMediaUploadMasterTable)) {
          throw new IllegalStateException("Migration didn't properly handle MediaUploadMasterTable(com.drasato.mlc.RoomDB.entities.MediaUploadMasterTable).\n"
                  + " Expected:\n" + _infoMediaUploadMasterTable + "\n"
                  + " Found:\n" + _existingMediaUploadMasterTable);
        }
        // Eight columns, matching MediaUploadDetailsTable in createAllTables. uploadedbytes is
        // expected as REAL, while totalbytes is expected as INTEGER.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMediaUploadDetailsTable = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
        _columnsMediaUploadDetailsTable.put("mediaFileId", new androidx.room.util.TableInfo.Column("mediaFileId", "TEXT", true, 1));
        _columnsMediaUploadDetailsTable.put("processUid", new androidx.room.util.TableInfo.Column("processUid", "TEXT", false, 0));
        _columnsMediaUploadDetailsTable.put("mediaFileUri", new androidx.room.util.TableInfo.Column("mediaFileUri", "TEXT", false, 0));
        _columnsMediaUploadDetailsTable.put("mediaFileName", new androidx.room.util.TableInfo.Column("mediaFileName", "TEXT", false, 0));
        _columnsMediaUploadDetailsTable.put("isUploaded", new androidx.room.util.TableInfo.Column("isUploaded", "INTEGER", true, 0));
        _columnsMediaUploadDetailsTable.put("totalbytes", new androidx.room.util.TableInfo.Column("totalbytes", "INTEGER", true, 0));
        _columnsMediaUploadDetailsTable.put("uploadedbytes", new androidx.room.util.TableInfo.Column("uploadedbytes", "REAL", true, 0));
        _columnsMediaUploadDetailsTable.put("snumber", new androidx.room.util.TableInfo.Column("snumber", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMediaUploadDetailsTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        // ForeignKey takes the referenced table, the delete action, the update action, the local
        // columns and the referenced columns. Both actions are NO ACTION, matching the CREATE
        // statement.
        _foreignKeysMediaUploadDetailsTable.add(new androidx.room.util.TableInfo.ForeignKey("MediaUploadMasterTable", "NO ACTION", "NO ACTION", Arrays.asList("processUid"), Arrays.asList("processUid")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMediaUploadDetailsTable = new HashSet<androidx.room.util.TableInfo.Index>(1);
        _indicesMediaUploadDetailsTable.add(new androidx.room.util.TableInfo.Index("index_MediaUploadDetailsTable_processUid", false, Arrays.asList("processUid")));
        final androidx.room.util.TableInfo _infoMediaUploadDetailsTable = new androidx.room.util.TableInfo("MediaUploadDetailsTable", _columnsMediaUploadDetailsTable, _foreignKeysMediaUploadDetailsTable, _indicesMediaUploadDetailsTable);
        final androidx.room.util.TableInfo _existingMediaUploadDetailsTable = androidx.room.util.TableInfo.read(_db, "MediaUploadDetailsTable");
        if (! _infoMediaUploadDetailsTable.equals(_existingMediaUploadDetailsTable)) {
          throw new IllegalStateException("Migration didn't properly handle MediaUploadDetailsTable(com.drasato.mlc.RoomDB.entities.MediaUploadDetailsTable).\n"
                  + " Expected:\n" + _infoMediaUploadDetailsTable + "\n"
                  + " Found:\n" + _existingMediaUploadDetailsTable);
        }
        // CricketMatchTable: 45 columns, with no foreign key or index expected beyond the matchId
        // primary key. Only the nullable integers and the TEXT columns have notNull false, so
        // adding any of them as NOT NULL in a migration fails validation.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCricketMatchTable = new HashMap<String, androidx.room.util.TableInfo.Column>(45);
        _columnsCricketMatchTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 1));
        _columnsCricketMatchTable.put("tournamentId", new androidx.room.util.TableInfo.Column("tournamentId", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("isendinning", new androidx.room.util.TableInfo.Column("isendinning", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsCricketMatchTable.put("venue", new androidx.room.util.TableInfo.Column("venue", "TEXT", false, 0));
        _columnsCricketMatchTable.put("playersCount", new androidx.room.util.TableInfo.Column("playersCount", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("matchType", new androidx.room.util.TableInfo.Column("matchType", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("matchTypeName", new androidx.room.util.TableInfo.Column("matchTypeName", "TEXT", false, 0));
        _columnsCricketMatchTable.put("overs", new androidx.room.util.TableInfo.Column("overs", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("overLimit", new androidx.room.util.TableInfo.Column("overLimit", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("startDateAndTime", new androidx.room.util.TableInfo.Column("startDateAndTime", "TEXT", false, 0));
        _columnsCricketMatchTable.put("teamOneId", new androidx.room.util.TableInfo.Column("teamOneId", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("teamTwoId", new androidx.room.util.TableInfo.Column("teamTwoId", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("teamOneName", new androidx.room.util.TableInfo.Column("teamOneName", "TEXT", false, 0));
        _columnsCricketMatchTable.put("teamTwoName", new androidx.room.util.TableInfo.Column("teamTwoName", "TEXT", false, 0));
        _columnsCricketMatchTable.put("teamOneImage", new androidx.room.util.TableInfo.Column("teamOneImage", "TEXT", false, 0));
        _columnsCricketMatchTable.put("teamTwoImage", new androidx.room.util.TableInfo.Column("teamTwoImage", "TEXT", false, 0));
        _columnsCricketMatchTable.put("matchLogoImage", new androidx.room.util.TableInfo.Column("matchLogoImage", "TEXT", false, 0));
        _columnsCricketMatchTable.put("matchCoverImage", new androidx.room.util.TableInfo.Column("matchCoverImage", "TEXT", false, 0));
        _columnsCricketMatchTable.put("tossWonByTeamId", new androidx.room.util.TableInfo.Column("tossWonByTeamId", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("electedTo", new androidx.room.util.TableInfo.Column("electedTo", "TEXT", false, 0));
        _columnsCricketMatchTable.put("manOfMatchId", new androidx.room.util.TableInfo.Column("manOfMatchId", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("manOfMatchName", new androidx.room.util.TableInfo.Column("manOfMatchName", "TEXT", false, 0));
        _columnsCricketMatchTable.put("is_match_end", new androidx.room.util.TableInfo.Column("is_match_end", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("syncStatus", new androidx.room.util.TableInfo.Column("syncStatus", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("parent_match_id", new androidx.room.util.TableInfo.Column("parent_match_id", "INTEGER", false, 0));
        _columnsCricketMatchTable.put("superover_winnerteam", new androidx.room.util.TableInfo.Column("superover_winnerteam", "INTEGER", false, 0));
        _columnsCricketMatchTable.put("superover_status", new androidx.room.util.TableInfo.Column("superover_status", "INTEGER", false, 0));
        _columnsCricketMatchTable.put("is_dls", new androidx.room.util.TableInfo.Column("is_dls", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("dls_over", new androidx.room.util.TableInfo.Column("dls_over", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("issuperover", new androidx.room.util.TableInfo.Column("issuperover", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("previous_dls_over", new androidx.room.util.TableInfo.Column("previous_dls_over", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("is_dls_notused", new androidx.room.util.TableInfo.Column("is_dls_notused", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("dls_target", new androidx.room.util.TableInfo.Column("dls_target", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("abundent_state", new androidx.room.util.TableInfo.Column("abundent_state", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("freehit", new androidx.room.util.TableInfo.Column("freehit", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("resultstatus", new androidx.room.util.TableInfo.Column("resultstatus", "TEXT", false, 0));
        _columnsCricketMatchTable.put("wonbyruns", new androidx.room.util.TableInfo.Column("wonbyruns", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("dlsr1", new androidx.room.util.TableInfo.Column("dlsr1", "REAL", true, 0));
        _columnsCricketMatchTable.put("dlsr2", new androidx.room.util.TableInfo.Column("dlsr2", "REAL", true, 0));
        _columnsCricketMatchTable.put("matchpause", new androidx.room.util.TableInfo.Column("matchpause", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("istournamentmatch", new androidx.room.util.TableInfo.Column("istournamentmatch", "INTEGER", false, 0));
        _columnsCricketMatchTable.put("matchpausereason", new androidx.room.util.TableInfo.Column("matchpausereason", "TEXT", false, 0));
        _columnsCricketMatchTable.put("secondinningdlscount", new androidx.room.util.TableInfo.Column("secondinningdlscount", "INTEGER", true, 0));
        _columnsCricketMatchTable.put("firstInningDlsCount", new androidx.room.util.TableInfo.Column("firstInningDlsCount", "INTEGER", true, 0));
        // Empty sets: CricketMatchTable references no table and has no secondary index, though six
        // other tables reference it.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCricketMatchTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCricketMatchTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoCricketMatchTable = new androidx.room.util.TableInfo("CricketMatchTable", _columnsCricketMatchTable, _foreignKeysCricketMatchTable, _indicesCricketMatchTable);
        final androidx.room.util.TableInfo _existingCricketMatchTable = androidx.room.util.TableInfo.read(_db, "CricketMatchTable");
        if (! _infoCricketMatchTable.equals(_existingCricketMatchTable)) {
          throw new IllegalStateException("Migration didn't properly handle CricketMatchTable(com.drasato.mlc.RoomDB.entities.CricketMatchTable).\n"
                  + " Expected:\n" + _infoCricketMatchTable + "\n"
                  + " Found:\n" + _existingCricketMatchTable);
        }
        // Seven columns plus the matchId foreign key and index, as declared in createAllTables.
        // The id key is expected at primary key position 1.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCricketMatchOfficialTable = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsCricketMatchOfficialTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCricketMatchOfficialTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsCricketMatchOfficialTable.put("userId", new androidx.room.util.TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsCricketMatchOfficialTable.put("role", new androidx.room.util.TableInfo.Column("role", "TEXT", false, 0));
        _columnsCricketMatchOfficialTable.put("is_active", new androidx.room.util.TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnsCricketMatchOfficialTable.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsCricketMatchOfficialTable.put("avatar", new androidx.room.util.TableInfo.Column("avatar", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCricketMatchOfficialTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        // Expected link from matchId to CricketMatchTable.matchId. If a migration rebuilt this
        // table without the REFERENCES clause, the foreign key sets would differ and validation
        // would throw.
        _foreignKeysCricketMatchOfficialTable.add(new androidx.room.util.TableInfo.ForeignKey("CricketMatchTable", "NO ACTION", "NO ACTION", Arrays.asList("matchId"), Arrays.asList("matchId")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCricketMatchOfficialTable = new HashSet<androidx.room.util.TableInfo.Index>(1);
        _indicesCricketMatchOfficialTable.add(new androidx.room.util.TableInfo.Index("index_CricketMatchOfficialTable_matchId", false, Arrays.asList("matchId")));
        final androidx.room.util.TableInfo _infoCricketMatchOfficialTable = new androidx.room.util.TableInfo("CricketMatchOfficialTable", _columnsCricketMatchOfficialTable, _foreignKeysCricketMatchOfficialTable, _indicesCricketMatchOfficialTable);
        final androidx.room.util.TableInfo _existingCricketMatchOfficialTable = androidx.room.util.TableInfo.read(_db, "CricketMatchOfficialTable");
        if (! _infoCricketMatchOfficialTable.equals(_existingCricketMatchOfficialTable)) {
          throw new IllegalStateException("Migration didn't properly handle CricketMatchOfficialTable(com.drasato.mlc.RoomDB.entities.CricketMatchOfficialTable).\n"
                  + " Expected:\n" + _infoCricketMatchOfficialTable + "\n"
                  + " Found:\n" + _existingCricketMatchOfficialTable);
        }
        // Fourteen columns; is_keeper is the only nullable integer, and the other INTEGER columns
        // are NOT NULL.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCricketMatchPlayersTable = new HashMap<String, androidx.room.util.TableInfo.Column>(14);
        _columnsCricketMatchPlayersTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCricketMatchPlayersTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsCricketMatchPlayersTable.put("tournamentId", new androidx.room.util.TableInfo.Column("tournamentId", "INTEGER", true, 0));
        _columnsCricketMatchPlayersTable.put("teamId", new androidx.room.util.TableInfo.Column("teamId", "INTEGER", true, 0));
        _columnsCricketMatchPlayersTable.put("playerId", new androidx.room.util.TableInfo.Column("playerId", "INTEGER", true, 0));
        _columnsCricketMatchPlayersTable.put("playerName", new androidx.room.util.TableInfo.Column("playerName", "TEXT", false, 0));
        _columnsCricketMatchPlayersTable.put("playerRole", new androidx.room.util.TableInfo.Column("playerRole", "TEXT", false, 0));
        _columnsCricketMatchPlayersTable.put("playerUserId", new androidx.room.util.TableInfo.Column("playerUserId", "INTEGER", true, 0));
        _columnsCricketMatchPlayersTable.put("isCaptain", new androidx.room.util.TableInfo.Column("isCaptain", "INTEGER", true, 0));
        _columnsCricketMatchPlayersTable.put("isViceCaptain", new androidx.room.util.TableInfo.Column("isViceCaptain", "INTEGER", true, 0));
        _columnsCricketMatchPlayersTable.put("isWicketKeeper", new androidx.room.util.TableInfo.Column("isWicketKeeper", "INTEGER", true, 0));
        _columnsCricketMatchPlayersTable.put("is_keeper", new androidx.room.util.TableInfo.Column("is_keeper", "INTEGER", false, 0));
        _columnsCricketMatchPlayersTable.put("retired_string", new androidx.room.util.TableInfo.Column("retired_string", "TEXT", false, 0));
        _columnsCricketMatchPlayersTable.put("player_type", new androidx.room.util.TableInfo.Column("player_type", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCricketMatchPlayersTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        // Same matchId foreign key as the officials table, with NO ACTION on both delete and
        // update.
        _foreignKeysCricketMatchPlayersTable.add(new androidx.room.util.TableInfo.ForeignKey("CricketMatchTable", "NO ACTION", "NO ACTION", Arrays.asList("matchId"), Arrays.asList("matchId")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCricketMatchPlayersTable = new HashSet<androidx.room.util.TableInfo.Index>(1);
        _indicesCricketMatchPlayersTable.add(new androidx.room.util.TableInfo.Index("index_CricketMatchPlayersTable_matchId", false, Arrays.asList("matchId")));
        final androidx.room.util.TableInfo _infoCricketMatchPlayersTable = new androidx.room.util.TableInfo("CricketMatchPlayersTable", _columnsCricketMatchPlayersTable, _foreignKeysCricketMatchPlayersTable, _indicesCricketMatchPlayersTable);
        final androidx.room.util.TableInfo _existingCricketMatchPlayersTable = androidx.room.util.TableInfo.read(_db, "CricketMatchPlayersTable");
        if (! _infoCricketMatchPlayersTable.equals(_existingCricketMatchPlayersTable)) {
          throw new IllegalStateException("Migration didn't properly handle CricketMatchPlayersTable(com.drasato.mlc.RoomDB.entities.CricketMatchPlayersTable).\n"
                  + " Expected:\n" + _infoCricketMatchPlayersTable + "\n"
                  + " Found:\n" + _existingCricketMatchPlayersTable);
        }
        // Eighteen columns; overs and total_overs are nullable TEXT, and every other column is NOT
        // NULL.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMatchInningsTable = new HashMap<String, androidx.room.util.TableInfo.Column>(18);
        _columnsMatchInningsTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMatchInningsTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("teamId", new androidx.room.util.TableInfo.Column("teamId", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("inningId", new androidx.room.util.TableInfo.Column("inningId", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("inning_number", new androidx.room.util.TableInfo.Column("inning_number", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("total_score", new androidx.room.util.TableInfo.Column("total_score", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("overs", new androidx.room.util.TableInfo.Column("overs", "TEXT", false, 0));
        _columnsMatchInningsTable.put("over_limit", new androidx.room.util.TableInfo.Column("over_limit", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("total_balls", new androidx.room.util.TableInfo.Column("total_balls", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("total_overs", new androidx.room.util.TableInfo.Column("total_overs", "TEXT", false, 0));
        _columnsMatchInningsTable.put("wickets", new androidx.room.util.TableInfo.Column("wickets", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("wides", new androidx.room.util.TableInfo.Column("wides", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("noballs", new androidx.room.util.TableInfo.Column("noballs", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("byes", new androidx.room.util.TableInfo.Column("byes", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("lbyes", new androidx.room.util.TableInfo.Column("lbyes", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("target", new androidx.room.util.TableInfo.Column("target", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("inningCompleted", new androidx.room.util.TableInfo.Column("inningCompleted", "INTEGER", true, 0));
        _columnsMatchInningsTable.put("isdlsUsed", new androidx.room.util.TableInfo.Column("isdlsUsed", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMatchInningsTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        _foreignKeysMatchInningsTable.add(new androidx.room.util.TableInfo.ForeignKey("CricketMatchTable", "NO ACTION", "NO ACTION", Arrays.asList("matchId"), Arrays.asList("matchId")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMatchInningsTable = new HashSet<androidx.room.util.TableInfo.Index>(1);
        _indicesMatchInningsTable.add(new androidx.room.util.TableInfo.Index("index_MatchInningsTable_matchId", false, Arrays.asList("matchId")));
        final androidx.room.util.TableInfo _infoMatchInningsTable = new androidx.room.util.TableInfo("MatchInningsTable", _columnsMatchInningsTable, _foreignKeysMatchInningsTable, _indicesMatchInningsTable);
        final androidx.room.util.TableInfo _existingMatchInningsTable = androidx.room.util.TableInfo.read(_db, "MatchInningsTable");
        if (! _infoMatchInningsTable.equals(_existingMatchInningsTable)) {
          throw new IllegalStateException("Migration didn't properly handle MatchInningsTable(com.drasato.mlc.RoomDB.entities.MatchInningsTable).\n"
                  + " Expected:\n" + _infoMatchInningsTable + "\n"
                  + " Found:\n" + _existingMatchInningsTable);
        }
        // Nineteen columns and empty foreign key and index sets: the batting table is expected to
        // stand alone apart from its own id key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMatchBattingPlayerScoresTable = new HashMap<String, androidx.room.util.TableInfo.Column>(19);
        _columnsMatchBattingPlayerScoresTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMatchBattingPlayerScoresTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("match_inning_id", new androidx.room.util.TableInfo.Column("match_inning_id", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("player_id", new androidx.room.util.TableInfo.Column("player_id", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("playerName", new androidx.room.util.TableInfo.Column("playerName", "TEXT", false, 0));
        _columnsMatchBattingPlayerScoresTable.put("playerUserId", new androidx.room.util.TableInfo.Column("playerUserId", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("total_runs", new androidx.room.util.TableInfo.Column("total_runs", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("fours", new androidx.room.util.TableInfo.Column("fours", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("sixes", new androidx.room.util.TableInfo.Column("sixes", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("ball", new androidx.room.util.TableInfo.Column("ball", "INTEGER", true, 0));
        // strike_rate is the only REAL column expected in this table.
        _columnsMatchBattingPlayerScoresTable.put("strike_rate", new androidx.room.util.TableInfo.Column("strike_rate", "REAL", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("bowled_by", new androidx.room.util.TableInfo.Column("bowled_by", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("assist_by", new androidx.room.util.TableInfo.Column("assist_by", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("out_by", new androidx.room.util.TableInfo.Column("out_by", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("wicketTypeId", new androidx.room.util.TableInfo.Column("wicketTypeId", "INTEGER", true, 0));
        _columnsMatchBattingPlayerScoresTable.put("wicketTypeName", new androidx.room.util.TableInfo.Column("wicketTypeName", "TEXT", false, 0));
        _columnsMatchBattingPlayerScoresTable.put("replaceWith", new androidx.room.util.TableInfo.Column("replaceWith", "TEXT", false, 0));
        _columnsMatchBattingPlayerScoresTable.put("replaceReason", new androidx.room.util.TableInfo.Column("replaceReason", "TEXT", false, 0));
        _columnsMatchBattingPlayerScoresTable.put("onStrikeStatus", new androidx.room.util.TableInfo.Column("onStrikeStatus", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMatchBattingPlayerScoresTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMatchBattingPlayerScoresTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoMatchBattingPlayerScoresTable = new androidx.room.util.TableInfo("MatchBattingPlayerScoresTable", _columnsMatchBattingPlayerScoresTable, _foreignKeysMatchBattingPlayerScoresTable, _indicesMatchBattingPlayerScoresTable);
        final androidx.room.util.TableInfo _existingMatchBattingPlayerScoresTable = androidx.room.util.TableInfo.read(_db, "MatchBattingPlayerScoresTable");
        if (! _infoMatchBattingPlayerScoresTable.equals(_existingMatchBattingPlayerScoresTable)) {
          throw new IllegalStateException("Migration didn't properly handle MatchBattingPlayerScoresTable(com.drasato.mlc.RoomDB.entities.MatchBattingPlayerScoresTable).\n"
                  + " Expected:\n" + _infoMatchBattingPlayerScoresTable + "\n"
                  + " Found:\n" + _existingMatchBattingPlayerScoresTable);
        }
        // Nineteen columns and no expected constraints; over is nullable TEXT and er_rate is
        // expected as INTEGER.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMatchBowlingPlayerScoresTable = new HashMap<String, androidx.room.util.TableInfo.Column>(19);
        _columnsMatchBowlingPlayerScoresTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMatchBowlingPlayerScoresTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("match_inning_id", new androidx.room.util.TableInfo.Column("match_inning_id", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("player_id", new androidx.room.util.TableInfo.Column("player_id", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("playerName", new androidx.room.util.TableInfo.Column("playerName", "TEXT", false, 0));
        _columnsMatchBowlingPlayerScoresTable.put("playerUserId", new androidx.room.util.TableInfo.Column("playerUserId", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("over", new androidx.room.util.TableInfo.Column("over", "TEXT", false, 0));
        _columnsMatchBowlingPlayerScoresTable.put("maidens", new androidx.room.util.TableInfo.Column("maidens", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("runs", new androidx.room.util.TableInfo.Column("runs", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("wickets", new androidx.room.util.TableInfo.Column("wickets", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("fours", new androidx.room.util.TableInfo.Column("fours", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("sixes", new androidx.room.util.TableInfo.Column("sixes", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("ball", new androidx.room.util.TableInfo.Column("ball", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("er_rate", new androidx.room.util.TableInfo.Column("er_rate", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("wide_balls", new androidx.room.util.TableInfo.Column("wide_balls", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("no_balls", new androidx.room.util.TableInfo.Column("no_balls", "INTEGER", true, 0));
        _columnsMatchBowlingPlayerScoresTable.put("replaceWith", new androidx.room.util.TableInfo.Column("replaceWith", "TEXT", false, 0));
        _columnsMatchBowlingPlayerScoresTable.put("replaceReason", new androidx.room.util.TableInfo.Column("replaceReason", "TEXT", false, 0));
        _columnsMatchBowlingPlayerScoresTable.put("onStrikeStatus", new androidx.room.util.TableInfo.Column("onStrikeStatus", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMatchBowlingPlayerScoresTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMatchBowlingPlayerScoresTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoMatchBowlingPlayerScoresTable = new androidx.room.util.TableInfo("MatchBowlingPlayerScoresTable", _columnsMatchBowlingPlayerScoresTable, _foreignKeysMatchBowlingPlayerScoresTable, _indicesMatchBowlingPlayerScoresTable);
        final androidx.room.util.TableInfo _existingMatchBowlingPlayerScoresTable = androidx.room.util.TableInfo.read(_db, "MatchBowlingPlayerScoresTable");
        if (! _infoMatchBowlingPlayerScoresTable.equals(_existingMatchBowlingPlayerScoresTable)) {
          throw new IllegalStateException("Migration didn't properly handle MatchBowlingPlayerScoresTable(com.drasato.mlc.RoomDB.entities.MatchBowlingPlayerScoresTable).\n"
                  + " Expected:\n" + _infoMatchBowlingPlayerScoresTable + "\n"
                  + " Found:\n" + _existingMatchBowlingPlayerScoresTable);
        }
        // Twenty-seven columns with ball_id as the key at position 1. extra_type, partnership and
        // catch_dropped_by are the only nullable ones.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCricketMatchBallsTable = new HashMap<String, androidx.room.util.TableInfo.Column>(27);
        _columnsCricketMatchBallsTable.put("ball_id", new androidx.room.util.TableInfo.Column("ball_id", "INTEGER", true, 1));
        _columnsCricketMatchBallsTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("eventId", new androidx.room.util.TableInfo.Column("eventId", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("match_inning_id", new androidx.room.util.TableInfo.Column("match_inning_id", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("over_id", new androidx.room.util.TableInfo.Column("over_id", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("bowled_by", new androidx.room.util.TableInfo.Column("bowled_by", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("off_strike_bowler", new androidx.room.util.TableInfo.Column("off_strike_bowler", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("on_strike_bowler", new androidx.room.util.TableInfo.Column("on_strike_bowler", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("batsman", new androidx.room.util.TableInfo.Column("batsman", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("non_striker", new androidx.room.util.TableInfo.Column("non_striker", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("ball_number", new androidx.room.util.TableInfo.Column("ball_number", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("team_runs", new androidx.room.util.TableInfo.Column("team_runs", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("runs", new androidx.room.util.TableInfo.Column("runs", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("wicketType", new androidx.room.util.TableInfo.Column("wicketType", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("four", new androidx.room.util.TableInfo.Column("four", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("six", new androidx.room.util.TableInfo.Column("six", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("extras", new androidx.room.util.TableInfo.Column("extras", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("extra_type", new androidx.room.util.TableInfo.Column("extra_type", "TEXT", false, 0));
        _columnsCricketMatchBallsTable.put("scoring_area", new androidx.room.util.TableInfo.Column("scoring_area", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("bowling_length", new androidx.room.util.TableInfo.Column("bowling_length", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("out_by", new androidx.room.util.TableInfo.Column("out_by", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("assist_by", new androidx.room.util.TableInfo.Column("assist_by", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("non_striker_out", new androidx.room.util.TableInfo.Column("non_striker_out", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("is_out", new androidx.room.util.TableInfo.Column("is_out", "INTEGER", true, 0));
        _columnsCricketMatchBallsTable.put("partnership", new androidx.room.util.TableInfo.Column("partnership", "TEXT", false, 0));
        _columnsCricketMatchBallsTable.put("catch_dropped_by", new androidx.room.util.TableInfo.Column("catch_dropped_by", "TEXT", false, 0));
        _columnsCricketMatchBallsTable.put("is_dls", new androidx.room.util.TableInfo.Column("is_dls", "INTEGER", true, 0));
        // Only matchId carries a foreign key, even though the table also stores eventId and
        // match_inning_id.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCricketMatchBallsTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        _foreignKeysCricketMatchBallsTable.add(new androidx.room.util.TableInfo.ForeignKey("CricketMatchTable", "NO ACTION", "NO ACTION", Arrays.asList("matchId"), Arrays.asList("matchId")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCricketMatchBallsTable = new HashSet<androidx.room.util.TableInfo.Index>(1);
        _indicesCricketMatchBallsTable.add(new androidx.room.util.TableInfo.Index("index_CricketMatchBallsTable_matchId", false, Arrays.asList("matchId")));
        final androidx.room.util.TableInfo _infoCricketMatchBallsTable = new androidx.room.util.TableInfo("CricketMatchBallsTable", _columnsCricketMatchBallsTable, _foreignKeysCricketMatchBallsTable, _indicesCricketMatchBallsTable);
        final androidx.room.util.TableInfo _existingCricketMatchBallsTable = androidx.room.util.TableInfo.read(_db, "CricketMatchBallsTable");
        if (! _infoCricketMatchBallsTable.equals(_existingCricketMatchBallsTable)) {
          throw new IllegalStateException("Migration didn't properly handle CricketMatchBallsTable(com.drasato.mlc.RoomDB.entities.CricketMatchBallsTable).\n"
                  + " Expected:\n" + _infoCricketMatchBallsTable + "\n"
                  + " Found:\n" + _existingCricketMatchBallsTable);
        }
        // Five NOT NULL integer columns and no constraints besides the id key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCurrentBowlerDetailsTable = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsCurrentBowlerDetailsTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCurrentBowlerDetailsTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsCurrentBowlerDetailsTable.put("match_inning_id", new androidx.room.util.TableInfo.Column("match_inning_id", "INTEGER", true, 0));
        _columnsCurrentBowlerDetailsTable.put("offAttack", new androidx.room.util.TableInfo.Column("offAttack", "INTEGER", true, 0));
        _columnsCurrentBowlerDetailsTable.put("onAttack", new androidx.room.util.TableInfo.Column("onAttack", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCurrentBowlerDetailsTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCurrentBowlerDetailsTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoCurrentBowlerDetailsTable = new androidx.room.util.TableInfo("CurrentBowlerDetailsTable", _columnsCurrentBowlerDetailsTable, _foreignKeysCurrentBowlerDetailsTable, _indicesCurrentBowlerDetailsTable);
        final androidx.room.util.TableInfo _existingCurrentBowlerDetailsTable = androidx.room.util.TableInfo.read(_db, "CurrentBowlerDetailsTable");
        if (! _infoCurrentBowlerDetailsTable.equals(_existingCurrentBowlerDetailsTable)) {
          throw new IllegalStateException("Migration didn't properly handle CurrentBowlerDetailsTable(com.drasato.mlc.RoomDB.entities.CurrentBowlerDetailsTable).\n"
                  + " Expected:\n" + _infoCurrentBowlerDetailsTable + "\n"
                  + " Found:\n" + _existingCurrentBowlerDetailsTable);
        }
        // Seven columns; inningId is the one nullable integer, matching its plain INTEGER
        // declaration.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCricketMatchEventsTable = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsCricketMatchEventsTable.put("event_id", new androidx.room.util.TableInfo.Column("event_id", "INTEGER", true, 1));
        _columnsCricketMatchEventsTable.put("event_type", new androidx.room.util.TableInfo.Column("event_type", "TEXT", false, 0));
        _columnsCricketMatchEventsTable.put("scoring", new androidx.room.util.TableInfo.Column("scoring", "TEXT", false, 0));
        _columnsCricketMatchEventsTable.put("inningId", new androidx.room.util.TableInfo.Column("inningId", "INTEGER", false, 0));
        _columnsCricketMatchEventsTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsCricketMatchEventsTable.put("json", new androidx.room.util.TableInfo.Column("json", "TEXT", false, 0));
        _columnsCricketMatchEventsTable.put("syncStatus", new androidx.room.util.TableInfo.Column("syncStatus", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCricketMatchEventsTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        _foreignKeysCricketMatchEventsTable.add(new androidx.room.util.TableInfo.ForeignKey("CricketMatchTable", "NO ACTION", "NO ACTION", Arrays.asList("matchId"), Arrays.asList("matchId")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCricketMatchEventsTable = new HashSet<androidx.room.util.TableInfo.Index>(1);
        _indicesCricketMatchEventsTable.add(new androidx.room.util.TableInfo.Index("index_CricketMatchEventsTable_matchId", false, Arrays.asList("matchId")));
        final androidx.room.util.TableInfo _infoCricketMatchEventsTable = new androidx.room.util.TableInfo("CricketMatchEventsTable", _columnsCricketMatchEventsTable, _foreignKeysCricketMatchEventsTable, _indicesCricketMatchEventsTable);
        final androidx.room.util.TableInfo _existingCricketMatchEventsTable = androidx.room.util.TableInfo.read(_db, "CricketMatchEventsTable");
        if (! _infoCricketMatchEventsTable.equals(_existingCricketMatchEventsTable)) {
          throw new IllegalStateException("Migration didn't properly handle CricketMatchEventsTable(com.drasato.mlc.RoomDB.entities.CricketMatchEventsTable).\n"
                  + " Expected:\n" + _infoCricketMatchEventsTable + "\n"
                  + " Found:\n" + _existingCricketMatchEventsTable);
        }
        // Four columns; resource is TEXT and nullable, while balls_left and wickets_lost are
        // required integers.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsDLSTable = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsDLSTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDLSTable.put("balls_left", new androidx.room.util.TableInfo.Column("balls_left", "INTEGER", true, 0));
        _columnsDLSTable.put("wickets_lost", new androidx.room.util.TableInfo.Column("wickets_lost", "INTEGER", true, 0));
        _columnsDLSTable.put("resource", new androidx.room.util.TableInfo.Column("resource", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysDLSTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesDLSTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoDLSTable = new androidx.room.util.TableInfo("DLSTable", _columnsDLSTable, _foreignKeysDLSTable, _indicesDLSTable);
        final androidx.room.util.TableInfo _existingDLSTable = androidx.room.util.TableInfo.read(_db, "DLSTable");
        if (! _infoDLSTable.equals(_existingDLSTable)) {
          throw new IllegalStateException("Migration didn't properly handle DLSTable(com.drasato.mlc.RoomDB.entities.DLSTable).\n"
                  + " Expected:\n" + _infoDLSTable + "\n"
                  + " Found:\n" + _existingDLSTable);
        }
        // Eighteen columns, all NOT NULL except overs; r1 and r2 are the REAL columns.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsDlsUndoTable = new HashMap<String, androidx.room.util.TableInfo.Column>(18);
        _columnsDlsUndoTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDlsUndoTable.put("ball_number", new androidx.room.util.TableInfo.Column("ball_number", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("is_dls", new androidx.room.util.TableInfo.Column("is_dls", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("is_dls_inning", new androidx.room.util.TableInfo.Column("is_dls_inning", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("match_inning_id", new androidx.room.util.TableInfo.Column("match_inning_id", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("overs", new androidx.room.util.TableInfo.Column("overs", "TEXT", false, 0));
        _columnsDlsUndoTable.put("overLimit", new androidx.room.util.TableInfo.Column("overLimit", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("wicket", new androidx.room.util.TableInfo.Column("wicket", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("r1", new androidx.room.util.TableInfo.Column("r1", "REAL", true, 0));
        _columnsDlsUndoTable.put("r2", new androidx.room.util.TableInfo.Column("r2", "REAL", true, 0));
        _columnsDlsUndoTable.put("dls_over", new androidx.room.util.TableInfo.Column("dls_over", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("dlstarget", new androidx.room.util.TableInfo.Column("dlstarget", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("target", new androidx.room.util.TableInfo.Column("target", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("preball", new androidx.room.util.TableInfo.Column("preball", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("dlscount", new androidx.room.util.TableInfo.Column("dlscount", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("secondinningdlscount", new androidx.room.util.TableInfo.Column("secondinningdlscount", "INTEGER", true, 0));
        _columnsDlsUndoTable.put("firstInningDlsCount", new androidx.room.util.TableInfo.Column("firstInningDlsCount", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysDlsUndoTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesDlsUndoTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoDlsUndoTable = new androidx.room.util.TableInfo("DlsUndoTable", _columnsDlsUndoTable, _foreignKeysDlsUndoTable, _indicesDlsUndoTable);
        final androidx.room.util.TableInfo _existingDlsUndoTable = androidx.room.util.TableInfo.read(_db, "DlsUndoTable");
        if (! _infoDlsUndoTable.equals(_existingDlsUndoTable)) {
          throw new IllegalStateException("Migration didn't properly handle DlsUndoTable(com.drasato.mlc.RoomDB.entities.DlsUndoTable).\n"
                  + " Expected:\n" + _infoDlsUndoTable + "\n"
                  + " Found:\n" + _existingDlsUndoTable);
        }
        // Eight NOT NULL integer columns with no foreign key or index.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAddExtraRunsTable = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
        _columnsAddExtraRunsTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAddExtraRunsTable.put("ball_number", new androidx.room.util.TableInfo.Column("ball_number", "INTEGER", true, 0));
        _columnsAddExtraRunsTable.put("match_inning_id", new androidx.room.util.TableInfo.Column("match_inning_id", "INTEGER", true, 0));
        _columnsAddExtraRunsTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsAddExtraRunsTable.put("teamid", new androidx.room.util.TableInfo.Column("teamid", "INTEGER", true, 0));
        _columnsAddExtraRunsTable.put("team_no", new androidx.room.util.TableInfo.Column("team_no", "INTEGER", true, 0));
        _columnsAddExtraRunsTable.put("extra_runs", new androidx.room.util.TableInfo.Column("extra_runs", "INTEGER", true, 0));
        _columnsAddExtraRunsTable.put("previous_score", new androidx.room.util.TableInfo.Column("previous_score", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAddExtraRunsTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesAddExtraRunsTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoAddExtraRunsTable = new androidx.room.util.TableInfo("AddExtraRunsTable", _columnsAddExtraRunsTable, _foreignKeysAddExtraRunsTable, _indicesAddExtraRunsTable);
        final androidx.room.util.TableInfo _existingAddExtraRunsTable = androidx.room.util.TableInfo.read(_db, "AddExtraRunsTable");
        if (! _infoAddExtraRunsTable.equals(_existingAddExtraRunsTable)) {
          throw new IllegalStateException("Migration didn't properly handle AddExtraRunsTable(com.drasato.mlc.RoomDB.entities.AddExtraRunsTable).\n"
                  + " Expected:\n" + _infoAddExtraRunsTable + "\n"
                  + " Found:\n" + _existingAddExtraRunsTable);
        }
        // Identical in shape to the CricketMatchPlayersTable check, including the matchId foreign
        // key and index, so a migration must keep both tables in step.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCricketMatchExtraPlayersTable = new HashMap<String, androidx.room.util.TableInfo.Column>(14);
        _columnsCricketMatchExtraPlayersTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCricketMatchExtraPlayersTable.put("matchId", new androidx.room.util.TableInfo.Column("matchId", "INTEGER", true, 0));
        _columnsCricketMatchExtraPlayersTable.put("tournamentId", new androidx.room.util.TableInfo.Column("tournamentId", "INTEGER", true, 0));
        _columnsCricketMatchExtraPlayersTable.put("teamId", new androidx.room.util.TableInfo.Column("teamId", "INTEGER", true, 0));
        _columnsCricketMatchExtraPlayersTable.put("playerId", new androidx.room.util.TableInfo.Column("playerId", "INTEGER", true, 0));
        _columnsCricketMatchExtraPlayersTable.put("playerName", new androidx.room.util.TableInfo.Column("playerName", "TEXT", false, 0));
        _columnsCricketMatchExtraPlayersTable.put("playerRole", new androidx.room.util.TableInfo.Column("playerRole", "TEXT", false, 0));
        _columnsCricketMatchExtraPlayersTable.put("playerUserId", new androidx.room.util.TableInfo.Column("playerUserId", "INTEGER", true, 0));
        _columnsCricketMatchExtraPlayersTable.put("isCaptain", new androidx.room.util.TableInfo.Column("isCaptain", "INTEGER", true, 0));
        _columnsCricketMatchExtraPlayersTable.put("isViceCaptain", new androidx.room.util.TableInfo.Column("isViceCaptain", "INTEGER", true, 0));
        _columnsCricketMatchExtraPlayersTable.put("isWicketKeeper", new androidx.room.util.TableInfo.Column("isWicketKeeper", "INTEGER", true, 0));
        _columnsCricketMatchExtraPlayersTable.put("is_keeper", new androidx.room.util.TableInfo.Column("is_keeper", "INTEGER", false, 0));
        _columnsCricketMatchExtraPlayersTable.put("retired_string", new androidx.room.util.TableInfo.Column("retired_string", "TEXT", false, 0));
        _columnsCricketMatchExtraPlayersTable.put("player_type", new androidx.room.util.TableInfo.Column("player_type", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCricketMatchExtraPlayersTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        _foreignKeysCricketMatchExtraPlayersTable.add(new androidx.room.util.TableInfo.ForeignKey("CricketMatchTable", "NO ACTION", "NO ACTION", Arrays.asList("matchId"), Arrays.asList("matchId")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCricketMatchExtraPlayersTable = new HashSet<androidx.room.util.TableInfo.Index>(1);
        _indicesCricketMatchExtraPlayersTable.add(new androidx.room.util.TableInfo.Index("index_CricketMatchExtraPlayersTable_matchId", false, Arrays.asList("matchId")));
        final androidx.room.util.TableInfo _infoCricketMatchExtraPlayersTable = new androidx.room.util.TableInfo("CricketMatchExtraPlayersTable", _columnsCricketMatchExtraPlayersTable, _foreignKeysCricketMatchExtraPlayersTable, _indicesCricketMatchExtraPlayersTable);
        final androidx.room.util.TableInfo _existingCricketMatchExtraPlayersTable = androidx.room.util.TableInfo.read(_db, "CricketMatchExtraPlayersTable");
        if (! _infoCricketMatchExtraPlayersTable.equals(_existingCricketMatchExtraPlayersTable)) {
          throw new IllegalStateException("Migration didn't properly handle CricketMatchExtraPlayersTable(com.drasato.mlc.RoomDB.entities.CricketMatchExtraPlayersTable).\n"
                  + " Expected:\n" + _infoCricketMatchExtraPlayersTable + "\n"
                  + " Found:\n" + _existingCricketMatchExtraPlayersTable);
        }
        // Fifteen columns; has_more is the one nullable integer, and current_pageno is required.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFriendUserTable = new HashMap<String, androidx.room.util.TableInfo.Column>(15);
        _columnsFriendUserTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFriendUserTable.put("userid", new androidx.room.util.TableInfo.Column("userid", "INTEGER", true, 0));
        _columnsFriendUserTable.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsFriendUserTable.put("fname", new androidx.room.util.TableInfo.Column("fname", "TEXT", false, 0));
        _columnsFriendUserTable.put("lname", new androidx.room.util.TableInfo.Column("lname", "TEXT", false, 0));
        _columnsFriendUserTable.put("username", new androidx.room.util.TableInfo.Column("username", "TEXT", false, 0));
        _columnsFriendUserTable.put("dateofbirth", new androidx.room.util.TableInfo.Column("dateofbirth", "TEXT", false, 0));
        _columnsFriendUserTable.put("avatar", new androidx.room.util.TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsFriendUserTable.put("profile", new androidx.room.util.TableInfo.Column("profile", "TEXT", false, 0));
        _columnsFriendUserTable.put("profile_url", new androidx.room.util.TableInfo.Column("profile_url", "TEXT", false, 0));
        _columnsFriendUserTable.put("user_dob", new androidx.room.util.TableInfo.Column("user_dob", "TEXT", false, 0));
        _columnsFriendUserTable.put("lastupdate", new androidx.room.util.TableInfo.Column("lastupdate", "TEXT", false, 0));
        _columnsFriendUserTable.put("extrajosn", new androidx.room.util.TableInfo.Column("extrajosn", "TEXT", false, 0));
        _columnsFriendUserTable.put("current_pageno", new androidx.room.util.TableInfo.Column("current_pageno", "INTEGER", true, 0));
        _columnsFriendUserTable.put("has_more", new androidx.room.util.TableInfo.Column("has_more", "INTEGER", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFriendUserTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesFriendUserTable = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // true marks the userid index as unique. A migration that created it as a plain index
        // would fail this comparison even though the column list matches.
        _indicesFriendUserTable.add(new androidx.room.util.TableInfo.Index("index_FriendUserTable_userid", true, Arrays.asList("userid")));
        final androidx.room.util.TableInfo _infoFriendUserTable = new androidx.room.util.TableInfo("FriendUserTable", _columnsFriendUserTable, _foreignKeysFriendUserTable, _indicesFriendUserTable);
        final androidx.room.util.TableInfo _existingFriendUserTable = androidx.room.util.TableInfo.read(_db, "FriendUserTable");
        if (! _infoFriendUserTable.equals(_existingFriendUserTable)) {
          throw new IllegalStateException("Migration didn't properly handle FriendUserTable(com.drasato.mlc.RoomDB.entities.FriendUserTable).\n"
                  + " Expected:\n" + _infoFriendUserTable + "\n"
                  + " Found:\n" + _existingFriendUserTable);
        }
      }

      // Nothing runs after migrations besides validation. This schema has no FTS tables whose sync
      // triggers would need rebuilding here.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "509230e7c90fd0fe10e4c62fe3d9ce6e", "406863cc9f90e9395e64b5686be3e1af");
    // The builder takes the application context from the Room configuration. A null config.name,
    // as with an in-memory builder, makes the helper keep the database in memory instead of in a
    // file.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    // Attaches the RoomOpenHelper, so create, upgrade, downgrade and open events on the file all
    // pass through the delegate above.
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _configuration = _sqliteConfigBuilder.build();
    // The factory comes from the Room configuration: the framework SQLite helper by default, or
    // whatever factory was set on the builder. Creating the helper does not open the file.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_configuration);
    return _helper;
  }

  /**
   * Returns one MediaUploadDao typed as PostUploadRequestDao. The unlocked read skips the lock once
   * the field is set, and the second null check inside the lock stops two threads from each
   * building an instance.
   */
  @Override
  public PostUploadRequestDao getMediaUploadMasterDao() {
    if (_mediaUploadMasterDao != null) {
      return _mediaUploadMasterDao;
    } else {
      synchronized(this) {
        if(_mediaUploadMasterDao == null) {
          // The DAO receives this database rather than a raw connection, so its queries and
          // transactions go through the same open helper and invalidation tracker as every other
          // DAO.
          _mediaUploadMasterDao = new MediaUploadDao(this);
        }
        // Returning from inside the lock also covers the case where another thread built the
        // instance while this one waited, because the field is read again after the lock is taken.
        return _mediaUploadMasterDao;
      }
    }
  }

  /**
   * Builds one MediaUploadDetailsDao_Impl and returns it as a PlayerDao. Later calls take the fast
   * path: the volatile read finds the field set and skips the lock.
   */
  @Override
  public PlayerDao getMediaUploadDetailsDao() {
    if (_mediaUploadDetailsDao != null) {
      return _mediaUploadDetailsDao;
    } else {
      // Every getter locks on this same database instance, so first calls to different getters
      // wait for each other, as does any other code that synchronizes on the database.
      synchronized(this) {
        if(_mediaUploadDetailsDao == null) {
          _mediaUploadDetailsDao = new MediaUploadDetailsDao_Impl(this);
        }
        return _mediaUploadDetailsDao;
      }
    }
  }

  /**
   * Builds one CricketMatchDaoImpl and returns it as a CricketTeamDao. The first check lets later
   * calls skip the lock, and the second check, inside the lock, keeps two racing first calls from
   * building two instances.
   */
  @Override
  public CricketTeamDao getCricketMatchTableDao() {
    if (_cricketMatchTableDao != null) {
      return _cricketMatchTableDao;
    } else {
      synchronized(this) {
        if(_cricketMatchTableDao == null) {
          _cricketMatchTableDao = new CricketMatchDaoImpl(this);
        }
        return _cricketMatchTableDao;
      }
    }
  }

  /**
   * Returns the one CricketMatchOfficialDaoImpl, typed as CricketMatchOfficialDao and built lazily
   * on first call under the shared lock.
   */
  @Override
  public CricketMatchOfficialDao getCricketMatchOfficialsDao() {
    if (_cricketMatchOfficialsDao != null) {
      return _cricketMatchOfficialsDao;
    } else {
      synchronized(this) {
        if(_cricketMatchOfficialsDao == null) {
          _cricketMatchOfficialsDao = new CricketMatchOfficialDaoImpl(this);
        }
        return _cricketMatchOfficialsDao;
      }
    }
  }

  /**
   * Returns one CricketMatchPlayersDaoImpl typed as CricketMatchPlayersDao, created at most once.
   */
  @Override
  public CricketMatchPlayersDao getCricketMatchPlayersDao() {
    if (_cricketMatchPlayersDao != null) {
      // Once the field is set this branch is the only path taken, so the lock cost is paid only
      // while the DAO does not exist yet.
      return _cricketMatchPlayersDao;
    } else {
      synchronized(this) {
        if(_cricketMatchPlayersDao == null) {
          _cricketMatchPlayersDao = new CricketMatchPlayersDaoImpl(this);
        }
        return _cricketMatchPlayersDao;
      }
    }
  }

  /**
   * Returns one MatchInningsDaoImpl typed as MatchInningsDao, created at most once.
   */
  @Override
  public MatchInningsDao getCricketMatchInningsDao() {
    if (_cricketMatchInningsDao != null) {
      return _cricketMatchInningsDao;
    } else {
      synchronized(this) {
        if(_cricketMatchInningsDao == null) {
          // Construction runs while the lock is held, so a slow constructor also delays first
          // calls to the other getters.
          _cricketMatchInningsDao = new MatchInningsDaoImpl(this);
        }
        return _cricketMatchInningsDao;
      }
    }
  }

  /**
   * Returns the one MatchBattingPlayerScoresDaoImpl, built on first call under the shared lock and
   * cached in a volatile field for lock-free reads afterwards.
   */
  @Override
  public MatchBattingPlayerScoresDao getMatchBattingPlayerScoresDao() {
    if (_matchBattingPlayerScoresDao != null) {
      return _matchBattingPlayerScoresDao;
    } else {
      synchronized(this) {
        if(_matchBattingPlayerScoresDao == null) {
          _matchBattingPlayerScoresDao = new MatchBattingPlayerScoresDaoImpl(this);
        }
        return _matchBattingPlayerScoresDao;
      }
    }
  }

  /**
   * Returns the one MatchBowlingPlayerScoresDao_Impl, created lazily on first call and cached for
   * later calls.
   */
  @Override
  public MatchBowlingPlayerScoresDao getMatchBowlingPlayerScoresDao() {
    if (_matchBowlingPlayerScoresDao != null) {
      return _matchBowlingPlayerScoresDao;
    } else {
      synchronized(this) {
        if(_matchBowlingPlayerScoresDao == null) {
          _matchBowlingPlayerScoresDao = new MatchBowlingPlayerScoresDao_Impl(this);
        }
        return _matchBowlingPlayerScoresDao;
      }
    }
  }

  /**
   * Returns one CricketBallDaoImpl typed as CricketBallDao, created at most once.
   */
  @Override
  public CricketBallDao getCricketMatchBallsDao() {
    if (_cricketMatchBallsDao != null) {
      return _cricketMatchBallsDao;
    } else {
      synchronized(this) {
        if(_cricketMatchBallsDao == null) {
          // Like the other DAOs, this one gets the database instance, so ball writes can join a
          // transaction opened on the same database.
          _cricketMatchBallsDao = new CricketBallDaoImpl(this);
        }
        return _cricketMatchBallsDao;
      }
    }
  }

  /**
   * Builds one CurrentBowlerDaoImpl and hands it out as a MatchScoreDao. Callers can only reach
   * the MatchScoreDao methods unless they cast.
   */
  @Override
  public MatchScoreDao getCurrentBowlerDetailsDao() {
    if (_currentBowlerDetailsDao != null) {
      return _currentBowlerDetailsDao;
    } else {
      synchronized(this) {
        if(_currentBowlerDetailsDao == null) {
          _currentBowlerDetailsDao = new CurrentBowlerDaoImpl(this);
        }
        return _currentBowlerDetailsDao;
      }
    }
  }

  /**
   * Builds one CricketMatchEventDaoImpl and hands it out as a MatchCommonDao, created at most
   * once.
   */
  @Override
  public MatchCommonDao getCricketMatchEventsDao() {
    if (_cricketMatchEventsDao != null) {
      return _cricketMatchEventsDao;
    } else {
      synchronized(this) {
        if(_cricketMatchEventsDao == null) {
          _cricketMatchEventsDao = new CricketMatchEventDaoImpl(this);
        }
        return _cricketMatchEventsDao;
      }
    }
  }

  /**
   * Returns the one DlsDaoImpl, typed as DlsDao and built on first call under the shared lock.
   */
  @Override
  public DlsDao getDLSTableDao() {
    if (_dLSTableDao != null) {
      return _dLSTableDao;
    } else {
      synchronized(this) {
        if(_dLSTableDao == null) {
          _dLSTableDao = new DlsDaoImpl(this);
        }
        return _dLSTableDao;
      }
    }
  }

  /**
   * Builds one DlsUndoDao_Impl and returns it as an OverDetailsDao. Repeat calls return the same
   * object through the unlocked read.
   */
  @Override
  public OverDetailsDao getDlsUndoTableDao() {
    if (_dlsUndoTableDao != null) {
      return _dlsUndoTableDao;
    } else {
      synchronized(this) {
        if(_dlsUndoTableDao == null) {
          _dlsUndoTableDao = new DlsUndoDao_Impl(this);
        }
        return _dlsUndoTableDao;
      }
    }
  }

  /**
   * Returns one ExtraRunsDaoImpl typed as ExtraRunsDao, created at most once.
   */
  @Override
  public ExtraRunsDao getAddExtraRunsTableDao() {
    if (_addExtraRunsTableDao != null) {
      return _addExtraRunsTableDao;
    } else {
      synchronized(this) {
        if(_addExtraRunsTableDao == null) {
          // If the constructor throws, the field stays null and the next call tries to build the
          // DAO again.
          _addExtraRunsTableDao = new ExtraRunsDaoImpl(this);
        }
        return _addExtraRunsTableDao;
      }
    }
  }

  /**
   * Builds one CricketMatchExtraPlayersDaoImpl and returns it as a ScorecardDao. Every caller gets
   * the same instance, so any state the DAO keeps is shared across threads.
   */
  @Override
  public ScorecardDao getCricketMatchExtraPlayersDao() {
    if (_cricketMatchExtraPlayersDao != null) {
      return _cricketMatchExtraPlayersDao;
    } else {
      synchronized(this) {
        if(_cricketMatchExtraPlayersDao == null) {
          _cricketMatchExtraPlayersDao = new CricketMatchExtraPlayersDaoImpl(this);
        }
        return _cricketMatchExtraPlayersDao;
      }
    }
  }
}
