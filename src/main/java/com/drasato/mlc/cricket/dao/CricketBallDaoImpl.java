/*
 * Stores one row per delivery (BallEvent) in CricketMatchBallsTable and answers the scoring
 * questions built on those rows. Writes use three Room entity adapters and one shared delete
 * statement, and each runs in a transaction that is committed only when the statement finishes
 * without throwing. Reads bind int and string filters to a pooled RoomSQLiteQuery and run it. They
 * then either map each returned row onto a new BallEvent or read a single COUNT or SUM from column
 * 0. Every read closes its cursor and releases its query in a finally block, so the pooled objects
 * go back even when mapping throws. Every method blocks the calling thread and first checks that
 * it is not running inside a suspending Room transaction.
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

import com.drasato.mlc.db.entity.BallEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CricketBallDao against the single table CricketMatchBallsTable. Every field below is
 * final and set once in the constructor, so an instance stays tied to the database it was built
 * with.
 */
public final class CricketBallDaoImpl implements CricketBallDao {
    /**
     * Source of every statement, cursor and transaction used here. Write methods call
     * beginTransaction, setTransactionSuccessful and endTransaction on it, in that order.
     */
    private final RoomDatabase __db;

    /**
     * Compiles and binds the 27-column INSERT used by insert(). The same adapter, and so the same
     * SQL text, serves every call on this instance.
     */
    private final EntityInsertionAdapter<BallEvent> __insertionAdapterOfBallEvent;

    /**
     * Holds the DELETE keyed on ball_id that saveRecord runs. Only the entity's ball_id is read
     * when this statement is bound.
     */
    private final EntityDeletionOrUpdateAdapter<BallEvent> __deletionAdapterOfBallEvent;

    /**
     * Holds the UPDATE that rewrites all 27 columns of the row carrying the entity's ball_id;
     * update() runs it.
     */
    private final EntityDeletionOrUpdateAdapter<BallEvent> __updateAdapterOfBallEvent;

