package com.drasato.mlc.RoomDB.room;

import androidx.room.RoomDatabase;

import com.drasato.mlc.cricket.dao.CricketBallDao;
import com.drasato.mlc.cricket.dao.CricketMatchOfficialDao;
import com.drasato.mlc.cricket.dao.CricketMatchPlayersDao;
import com.drasato.mlc.cricket.dao.CricketTeamDao;
import com.drasato.mlc.cricket.dao.DlsDao;
import com.drasato.mlc.cricket.dao.ExtraRunsDao;
import com.drasato.mlc.cricket.dao.MatchBattingPlayerScoresDao;
import com.drasato.mlc.cricket.dao.MatchBowlingPlayerScoresDao;
import com.drasato.mlc.cricket.dao.MatchCommonDao;
import com.drasato.mlc.cricket.dao.MatchInningsDao;
import com.drasato.mlc.cricket.dao.MatchScoreDao;
import com.drasato.mlc.cricket.dao.OverDetailsDao;
import com.drasato.mlc.cricket.dao.PlayerDao;
import com.drasato.mlc.cricket.dao.ScorecardDao;
import com.drasato.mlc.db.dao.PostUploadRequestDao;

/**
 * The app's Room database (file "FunngageDatabase"). Room builds FunngageDatabase_Impl, which
 * creates the tables and hands out one DAO per table through these getters.
 */
public abstract class FunngageDatabase extends RoomDatabase {

    public abstract PostUploadRequestDao getMediaUploadMasterDao();

    public abstract PlayerDao getMediaUploadDetailsDao();

    public abstract CricketTeamDao getCricketMatchTableDao();

    public abstract CricketMatchOfficialDao getCricketMatchOfficialsDao();

    public abstract CricketMatchPlayersDao getCricketMatchPlayersDao();

    public abstract MatchInningsDao getCricketMatchInningsDao();

    public abstract MatchBattingPlayerScoresDao getMatchBattingPlayerScoresDao();

    public abstract MatchBowlingPlayerScoresDao getMatchBowlingPlayerScoresDao();

    public abstract CricketBallDao getCricketMatchBallsDao();

    public abstract MatchScoreDao getCurrentBowlerDetailsDao();

    public abstract MatchCommonDao getCricketMatchEventsDao();

    public abstract DlsDao getDLSTableDao();

    public abstract OverDetailsDao getDlsUndoTableDao();

    public abstract ExtraRunsDao getAddExtraRunsTableDao();

    public abstract ScorecardDao getCricketMatchExtraPlayersDao();

    // The app's callers name each table's DAO after what they use it for. Each accessor below
    // hands out the DAO that stands for that table.

    /** Matches (CricketMatchTable). */
    public CricketTeamDao matchSummaryDao() { return getCricketMatchTableDao(); }

    public CricketTeamDao matchDao() { return getCricketMatchTableDao(); }

    public CricketTeamDao getMatchDao() { return getCricketMatchTableDao(); }

    public CricketTeamDao getCricketTeamDao() { return getCricketMatchTableDao(); }

    /** Match officials (CricketMatchOfficialTable). */
    public CricketMatchOfficialDao playerProfileDao() { return getCricketMatchOfficialsDao(); }

    public CricketMatchOfficialDao getPlayerProfileDao() { return getCricketMatchOfficialsDao(); }

    /** Officials are match rows that deleteMatchData must clear before the match row. */
    public CricketMatchOfficialDao fallOfWicketDao() { return getCricketMatchOfficialsDao(); }

    /** Innings (MatchInningsTable). */
    public MatchInningsDao inningsDao() { return getCricketMatchInningsDao(); }

    public MatchInningsDao inningsSummaryDao() { return getCricketMatchInningsDao(); }

    public MatchInningsDao getInningsSummaryDao() { return getCricketMatchInningsDao(); }

    /** Squad members of both teams (CricketMatchPlayersTable). */
    public CricketMatchPlayersDao squadMemberDao() { return getCricketMatchPlayersDao(); }

    public CricketMatchPlayersDao getSquadMemberDao() { return getCricketMatchPlayersDao(); }

    public CricketMatchPlayersDao squadDao() { return getCricketMatchPlayersDao(); }

    public CricketMatchPlayersDao teamPlayerDao() { return getCricketMatchPlayersDao(); }

    /** Extra players (CricketMatchExtraPlayersTable). */
    public ScorecardDao squadPlayerDao() { return getCricketMatchExtraPlayersDao(); }

    public ScorecardDao partnershipDao() { return getCricketMatchExtraPlayersDao(); }

    /** Batting scores, striker and non-striker included (MatchBattingPlayerScoresTable). */
    public MatchBattingPlayerScoresDao batterStatsDao() { return getMatchBattingPlayerScoresDao(); }

    public MatchBattingPlayerScoresDao currentBatsmanDao() { return getMatchBattingPlayerScoresDao(); }

    public MatchBattingPlayerScoresDao batsmanScoreDao() { return getMatchBattingPlayerScoresDao(); }

    public MatchBattingPlayerScoresDao battingDao() { return getMatchBattingPlayerScoresDao(); }

    /** Bowling scores (MatchBowlingPlayerScoresTable). */
    public MatchBowlingPlayerScoresDao bowlerStatsDao() { return getMatchBowlingPlayerScoresDao(); }

    public MatchBowlingPlayerScoresDao bowlerScoreDao() { return getMatchBowlingPlayerScoresDao(); }

    /** The current bowlers of an inning (CurrentBowlerDetailsTable). */
    public MatchScoreDao attackRecordDao() { return getCurrentBowlerDetailsDao(); }

    /** Balls (CricketMatchBallsTable). */
    public CricketBallDao ballEventDao() { return getCricketMatchBallsDao(); }

    /** Scoring events waiting to be synced (CricketMatchEventsTable). */
    public MatchCommonDao eventSyncDao() { return getCricketMatchEventsDao(); }

    public MatchCommonDao matchEventDao() { return getCricketMatchEventsDao(); }

    public MatchCommonDao getUploadChunkDao() { return getCricketMatchEventsDao(); }

    /** DLS resources (DLSTable) and the DLS undo rows (DlsUndoTable). */
    public DlsDao dlsTableDao() { return getDLSTableDao(); }

    public OverDetailsDao overDao() { return getDlsUndoTableDao(); }

    /** Pending posts (MediaUploadMasterTable) and their media files (MediaUploadDetailsTable). */
    public PostUploadRequestDao postUploadRequestDao() { return getMediaUploadMasterDao(); }

    public PostUploadRequestDao getUploadDao() { return getMediaUploadMasterDao(); }

    public PostUploadRequestDao mediaUploadMasterDao() { return getMediaUploadMasterDao(); }

    public PlayerDao matchPlayerDao() { return getMediaUploadDetailsDao(); }

    public PlayerDao mediaUploadDetailsDao() { return getMediaUploadDetailsDao(); }

    /**
     * The user's cached rows (FriendUserTable), cleared on sign-out or an expired session. The
     * scoring and upload tables are left alone.
     */
    public CacheDao cacheDao() {
        return () -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM FriendUserTable");
    }

    public CacheDao offlineDao() { return cacheDao(); }

    public CacheDao dataDao() { return cacheDao(); }

    public CacheDao localDataDao() { return cacheDao(); }

    public CacheDao userDataDao() { return cacheDao(); }

    public CacheDao getFeedDao() { return cacheDao(); }

    /** Clears a cache table. */
    public interface CacheDao {
        void clearAll();

        default void deleteAll() {
            clearAll();
        }
    }
}
