package com.drasato.mlc.RoomDB.room;

import androidx.room.RoomDatabase;

import com.drasato.mlc.cricket.dao.BallStatsDao;
import com.drasato.mlc.cricket.dao.CricketMatchOfficialDao;
import com.drasato.mlc.cricket.dao.CricketTeamDao;
import com.drasato.mlc.cricket.dao.DlsDao;
import com.drasato.mlc.cricket.dao.GridCallback;
import com.drasato.mlc.cricket.dao.MatchBattingPlayerScoresDao;
import com.drasato.mlc.cricket.dao.MatchBowlingPlayerScoresDao;
import com.drasato.mlc.cricket.dao.MatchCommonDao;
import com.drasato.mlc.cricket.dao.MatchScoreDao;
import com.drasato.mlc.cricket.dao.OverDao;
import com.drasato.mlc.cricket.dao.OverDetailsDao;
import com.drasato.mlc.cricket.dao.PlayerDao;
import com.drasato.mlc.cricket.dao.ScorecardDao;
import com.drasato.mlc.cricket.dao.SquadPlayerDao;
import com.drasato.mlc.cricket.dao.UploadChunkDao;

/**
 * The app's Room database (file "FunngageDatabase"). Room builds FunngageDatabase_Impl, which
 * creates the tables and hands out one DAO per table through these getters.
 */
public abstract class FunngageDatabase extends RoomDatabase {

    public abstract UploadChunkDao getMediaUploadMasterDao();

    public abstract PlayerDao getMediaUploadDetailsDao();

    public abstract CricketTeamDao getCricketMatchTableDao();

    public abstract CricketMatchOfficialDao getCricketMatchOfficialsDao();

    public abstract OverDao getCricketMatchPlayersDao();

    public abstract SquadPlayerDao getCricketMatchInningsDao();

    public abstract MatchBattingPlayerScoresDao getMatchBattingPlayerScoresDao();

    public abstract MatchBowlingPlayerScoresDao getMatchBowlingPlayerScoresDao();

    public abstract BallStatsDao getCricketMatchBallsDao();

    public abstract MatchScoreDao getCurrentBowlerDetailsDao();

    public abstract MatchCommonDao getCricketMatchEventsDao();

    public abstract DlsDao getDLSTableDao();

    public abstract OverDetailsDao getDlsUndoTableDao();

    public abstract GridCallback getAddExtraRunsTableDao();

    public abstract ScorecardDao getCricketMatchExtraPlayersDao();
}