    /**
     * Compiled DELETE by matchId. deleteByMatch borrows it with acquire() and hands it back with
     * release(), so the SQL is prepared once and reused across calls rather than prepared on each
     * one.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByMatch;

    /**
     * Creates the three entity adapters and the shared delete statement. Each one supplies its SQL
     * through createQuery, and the adapters also fill placeholders through bind; no SQL is
     * executed during construction.
     */
    public CricketBallDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBallEvent = new EntityInsertionAdapter<BallEvent>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Lists the 27 columns in the exact order that bind() fills them. nullif(?, 0)
                // turns a ball_id of 0 into NULL, so zero is never written as a literal id. With
                // OR ABORT, a constraint conflict aborts the statement and throws back into
                // insert(), whose transaction is then rolled back.
                return "INSERT OR ABORT INTO `CricketMatchBallsTable`(`ball_id`,`matchId`,`eventId`,`match_inning_id`,`over_id`,`bowled_by`,`off_strike_bowler`,`on_strike_bowler`,`batsman`,`non_striker`,`ball_number`,`team_runs`,`runs`,`wicketType`,`four`,`six`,`extras`,`extra_type`,`scoring_area`,`bowling_length`,`out_by`,`assist_by`,`non_striker_out`,`is_out`,`partnership`,`catch_dropped_by`,`is_dls`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 27 by position, so each index must stay aligned with the
            // column list in the SQL. For example, extra_type is the 18th name and is bound at 18.
            // Adding a column means editing that list and shifting every later index in both this
            // bind and the update bind.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, final BallEvent value) {
                // ball_id is bound as a plain long. An id of 0 reaches nullif in the SQL and
                // becomes NULL in the row.
                stmt.bindLong(1, value.getBallId());
                // Numeric fields are read as ints and bound with bindLong, which widens them
                // without loss.
                stmt.bindLong(2, value.getMatchId());
                stmt.bindLong(3, value.getEventId());
                stmt.bindLong(4, value.getMatchInningId());
                stmt.bindLong(5, value.getOverId());
                stmt.bindLong(6, value.getBowledBy());
                stmt.bindLong(7, value.getOffStrikeBowler());
                stmt.bindLong(8, value.getOnStrikeBowler());
                stmt.bindLong(9, value.getBatsman());
                stmt.bindLong(10, value.getNonStriker());
                stmt.bindLong(11, value.getBallNumber());
                stmt.bindLong(12, value.getTeamRuns());
                stmt.bindLong(13, value.getRuns());
                stmt.bindLong(14, value.getWicketType());
                stmt.bindLong(15, value.getFour());
                stmt.bindLong(16, value.getSix());
                stmt.bindLong(17, value.getExtras());
                // extra_type, partnership and catch_dropped_by may be absent. bindString does not
                // accept null, so a missing value is bound as SQL NULL, and getString later reads
                // it back as null.
                if (value.getExtraType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getExtraType());
                }
                stmt.bindLong(19, value.getScoringArea());
                stmt.bindLong(20, value.getBowlingLength());
                stmt.bindLong(21, value.getOutBy());
                stmt.bindLong(22, value.getAssistBy());
                stmt.bindLong(23, value.getNonStrikerOut());
                // SQLite has no boolean type, so isOut is stored as 1 for true and 0 for false.
                // The readers in this class turn any non-zero stored value back into true.
                final int _tmp;
                _tmp = value.isOut() ? 1 : 0;
                stmt.bindLong(24, _tmp);
                // Optional partnership text, handled with the same NULL rule as extra_type at
                // position 18.
                if (value.getPartnership() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getPartnership());
                }
                if (value.getCatchDroppedBy() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getCatchDroppedBy());
                }
                // is_dls is written as a raw int, unlike is_out, so whatever value the entity
                // holds is stored unchanged and read back with getInt.
                stmt.bindLong(27, value.getIsDls());
            }
        };
        // Builds the delete-by-key statement. handle() binds it and executes it once per entity
        // passed in.
        this.__deletionAdapterOfBallEvent = new EntityDeletionOrUpdateAdapter<BallEvent>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Only ball_id decides which row is removed; the entity's other 26 fields play no
                // part.
                return "DELETE FROM `CricketMatchBallsTable` WHERE `ball_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, final BallEvent value) {
                // An id that is not in the table turns the DELETE into a no-op and raises no
                // error.
                stmt.bindLong(1, value.getBallId());
            }
        };
        // Builds the full-row update. handle() binds all 28 placeholders and executes the
        // statement once.
        this.__updateAdapterOfBallEvent = new EntityDeletionOrUpdateAdapter<BallEvent>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // ball_id appears in both SET and WHERE, and both receive the same value, so this
                // statement cannot change a row's key. With OR ABORT, a constraint violation
                // aborts the statement and throws, which rolls back update()'s transaction.
                return "UPDATE OR ABORT `CricketMatchBallsTable` SET `ball_id` = ?,`matchId` = ?,`eventId` = ?,`match_inning_id` = ?,`over_id` = ?,`bowled_by` = ?,`off_strike_bowler` = ?,`on_strike_bowler` = ?,`batsman` = ?,`non_striker` = ?,`ball_number` = ?,`team_runs` = ?,`runs` = ?,`wicketType` = ?,`four` = ?,`six` = ?,`extras` = ?,`extra_type` = ?,`scoring_area` = ?,`bowling_length` = ?,`out_by` = ?,`assist_by` = ?,`non_striker_out` = ?,`is_out` = ?,`partnership` = ?,`catch_dropped_by` = ?,`is_dls` = ? WHERE `ball_id` = ?";
            }

            // Placeholders 1 to 27 use the same order and null handling as the insert bind. There
            // is no nullif here, so an entity with id 0 targets only a row actually stored with id
            // 0.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, final BallEvent value) {
                stmt.bindLong(1, value.getBallId());
                stmt.bindLong(2, value.getMatchId());
                stmt.bindLong(3, value.getEventId());
                stmt.bindLong(4, value.getMatchInningId());
                stmt.bindLong(5, value.getOverId());
                stmt.bindLong(6, value.getBowledBy());
                stmt.bindLong(7, value.getOffStrikeBowler());
                stmt.bindLong(8, value.getOnStrikeBowler());
                stmt.bindLong(9, value.getBatsman());
                stmt.bindLong(10, value.getNonStriker());
                stmt.bindLong(11, value.getBallNumber());
                stmt.bindLong(12, value.getTeamRuns());
                stmt.bindLong(13, value.getRuns());
                stmt.bindLong(14, value.getWicketType());
                stmt.bindLong(15, value.getFour());
                stmt.bindLong(16, value.getSix());
                stmt.bindLong(17, value.getExtras());
                if (value.getExtraType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getExtraType());
                }
                stmt.bindLong(19, value.getScoringArea());
                stmt.bindLong(20, value.getBowlingLength());
                stmt.bindLong(21, value.getOutBy());
                stmt.bindLong(22, value.getAssistBy());
                stmt.bindLong(23, value.getNonStrikerOut());
                final int _tmp;
                _tmp = value.isOut() ? 1 : 0;
                stmt.bindLong(24, _tmp);
                if (value.getPartnership() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getPartnership());
                }
                if (value.getCatchDroppedBy() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getCatchDroppedBy());
                }
                stmt.bindLong(27, value.getIsDls());
                // key for the WHERE clause
                stmt.bindLong(28, value.getBallId());
            }
        };
        // One reusable DELETE with a single matchId placeholder. It has no bind method, so
        // deleteByMatch binds the value itself after acquire().
        this.__preparedStmtOfDeleteByMatch = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // matchId is the only filter, so every inning and over of that match is removed at
                // once. A matchId with no rows deletes nothing.
                final String _query = "DELETE FROM CricketMatchBallsTable WHERE matchId=?";
                return _query;
            }
        };
    }

    /**
     * Adds one delivery row inside its own transaction. The new row's id is not returned to the
     * caller. A row that OR ABORT rejects throws out of this method after the rollback.
     */
    @Override
    public void insert(final BallEvent item) {
        // Room guard that throws when this blocking call comes from a coroutine context inherited
        // from a suspending transaction. Each method in this class starts with the same check.
        __db.assertNotSuspendingTransaction();
        // The steps run in order: begin, execute, mark successful, end. If the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally rolls the insert
        // back. Without the finally, the transaction would stay open on this thread.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBallEvent.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the stored row whose ball_id equals updated's ball_id; nothing is inserted or
     * changed. When no row has that id, the call completes silently.
     */
    @Override
    public void saveRecord(final BallEvent updated) {
        __db.assertNotSuspendingTransaction();
        // Same begin, success, end shape as insert. A throwing delete leaves the table as it was.
        __db.beginTransaction();
        try {
            __deletionAdapterOfBallEvent.handle(updated);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Replaces every stored column of the row whose ball_id equals item's ball_id. If no row has
     * that id, zero rows change and no error is raised.
     */
    @Override
    public void update(final BallEvent item) {
        __db.assertNotSuspendingTransaction();
        // A constraint failure raised under OR ABORT propagates out of here after endTransaction
        // has rolled back.
        __db.beginTransaction();
        try {
            __updateAdapterOfBallEvent.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes every ball of one match. The shared statement is acquired and bound before the
     * transaction opens, runs inside it, and is released in the finally after the transaction
     * ends.
     */
    @Override
    public void deleteByMatch(final int matchId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMatch.acquire();
        int _argIndex = 1;
        // There is a single placeholder, so the index is 1. The value must be bound before
        // executeUpdateDelete runs.
        _stmt.bindLong(_argIndex, matchId);
        // The transaction wraps only the DELETE; acquiring and binding happen before it and need
        // none.
        __db.beginTransaction();
        try {
            // Runs the DELETE with the bound matchId. Zero matching rows is not treated as an
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Runs after endTransaction inside the finally, so the compiled statement is handed
            // back even if the delete or the commit throws.
            __preparedStmtOfDeleteByMatch.release(_stmt);
        }
    }

    /**
     * Returns the row with the highest ball_id for one match and one match_inning_id value, or
     * null when none is stored. The teamId argument is compared with match_inning_id. Example:
     * rows with ids 10, 11 and 12 in that inning give 12.
     */
    @Override
    public BallEvent findFirstByMatch(final int matchId, final int teamId) {
        // The WHERE filter is applied first, then the matching rows are sorted by id descending
        // and only the top one is kept.
        final String _sql = "SELECT * FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? ORDER BY ball_id DESC LIMIT 1";
        // Borrows a pooled query sized for two placeholders. The number given must equal the count
        // of ? in the SQL, and release() in the finally returns the object to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        // teamId fills the match_inning_id placeholder; it is not compared with any team column.
        _statement.bindLong(_argIndex, teamId);
        __db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil for the cursor as it is, not a copy held in memory. The
        // cursor must therefore be closed here, which the finally does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up by name once, before any row is read. A missing
            // column throws IllegalArgumentException instead of silently reading the wrong field.
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
            final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "over_id");
            final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
            final int _cursorIndexOfOffStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "off_strike_bowler");
            final int _cursorIndexOfOnStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "on_strike_bowler");
            final int _cursorIndexOfBatsman = CursorUtil.getColumnIndexOrThrow(_cursor, "batsman");
            final int _cursorIndexOfNonStriker = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker");
            final int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
            final int _cursorIndexOfTeamRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "team_runs");
            final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
            final int _cursorIndexOfWicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketType");
            final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfExtraType = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_type");
            final int _cursorIndexOfScoringArea = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring_area");
            final int _cursorIndexOfBowlingLength = CursorUtil.getColumnIndexOrThrow(_cursor, "bowling_length");
            final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
            final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
            final int _cursorIndexOfNonStrikerOut = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker_out");
            final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out");
            final int _cursorIndexOfPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "partnership");
            final int _cursorIndexOfCatchDroppedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "catch_dropped_by");
            final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
            final BallEvent _result;
            // LIMIT 1 leaves at most one row. When there is no row, the method returns null rather
            // than an empty entity.
            if (_cursor.moveToFirst()) {
                _result = new BallEvent();
                _result.setBallId(_cursor.getInt(_cursorIndexOfBallId));
                _result.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
                _result.setEventId(_cursor.getInt(_cursorIndexOfEventId));
                _result.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
                _result.setOverId(_cursor.getInt(_cursorIndexOfOverId));
                _result.setBowledBy(_cursor.getInt(_cursorIndexOfBowledBy));
                _result.setOffStrikeBowler(_cursor.getInt(_cursorIndexOfOffStrikeBowler));
                _result.setOnStrikeBowler(_cursor.getInt(_cursorIndexOfOnStrikeBowler));
                _result.setBatsman(_cursor.getInt(_cursorIndexOfBatsman));
                _result.setNonStriker(_cursor.getInt(_cursorIndexOfNonStriker));
                _result.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
                _result.setTeamRuns(_cursor.getInt(_cursorIndexOfTeamRuns));
                _result.setRuns(_cursor.getInt(_cursorIndexOfRuns));
                _result.setWicketType(_cursor.getInt(_cursorIndexOfWicketType));
                _result.setFour(_cursor.getInt(_cursorIndexOfFour));
                _result.setSix(_cursor.getInt(_cursorIndexOfSix));
                _result.setExtras(_cursor.getInt(_cursorIndexOfExtras));
                // getString yields null for a NULL column, so absent text fields come back as null
                // on the entity.
                _result.setExtraType(_cursor.getString(_cursorIndexOfExtraType));
                _result.setScoringArea(_cursor.getInt(_cursorIndexOfScoringArea));
                _result.setBowlingLength(_cursor.getInt(_cursorIndexOfBowlingLength));
                _result.setOutBy(_cursor.getInt(_cursorIndexOfOutBy));
                _result.setAssistBy(_cursor.getInt(_cursorIndexOfAssistBy));
                _result.setNonStrikerOut(_cursor.getInt(_cursorIndexOfNonStrikerOut));
                final int _tmp;
                // Any non-zero stored value reads as out, matching the 1 and 0 encoding that the
                // writers use.
                _tmp = _cursor.getInt(_cursorIndexOfIsOut);
                _result.setOut(_tmp != 0);
                _result.setPartnership(_cursor.getString(_cursorIndexOfPartnership));
                _result.setCatchDroppedBy(_cursor.getString(_cursorIndexOfCatchDroppedBy));
                _result.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both clean-ups run on every path, including exceptions thrown while mapping. Closing
            // frees the cursor, and release() returns the query object to Room's pool for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists every ball of one over in one inning, with filters in this order: matchId, then teamId
     * against match_inning_id, then overId against over_id. There is no ORDER BY, so SQLite
     * promises no row order. Example: (3, 1, 5) returns all rows of match 3, inning value 1, over
     * 5.
     */
    @Override
    public List<BallEvent> findAllByTeam(final int matchId, final int teamId, final int overId) {
        final String _sql = "SELECT * FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id=? AND over_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, overId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
            final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "over_id");
            final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
            final int _cursorIndexOfOffStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "off_strike_bowler");
            final int _cursorIndexOfOnStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "on_strike_bowler");
            final int _cursorIndexOfBatsman = CursorUtil.getColumnIndexOrThrow(_cursor, "batsman");
            final int _cursorIndexOfNonStriker = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker");
            final int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
            final int _cursorIndexOfTeamRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "team_runs");
            final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
            final int _cursorIndexOfWicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketType");
            final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfExtraType = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_type");
            final int _cursorIndexOfScoringArea = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring_area");
            final int _cursorIndexOfBowlingLength = CursorUtil.getColumnIndexOrThrow(_cursor, "bowling_length");
            final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
            final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
            final int _cursorIndexOfNonStrikerOut = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker_out");
            final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out");
            final int _cursorIndexOfPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "partnership");
            final int _cursorIndexOfCatchDroppedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "catch_dropped_by");
            final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
            // The list is sized from the cursor's row count. An empty result yields an empty list,
            // never null.
            final List<BallEvent> _result = new ArrayList<BallEvent>(_cursor.getCount());
            // moveToNext starts before the first row, so the first call lands on row 0, and the
            // loop ends after the last row.
            while (_cursor.moveToNext()) {
                final BallEvent _item;
                _item = new BallEvent();
                _item.setBallId(_cursor.getInt(_cursorIndexOfBallId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
                _item.setEventId(_cursor.getInt(_cursorIndexOfEventId));
                _item.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
                _item.setOverId(_cursor.getInt(_cursorIndexOfOverId));
                _item.setBowledBy(_cursor.getInt(_cursorIndexOfBowledBy));
                _item.setOffStrikeBowler(_cursor.getInt(_cursorIndexOfOffStrikeBowler));
                _item.setOnStrikeBowler(_cursor.getInt(_cursorIndexOfOnStrikeBowler));
                _item.setBatsman(_cursor.getInt(_cursorIndexOfBatsman));
                _item.setNonStriker(_cursor.getInt(_cursorIndexOfNonStriker));
                _item.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
                _item.setTeamRuns(_cursor.getInt(_cursorIndexOfTeamRuns));
                _item.setRuns(_cursor.getInt(_cursorIndexOfRuns));
                _item.setWicketType(_cursor.getInt(_cursorIndexOfWicketType));
                _item.setFour(_cursor.getInt(_cursorIndexOfFour));
                _item.setSix(_cursor.getInt(_cursorIndexOfSix));
                _item.setExtras(_cursor.getInt(_cursorIndexOfExtras));
                _item.setExtraType(_cursor.getString(_cursorIndexOfExtraType));
                _item.setScoringArea(_cursor.getInt(_cursorIndexOfScoringArea));
                _item.setBowlingLength(_cursor.getInt(_cursorIndexOfBowlingLength));
                _item.setOutBy(_cursor.getInt(_cursorIndexOfOutBy));
                _item.setAssistBy(_cursor.getInt(_cursorIndexOfAssistBy));
                _item.setNonStrikerOut(_cursor.getInt(_cursorIndexOfNonStrikerOut));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOut);
                _item.setOut(_tmp != 0);
                _item.setPartnership(_cursor.getString(_cursorIndexOfPartnership));
                _item.setCatchDroppedBy(_cursor.getString(_cursorIndexOfCatchDroppedBy));
                _item.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists every ball of one match and one match_inning_id value (passed as teamId), across all
     * overs, in no guaranteed order. Returns an empty list when nothing matches.
     */
    @Override
    public List<BallEvent> findAllByMatch(final int matchId, final int teamId) {
        // There are only two filters, so every ball of the inning is loaded into memory as
        // entities in one list.
        final String _sql = "SELECT * FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
            final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "over_id");
            final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
            final int _cursorIndexOfOffStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "off_strike_bowler");
            final int _cursorIndexOfOnStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "on_strike_bowler");
            final int _cursorIndexOfBatsman = CursorUtil.getColumnIndexOrThrow(_cursor, "batsman");
            final int _cursorIndexOfNonStriker = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker");
            final int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
            final int _cursorIndexOfTeamRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "team_runs");
            final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
            final int _cursorIndexOfWicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketType");
            final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfExtraType = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_type");
            final int _cursorIndexOfScoringArea = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring_area");
            final int _cursorIndexOfBowlingLength = CursorUtil.getColumnIndexOrThrow(_cursor, "bowling_length");
            final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
            final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
            final int _cursorIndexOfNonStrikerOut = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker_out");
            final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out");
            final int _cursorIndexOfPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "partnership");
            final int _cursorIndexOfCatchDroppedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "catch_dropped_by");
            final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
            final List<BallEvent> _result = new ArrayList<BallEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BallEvent _item;
                _item = new BallEvent();
                _item.setBallId(_cursor.getInt(_cursorIndexOfBallId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
                _item.setEventId(_cursor.getInt(_cursorIndexOfEventId));
                _item.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
                _item.setOverId(_cursor.getInt(_cursorIndexOfOverId));
                _item.setBowledBy(_cursor.getInt(_cursorIndexOfBowledBy));
                _item.setOffStrikeBowler(_cursor.getInt(_cursorIndexOfOffStrikeBowler));
                _item.setOnStrikeBowler(_cursor.getInt(_cursorIndexOfOnStrikeBowler));
                _item.setBatsman(_cursor.getInt(_cursorIndexOfBatsman));
                _item.setNonStriker(_cursor.getInt(_cursorIndexOfNonStriker));
                _item.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
                _item.setTeamRuns(_cursor.getInt(_cursorIndexOfTeamRuns));
                _item.setRuns(_cursor.getInt(_cursorIndexOfRuns));
                _item.setWicketType(_cursor.getInt(_cursorIndexOfWicketType));
                _item.setFour(_cursor.getInt(_cursorIndexOfFour));
                _item.setSix(_cursor.getInt(_cursorIndexOfSix));
                _item.setExtras(_cursor.getInt(_cursorIndexOfExtras));
                _item.setExtraType(_cursor.getString(_cursorIndexOfExtraType));
                _item.setScoringArea(_cursor.getInt(_cursorIndexOfScoringArea));
                _item.setBowlingLength(_cursor.getInt(_cursorIndexOfBowlingLength));
                _item.setOutBy(_cursor.getInt(_cursorIndexOfOutBy));
                _item.setAssistBy(_cursor.getInt(_cursorIndexOfAssistBy));
                _item.setNonStrikerOut(_cursor.getInt(_cursorIndexOfNonStrikerOut));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOut);
                _item.setOut(_tmp != 0);
                _item.setPartnership(_cursor.getString(_cursorIndexOfPartnership));
                _item.setCatchDroppedBy(_cursor.getString(_cursorIndexOfCatchDroppedBy));
                _item.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists balls in one match and inning where playerId appears as batsman or as non_striker.
     * Example: playerId 7 picks rows with batsman 7 or non_striker 7, and a row matching both
     * tests still appears once.
     */
    @Override
    public List<BallEvent> findAllByInning(final int matchId, final int teamId,
            final int playerId) {
        // The OR is parenthesised so that it covers only the player test. Without the parentheses,
        // the match and inning filters would apply only to the batsman side.
        final String _sql = "SELECT * FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id=? AND (batsman=? OR non_striker=?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        // The same id fills both sides of the OR, one placeholder each, so these two bindings must
        // stay equal.
        _statement.bindLong(_argIndex, playerId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, playerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
            final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "over_id");
            final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
            final int _cursorIndexOfOffStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "off_strike_bowler");
            final int _cursorIndexOfOnStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "on_strike_bowler");
            final int _cursorIndexOfBatsman = CursorUtil.getColumnIndexOrThrow(_cursor, "batsman");
            final int _cursorIndexOfNonStriker = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker");
            final int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
            final int _cursorIndexOfTeamRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "team_runs");
            final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
            final int _cursorIndexOfWicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketType");
            final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfExtraType = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_type");
            final int _cursorIndexOfScoringArea = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring_area");
            final int _cursorIndexOfBowlingLength = CursorUtil.getColumnIndexOrThrow(_cursor, "bowling_length");
            final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
            final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
            final int _cursorIndexOfNonStrikerOut = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker_out");
            final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out");
            final int _cursorIndexOfPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "partnership");
            final int _cursorIndexOfCatchDroppedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "catch_dropped_by");
            final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
            final List<BallEvent> _result = new ArrayList<BallEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BallEvent _item;
                _item = new BallEvent();
                _item.setBallId(_cursor.getInt(_cursorIndexOfBallId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
                _item.setEventId(_cursor.getInt(_cursorIndexOfEventId));
                _item.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
                _item.setOverId(_cursor.getInt(_cursorIndexOfOverId));
                _item.setBowledBy(_cursor.getInt(_cursorIndexOfBowledBy));
                _item.setOffStrikeBowler(_cursor.getInt(_cursorIndexOfOffStrikeBowler));
                _item.setOnStrikeBowler(_cursor.getInt(_cursorIndexOfOnStrikeBowler));
                _item.setBatsman(_cursor.getInt(_cursorIndexOfBatsman));
                _item.setNonStriker(_cursor.getInt(_cursorIndexOfNonStriker));
                _item.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
                _item.setTeamRuns(_cursor.getInt(_cursorIndexOfTeamRuns));
                _item.setRuns(_cursor.getInt(_cursorIndexOfRuns));
                _item.setWicketType(_cursor.getInt(_cursorIndexOfWicketType));
                _item.setFour(_cursor.getInt(_cursorIndexOfFour));
                _item.setSix(_cursor.getInt(_cursorIndexOfSix));
                _item.setExtras(_cursor.getInt(_cursorIndexOfExtras));
                _item.setExtraType(_cursor.getString(_cursorIndexOfExtraType));
                _item.setScoringArea(_cursor.getInt(_cursorIndexOfScoringArea));
                _item.setBowlingLength(_cursor.getInt(_cursorIndexOfBowlingLength));
                _item.setOutBy(_cursor.getInt(_cursorIndexOfOutBy));
                _item.setAssistBy(_cursor.getInt(_cursorIndexOfAssistBy));
                _item.setNonStrikerOut(_cursor.getInt(_cursorIndexOfNonStrikerOut));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOut);
                _item.setOut(_tmp != 0);
                _item.setPartnership(_cursor.getString(_cursorIndexOfPartnership));
                _item.setCatchDroppedBy(_cursor.getString(_cursorIndexOfCatchDroppedBy));
                _item.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists one over's balls in one inning, filtering the same way as findAllByTeam: matchId,
     * match_inning_id from teamId, and over_id from overId. There is no ORDER BY, so row order is
     * not fixed.
     */
    @Override
    public List<BallEvent> findAllByOver(final int matchId, final int teamId, final int overId) {
        final String _sql = "SELECT * FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id=? AND over_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, overId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
            final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "over_id");
            final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
            final int _cursorIndexOfOffStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "off_strike_bowler");
            final int _cursorIndexOfOnStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "on_strike_bowler");
            final int _cursorIndexOfBatsman = CursorUtil.getColumnIndexOrThrow(_cursor, "batsman");
            final int _cursorIndexOfNonStriker = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker");
            final int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
            final int _cursorIndexOfTeamRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "team_runs");
            final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
            final int _cursorIndexOfWicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketType");
            final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfExtraType = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_type");
            final int _cursorIndexOfScoringArea = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring_area");
            final int _cursorIndexOfBowlingLength = CursorUtil.getColumnIndexOrThrow(_cursor, "bowling_length");
            final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
            final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
            final int _cursorIndexOfNonStrikerOut = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker_out");
            final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out");
            final int _cursorIndexOfPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "partnership");
            final int _cursorIndexOfCatchDroppedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "catch_dropped_by");
            final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
            final List<BallEvent> _result = new ArrayList<BallEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BallEvent _item;
                _item = new BallEvent();
                _item.setBallId(_cursor.getInt(_cursorIndexOfBallId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
                _item.setEventId(_cursor.getInt(_cursorIndexOfEventId));
                _item.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
                _item.setOverId(_cursor.getInt(_cursorIndexOfOverId));
                _item.setBowledBy(_cursor.getInt(_cursorIndexOfBowledBy));
                _item.setOffStrikeBowler(_cursor.getInt(_cursorIndexOfOffStrikeBowler));
                _item.setOnStrikeBowler(_cursor.getInt(_cursorIndexOfOnStrikeBowler));
                _item.setBatsman(_cursor.getInt(_cursorIndexOfBatsman));
                _item.setNonStriker(_cursor.getInt(_cursorIndexOfNonStriker));
                _item.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
                _item.setTeamRuns(_cursor.getInt(_cursorIndexOfTeamRuns));
                _item.setRuns(_cursor.getInt(_cursorIndexOfRuns));
                _item.setWicketType(_cursor.getInt(_cursorIndexOfWicketType));
                _item.setFour(_cursor.getInt(_cursorIndexOfFour));
                _item.setSix(_cursor.getInt(_cursorIndexOfSix));
                _item.setExtras(_cursor.getInt(_cursorIndexOfExtras));
                _item.setExtraType(_cursor.getString(_cursorIndexOfExtraType));
                _item.setScoringArea(_cursor.getInt(_cursorIndexOfScoringArea));
                _item.setBowlingLength(_cursor.getInt(_cursorIndexOfBowlingLength));
                _item.setOutBy(_cursor.getInt(_cursorIndexOfOutBy));
                _item.setAssistBy(_cursor.getInt(_cursorIndexOfAssistBy));
                _item.setNonStrikerOut(_cursor.getInt(_cursorIndexOfNonStrikerOut));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOut);
                _item.setOut(_tmp != 0);
                _item.setPartnership(_cursor.getString(_cursorIndexOfPartnership));
                _item.setCatchDroppedBy(_cursor.getString(_cursorIndexOfCatchDroppedBy));
                _item.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists balls in one match and inning where the two given players are batsman and non_striker,
     * in either order. Example: strikePlayer 4 and nonStrikePlayer 9 match rows (batsman 4,
     * non_striker 9) and (batsman 9, non_striker 4), but not (4, 2).
     */
    @Override
    public List<BallEvent> findAllInRange(final int matchId, final int teamId,
            final int strikePlayer, final int nonStrikePlayer) {
        // Both pair tests sit inside one outer parenthesis, so matchId and the inning filter apply
        // to each orientation.
        final String _sql = "SELECT * FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND ((batsman=? AND non_striker=?) OR (batsman=? AND non_striker=?))";
        // There are six placeholders but only four distinct values, because the pair is bound
        // twice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        // Placeholders 3 and 4 hold the pair as given, and 5 and 6 hold it swapped. Binding 5 and
        // 6 in the same order as 3 and 4 would match only one orientation.
        _statement.bindLong(_argIndex, strikePlayer);
        _argIndex = 4;
        _statement.bindLong(_argIndex, nonStrikePlayer);
        _argIndex = 5;
        _statement.bindLong(_argIndex, nonStrikePlayer);
        _argIndex = 6;
        _statement.bindLong(_argIndex, strikePlayer);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
            final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "over_id");
            final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
            final int _cursorIndexOfOffStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "off_strike_bowler");
            final int _cursorIndexOfOnStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "on_strike_bowler");
            final int _cursorIndexOfBatsman = CursorUtil.getColumnIndexOrThrow(_cursor, "batsman");
            final int _cursorIndexOfNonStriker = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker");
            final int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
            final int _cursorIndexOfTeamRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "team_runs");
            final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
            final int _cursorIndexOfWicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketType");
            final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfExtraType = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_type");
            final int _cursorIndexOfScoringArea = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring_area");
            final int _cursorIndexOfBowlingLength = CursorUtil.getColumnIndexOrThrow(_cursor, "bowling_length");
            final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
            final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
            final int _cursorIndexOfNonStrikerOut = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker_out");
            final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out");
            final int _cursorIndexOfPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "partnership");
            final int _cursorIndexOfCatchDroppedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "catch_dropped_by");
            final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
            final List<BallEvent> _result = new ArrayList<BallEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BallEvent _item;
                _item = new BallEvent();
                _item.setBallId(_cursor.getInt(_cursorIndexOfBallId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
                _item.setEventId(_cursor.getInt(_cursorIndexOfEventId));
                _item.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
                _item.setOverId(_cursor.getInt(_cursorIndexOfOverId));
                _item.setBowledBy(_cursor.getInt(_cursorIndexOfBowledBy));
                _item.setOffStrikeBowler(_cursor.getInt(_cursorIndexOfOffStrikeBowler));
                _item.setOnStrikeBowler(_cursor.getInt(_cursorIndexOfOnStrikeBowler));
                _item.setBatsman(_cursor.getInt(_cursorIndexOfBatsman));
                _item.setNonStriker(_cursor.getInt(_cursorIndexOfNonStriker));
                _item.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
                _item.setTeamRuns(_cursor.getInt(_cursorIndexOfTeamRuns));
                _item.setRuns(_cursor.getInt(_cursorIndexOfRuns));
                _item.setWicketType(_cursor.getInt(_cursorIndexOfWicketType));
                _item.setFour(_cursor.getInt(_cursorIndexOfFour));
                _item.setSix(_cursor.getInt(_cursorIndexOfSix));
                _item.setExtras(_cursor.getInt(_cursorIndexOfExtras));
                _item.setExtraType(_cursor.getString(_cursorIndexOfExtraType));
                _item.setScoringArea(_cursor.getInt(_cursorIndexOfScoringArea));
                _item.setBowlingLength(_cursor.getInt(_cursorIndexOfBowlingLength));
                _item.setOutBy(_cursor.getInt(_cursorIndexOfOutBy));
                _item.setAssistBy(_cursor.getInt(_cursorIndexOfAssistBy));
                _item.setNonStrikerOut(_cursor.getInt(_cursorIndexOfNonStrikerOut));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOut);
                _item.setOut(_tmp != 0);
                _item.setPartnership(_cursor.getString(_cursorIndexOfPartnership));
                _item.setCatchDroppedBy(_cursor.getString(_cursorIndexOfCatchDroppedBy));
                _item.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows in one match and inning whose extra_type equals extraValue. Example: three
     * 'wide' rows with extraValue 'wide' give 3. A null extraValue binds NULL, and IN (NULL)
     * matches nothing, so the result is 0.
     */
    @Override
    public int countByKey(final int matchId, final int teamId, final String extraValue) {
        // IN with a single placeholder behaves like equality on extra_type. Rows whose extra_type
        // is NULL are never counted.
        final String _sql = "SELECT COUNT(*) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND extra_type  IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        // Null has to go through bindNull, since bindString rejects null.
        if (extraValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraValue);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            // The aggregate's single row is read from column 0. The 0 branch covers a cursor that
            // has no row.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Adds up the extras column over rows in one match and inning that have the given extra_type.
     * Example: two 'wide' rows with extras 1 and 5 give 6. With no matching row, SUM is NULL,
     * getInt reads NULL as 0, and the caller sees 0.
     */
    @Override
    public int countMatching(final int matchId, final int teamId, final String extraValue) {
        final String _sql = "SELECT SUM(extras) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND extra_type IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        if (extraValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraValue);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the same COUNT with the same bindings as countByKey. extraType selects which extra_type
     * rows are counted, and null gives 0.
     */
    @Override
    public int countByName(final int matchId, final int teamId, final String extraType) {
        final String _sql = "SELECT COUNT(*) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND extra_type  IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        if (extraType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the extras total for one extra_type in one match and inning, computed exactly as in
     * countMatching. A name with no rows gives 0.
     */
    @Override
    public int countByTeamAndName(final int matchId, final int teamId, final String extraName) {
        final String _sql = "SELECT SUM(extras) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND extra_type IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        if (extraName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Another SUM(extras) by match, inning and extra_type. The total covers the whole inning, not
     * one over, because over_id is not filtered.
     */
    @Override
    public int countByTeamName(final int matchId, final int teamId, final String extraName) {
        final String _sql = "SELECT  SUM(extras) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND extra_type IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        if (extraName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Totals extras plus runs over the balls of one over whose extra_type is 'fine', 'wide' or
     * 'no-ball'; runs from any other ball are left out. Example: a wide with extras 1 and runs 0
     * plus a no-ball with extras 1 and runs 4 give 1 + 5 = 6. An over with no such ball gives 0,
     * because NULL is read as 0.
     */
    @Override
    public int countByMatchAndInning(final int matchId, final int teamId, final int over) {
        // The three extra_type strings are fixed in the SQL; only matchId, the inning value and
        // over are bound.
        final String _sql = "SELECT  SUM(extras + runs) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND over_id= ? AND (extra_type ='fine' OR extra_type ='wide' OR extra_type ='no-ball')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        // The third parameter, named over, is compared with over_id.
        _statement.bindLong(_argIndex, over);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the highest-ball_id row in one match and inning whose extra_type differs from
     * nonExtra, or null. Example: ids 20 'wide' and 19 'no-ball' with nonExtra 'wide' give row 19.
     * Under SQL NOT IN rules, a row with NULL extra_type never qualifies, so an older non-NULL row
     * may be returned instead.
     */
    @Override
    public BallEvent findByKey(final int matchId, final int teamId, final String nonExtra) {
        // The sort and LIMIT apply after the extra_type filter, so the result is the newest
        // qualifying row by id, not the newest row overall.
        final String _sql = "SELECT * FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND extra_type NOT IN (?) ORDER BY ball_id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        // A null nonExtra binds NULL, which makes NOT IN (NULL) unknown for every row, so the
        // method returns null.
        if (nonExtra == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, nonExtra);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
            final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "over_id");
            final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
            final int _cursorIndexOfOffStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "off_strike_bowler");
            final int _cursorIndexOfOnStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "on_strike_bowler");
            final int _cursorIndexOfBatsman = CursorUtil.getColumnIndexOrThrow(_cursor, "batsman");
            final int _cursorIndexOfNonStriker = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker");
            final int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
            final int _cursorIndexOfTeamRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "team_runs");
            final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
            final int _cursorIndexOfWicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketType");
            final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfExtraType = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_type");
            final int _cursorIndexOfScoringArea = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring_area");
            final int _cursorIndexOfBowlingLength = CursorUtil.getColumnIndexOrThrow(_cursor, "bowling_length");
            final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
            final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
            final int _cursorIndexOfNonStrikerOut = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker_out");
            final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out");
            final int _cursorIndexOfPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "partnership");
            final int _cursorIndexOfCatchDroppedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "catch_dropped_by");
            final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
            final BallEvent _result;
            // After LIMIT 1 at most one row remains. The result is null when every row was
            // filtered out.
            if (_cursor.moveToFirst()) {
                _result = new BallEvent();
                _result.setBallId(_cursor.getInt(_cursorIndexOfBallId));
                _result.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
                _result.setEventId(_cursor.getInt(_cursorIndexOfEventId));
                _result.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
                _result.setOverId(_cursor.getInt(_cursorIndexOfOverId));
                _result.setBowledBy(_cursor.getInt(_cursorIndexOfBowledBy));
                _result.setOffStrikeBowler(_cursor.getInt(_cursorIndexOfOffStrikeBowler));
                _result.setOnStrikeBowler(_cursor.getInt(_cursorIndexOfOnStrikeBowler));
                _result.setBatsman(_cursor.getInt(_cursorIndexOfBatsman));
                _result.setNonStriker(_cursor.getInt(_cursorIndexOfNonStriker));
                _result.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
                _result.setTeamRuns(_cursor.getInt(_cursorIndexOfTeamRuns));
                _result.setRuns(_cursor.getInt(_cursorIndexOfRuns));
                _result.setWicketType(_cursor.getInt(_cursorIndexOfWicketType));
                _result.setFour(_cursor.getInt(_cursorIndexOfFour));
                _result.setSix(_cursor.getInt(_cursorIndexOfSix));
                _result.setExtras(_cursor.getInt(_cursorIndexOfExtras));
                _result.setExtraType(_cursor.getString(_cursorIndexOfExtraType));
                _result.setScoringArea(_cursor.getInt(_cursorIndexOfScoringArea));
                _result.setBowlingLength(_cursor.getInt(_cursorIndexOfBowlingLength));
                _result.setOutBy(_cursor.getInt(_cursorIndexOfOutBy));
                _result.setAssistBy(_cursor.getInt(_cursorIndexOfAssistBy));
                _result.setNonStrikerOut(_cursor.getInt(_cursorIndexOfNonStrikerOut));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOut);
                _result.setOut(_tmp != 0);
                _result.setPartnership(_cursor.getString(_cursorIndexOfPartnership));
                _result.setCatchDroppedBy(_cursor.getString(_cursorIndexOfCatchDroppedBy));
                _result.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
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
     * Works like findByKey but also skips rows whose wicketType is 11. It returns the
     * highest-ball_id row in the match and inning whose extra_type is not nonWicket and whose
     * wicketType is not 11, or null. Example: id 30 with wicketType 11 and id 29 'wide' are
     * skipped for nonWicket 'wide', so id 28 with another type and wicket value is returned.
     */
    @Override
    public BallEvent findByName(final int matchId, final int teamId, final String nonWicket) {
        // 11 is fixed in the SQL. The NOT IN on extra_type has the same NULL behaviour as in
        // findByKey, so a null nonWicket yields null.
        final String _sql = "SELECT * FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND extra_type NOT IN (?) AND wicketType NOT IN (11) ORDER BY ball_id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        if (nonWicket == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, nonWicket);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
            final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "over_id");
            final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
            final int _cursorIndexOfOffStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "off_strike_bowler");
            final int _cursorIndexOfOnStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "on_strike_bowler");
            final int _cursorIndexOfBatsman = CursorUtil.getColumnIndexOrThrow(_cursor, "batsman");
            final int _cursorIndexOfNonStriker = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker");
            final int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
            final int _cursorIndexOfTeamRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "team_runs");
            final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
            final int _cursorIndexOfWicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketType");
            final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfExtraType = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_type");
            final int _cursorIndexOfScoringArea = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring_area");
            final int _cursorIndexOfBowlingLength = CursorUtil.getColumnIndexOrThrow(_cursor, "bowling_length");
            final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
            final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
            final int _cursorIndexOfNonStrikerOut = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker_out");
            final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out");
            final int _cursorIndexOfPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "partnership");
            final int _cursorIndexOfCatchDroppedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "catch_dropped_by");
            final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
            final BallEvent _result;
            if (_cursor.moveToFirst()) {
                _result = new BallEvent();
                _result.setBallId(_cursor.getInt(_cursorIndexOfBallId));
                _result.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
                _result.setEventId(_cursor.getInt(_cursorIndexOfEventId));
                _result.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
                _result.setOverId(_cursor.getInt(_cursorIndexOfOverId));
                _result.setBowledBy(_cursor.getInt(_cursorIndexOfBowledBy));
                _result.setOffStrikeBowler(_cursor.getInt(_cursorIndexOfOffStrikeBowler));
                _result.setOnStrikeBowler(_cursor.getInt(_cursorIndexOfOnStrikeBowler));
                _result.setBatsman(_cursor.getInt(_cursorIndexOfBatsman));
                _result.setNonStriker(_cursor.getInt(_cursorIndexOfNonStriker));
                _result.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
                _result.setTeamRuns(_cursor.getInt(_cursorIndexOfTeamRuns));
                _result.setRuns(_cursor.getInt(_cursorIndexOfRuns));
                _result.setWicketType(_cursor.getInt(_cursorIndexOfWicketType));
                _result.setFour(_cursor.getInt(_cursorIndexOfFour));
                _result.setSix(_cursor.getInt(_cursorIndexOfSix));
                _result.setExtras(_cursor.getInt(_cursorIndexOfExtras));
                _result.setExtraType(_cursor.getString(_cursorIndexOfExtraType));
                _result.setScoringArea(_cursor.getInt(_cursorIndexOfScoringArea));
                _result.setBowlingLength(_cursor.getInt(_cursorIndexOfBowlingLength));
                _result.setOutBy(_cursor.getInt(_cursorIndexOfOutBy));
                _result.setAssistBy(_cursor.getInt(_cursorIndexOfAssistBy));
                _result.setNonStrikerOut(_cursor.getInt(_cursorIndexOfNonStrikerOut));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOut);
                _result.setOut(_tmp != 0);
                _result.setPartnership(_cursor.getString(_cursorIndexOfPartnership));
                _result.setCatchDroppedBy(_cursor.getString(_cursorIndexOfCatchDroppedBy));
                _result.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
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
     * Returns the row with the second-highest ball_id in one match and inning, or null if the
     * inning has fewer than two rows. Example: ids 10, 11 and 12 give 11, while a single row 10
     * gives null.
     */
    @Override
    public BallEvent findByMatchAndIndex(final int matchId, final int teamId) {
        // LIMIT 1,1 is SQLite's offset-then-count form: skip one row, then take one.
        final String _sql = "SELECT * FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? ORDER BY ball_id DESC LIMIT 1,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
            final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "over_id");
            final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
            final int _cursorIndexOfOffStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "off_strike_bowler");
            final int _cursorIndexOfOnStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "on_strike_bowler");
            final int _cursorIndexOfBatsman = CursorUtil.getColumnIndexOrThrow(_cursor, "batsman");
            final int _cursorIndexOfNonStriker = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker");
            final int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
            final int _cursorIndexOfTeamRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "team_runs");
            final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
            final int _cursorIndexOfWicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketType");
            final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfExtraType = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_type");
            final int _cursorIndexOfScoringArea = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring_area");
            final int _cursorIndexOfBowlingLength = CursorUtil.getColumnIndexOrThrow(_cursor, "bowling_length");
            final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
            final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
            final int _cursorIndexOfNonStrikerOut = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker_out");
            final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out");
            final int _cursorIndexOfPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "partnership");
            final int _cursorIndexOfCatchDroppedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "catch_dropped_by");
            final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
            final BallEvent _result;
            // moveToFirst is false when the offset skips past the only row, which leads to the
            // null result.
            if (_cursor.moveToFirst()) {
                _result = new BallEvent();
                _result.setBallId(_cursor.getInt(_cursorIndexOfBallId));
                _result.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
                _result.setEventId(_cursor.getInt(_cursorIndexOfEventId));
                _result.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
                _result.setOverId(_cursor.getInt(_cursorIndexOfOverId));
                _result.setBowledBy(_cursor.getInt(_cursorIndexOfBowledBy));
                _result.setOffStrikeBowler(_cursor.getInt(_cursorIndexOfOffStrikeBowler));
                _result.setOnStrikeBowler(_cursor.getInt(_cursorIndexOfOnStrikeBowler));
                _result.setBatsman(_cursor.getInt(_cursorIndexOfBatsman));
                _result.setNonStriker(_cursor.getInt(_cursorIndexOfNonStriker));
                _result.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
                _result.setTeamRuns(_cursor.getInt(_cursorIndexOfTeamRuns));
                _result.setRuns(_cursor.getInt(_cursorIndexOfRuns));
                _result.setWicketType(_cursor.getInt(_cursorIndexOfWicketType));
                _result.setFour(_cursor.getInt(_cursorIndexOfFour));
                _result.setSix(_cursor.getInt(_cursorIndexOfSix));
                _result.setExtras(_cursor.getInt(_cursorIndexOfExtras));
                _result.setExtraType(_cursor.getString(_cursorIndexOfExtraType));
                _result.setScoringArea(_cursor.getInt(_cursorIndexOfScoringArea));
                _result.setBowlingLength(_cursor.getInt(_cursorIndexOfBowlingLength));
                _result.setOutBy(_cursor.getInt(_cursorIndexOfOutBy));
                _result.setAssistBy(_cursor.getInt(_cursorIndexOfAssistBy));
                _result.setNonStrikerOut(_cursor.getInt(_cursorIndexOfNonStrikerOut));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOut);
                _result.setOut(_tmp != 0);
                _result.setPartnership(_cursor.getString(_cursorIndexOfPartnership));
                _result.setCatchDroppedBy(_cursor.getString(_cursorIndexOfCatchDroppedBy));
                _result.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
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
     * Lists balls whose match, match_inning_id, over_id and on_strike_bowler all match, binding by
     * position: gameId goes to match_inning_id, teamId to over_id and playerId to
     * on_strike_bowler. Example: (3, 1, 5, 12) returns rows of match 3, inning value 1 and over 5
     * where on_strike_bowler is 12, in no fixed order.
     */
    @Override
    public List<BallEvent> findRangeByMatch(final int matchId, final int gameId, final int teamId,
            final int playerId) {
        // Four equality tests are joined with AND, and each placeholder maps to exactly one
        // column.
        final String _sql = "SELECT * FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id=? AND over_id = ? AND on_strike_bowler=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        // The second argument feeds match_inning_id and the third feeds over_id, so swapping them
        // at the call site queries a different inning and over.
        _statement.bindLong(_argIndex, gameId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, playerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMatchInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_inning_id");
            final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "over_id");
            final int _cursorIndexOfBowledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "bowled_by");
            final int _cursorIndexOfOffStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "off_strike_bowler");
            final int _cursorIndexOfOnStrikeBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "on_strike_bowler");
            final int _cursorIndexOfBatsman = CursorUtil.getColumnIndexOrThrow(_cursor, "batsman");
            final int _cursorIndexOfNonStriker = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker");
            final int _cursorIndexOfBallNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_number");
            final int _cursorIndexOfTeamRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "team_runs");
            final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
            final int _cursorIndexOfWicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketType");
            final int _cursorIndexOfFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfSix = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfExtraType = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_type");
            final int _cursorIndexOfScoringArea = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring_area");
            final int _cursorIndexOfBowlingLength = CursorUtil.getColumnIndexOrThrow(_cursor, "bowling_length");
            final int _cursorIndexOfOutBy = CursorUtil.getColumnIndexOrThrow(_cursor, "out_by");
            final int _cursorIndexOfAssistBy = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_by");
            final int _cursorIndexOfNonStrikerOut = CursorUtil.getColumnIndexOrThrow(_cursor, "non_striker_out");
            final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out");
            final int _cursorIndexOfPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "partnership");
            final int _cursorIndexOfCatchDroppedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "catch_dropped_by");
            final int _cursorIndexOfIsDls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dls");
            final List<BallEvent> _result = new ArrayList<BallEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BallEvent _item;
                _item = new BallEvent();
                _item.setBallId(_cursor.getInt(_cursorIndexOfBallId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
                _item.setEventId(_cursor.getInt(_cursorIndexOfEventId));
                _item.setMatchInningId(_cursor.getInt(_cursorIndexOfMatchInningId));
                _item.setOverId(_cursor.getInt(_cursorIndexOfOverId));
                _item.setBowledBy(_cursor.getInt(_cursorIndexOfBowledBy));
                _item.setOffStrikeBowler(_cursor.getInt(_cursorIndexOfOffStrikeBowler));
                _item.setOnStrikeBowler(_cursor.getInt(_cursorIndexOfOnStrikeBowler));
                _item.setBatsman(_cursor.getInt(_cursorIndexOfBatsman));
                _item.setNonStriker(_cursor.getInt(_cursorIndexOfNonStriker));
                _item.setBallNumber(_cursor.getInt(_cursorIndexOfBallNumber));
                _item.setTeamRuns(_cursor.getInt(_cursorIndexOfTeamRuns));
                _item.setRuns(_cursor.getInt(_cursorIndexOfRuns));
                _item.setWicketType(_cursor.getInt(_cursorIndexOfWicketType));
                _item.setFour(_cursor.getInt(_cursorIndexOfFour));
                _item.setSix(_cursor.getInt(_cursorIndexOfSix));
                _item.setExtras(_cursor.getInt(_cursorIndexOfExtras));
                _item.setExtraType(_cursor.getString(_cursorIndexOfExtraType));
                _item.setScoringArea(_cursor.getInt(_cursorIndexOfScoringArea));
                _item.setBowlingLength(_cursor.getInt(_cursorIndexOfBowlingLength));
                _item.setOutBy(_cursor.getInt(_cursorIndexOfOutBy));
                _item.setAssistBy(_cursor.getInt(_cursorIndexOfAssistBy));
                _item.setNonStrikerOut(_cursor.getInt(_cursorIndexOfNonStrikerOut));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOut);
                _item.setOut(_tmp != 0);
                _item.setPartnership(_cursor.getString(_cursorIndexOfPartnership));
                _item.setCatchDroppedBy(_cursor.getString(_cursorIndexOfCatchDroppedBy));
                _item.setIsDls(_cursor.getInt(_cursorIndexOfIsDls));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Read-only: sums extras for one extra_type within one over of one match and inning, and no
     * row is modified. Example: an over holding two 'no-ball' rows with extras 1 each gives 2. No
     * match gives 0.
     */
    @Override
    public int updateValueByKey(final int matchId, final int teamId, final String extraName,
            final int overId) {
        final String _sql = "SELECT SUM(extras) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND  over_id=? AND extra_type IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        // overId goes to placeholder 3 and extraName to placeholder 4, following the order of
        // over_id and extra_type in the WHERE text. This differs from the parameter order in the
        // signature.
        _statement.bindLong(_argIndex, overId);
        _argIndex = 4;
        if (extraName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same per-over SUM(extras) query and bindings as updateValueByKey and only reads.
     * extraValue picks the extra_type.
     */
    @Override
    public int updateValueByName(final int matchId, final int teamId, final String extraValue,
            final int overId) {
        final String _sql = "SELECT SUM(extras) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND over_id=? AND extra_type IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, overId);
        _argIndex = 4;
        if (extraValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraValue);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the per-over extras total for extraName without writing anything. The placeholder
     * order is the same: match, inning, over, then extra_type.
     */
    @Override
    public int updateIntByKey(final int matchId, final int teamId, final String extraName,
            final int overId) {
        final String _sql = "SELECT SUM(extras) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND over_id=? AND extra_type  IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, overId);
        _argIndex = 4;
        if (extraName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the per-over extras total for extraValue. A null extraValue gives 0, because IN
     * (NULL) matches no row.
     */
    @Override
    public int updateIntByName(final int matchId, final int teamId, final String extraValue,
            final int overId) {
        final String _sql = "SELECT SUM(extras) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND over_id=? AND extra_type  IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, overId);
        _argIndex = 4;
        if (extraValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraValue);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Read-only count of every row in one over of one match and inning where bowled_by equals
     * bowler, extras included. Example: six plain rows plus one 'wide' row by bowler 8 in over 2
     * give 7. A bowler with no row in that over gives 0.
     */
    @Override
    public int updateTotalByKey(final int matchId, final int teamId, final int bowler,
            final int over) {
        // All four conditions sit in one parenthesised AND group, bound in order: matchId, inning
        // value, bowler, over.
        final String _sql = "SELECT COUNT(*) FROM CricketMatchBallsTable where (matchId = ? AND match_inning_id = ? AND bowled_by = ? AND over_id = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, bowler);
        _argIndex = 4;
        _statement.bindLong(_argIndex, over);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Read-only count of rows in one over that have the given extra_type. Example: two 'wide' rows
     * in over 4 give 2, and a null extraValue gives 0.
     */
    @Override
    public int updateStatusByName(final int matchId, final int teamId, final String extraValue,
            final int overId) {
        final String _sql = "SELECT COUNT(*) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND over_id=? AND extra_type  IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, overId);
        _argIndex = 4;
        if (extraValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraValue);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts, without changing anything, the rows of one over whose extra_type equals extraValue,
     * exactly as updateStatusByName does.
     */
    @Override
    public int updatePlayerByName(final int matchId, final int teamId, final String extraValue,
            final int overId) {
        final String _sql = "SELECT COUNT(*) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND over_id=? AND extra_type  IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, overId);
        _argIndex = 4;
        if (extraValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraValue);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Per-over row count for one extra_type, using the same four placeholders in the same order as
     * the other per-over queries.
     */
    @Override
    public int updateScoreByName(final int matchId, final int teamId, final String extraValue,
            final int overId) {
        final String _sql = "SELECT COUNT(*) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND over_id=? AND extra_type  IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, overId);
        _argIndex = 4;
        if (extraValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraValue);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Per-over SUM(extras) for extraName. It only reads, and returns 0 when the over has no row of
     * that type.
     */
    @Override
    public int updateWicketByName(final int matchId, final int teamId, final String extraName,
            final int overId) {
        final String _sql = "SELECT  SUM(extras) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND over_id=? AND extra_type IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, overId);
        _argIndex = 4;
        if (extraName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Read-only: returns the extras total for extraValue across the whole inning, with no over
     * filter, and no row is removed. Example: 'wide' rows with extras 1, 1 and 3 across the inning
     * give 5.
     */
    @Override
    public int removeByName(final int matchId, final int teamId, final String extraValue) {
        final String _sql = "SELECT SUM(extras) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND extra_type  IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        if (extraValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraValue);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the inning-wide SUM(extras) for extraValue, computed the same way as removeByName;
     * no row is deleted.
     */
    @Override
    public int deleteByTeamName(final int matchId, final int teamId, final String extraValue) {
        final String _sql = "SELECT SUM(extras) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND extra_type  IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        if (extraValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraValue);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Read-only inning-wide count of rows whose extra_type equals extraType; no row is deleted.
     * Example: four 'no-ball' rows in the inning give 4, and a null extraType gives 0.
     */
    @Override
    public int deleteByName(final int matchId, final int teamId, final String extraType) {
        final String _sql = "SELECT COUNT(*) FROM CricketMatchBallsTable WHERE matchId=? AND match_inning_id = ? AND extra_type  IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, teamId);
        _argIndex = 3;
        if (extraType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
