/*
 * Stores the scoring events of cricket matches in CricketMatchEventsTable through Room and tracks
 * a sync flag on each event, where syncStatus 0 marks an event still to be synced and 1 one
 * already marked by updateChunkStatus. Events are written one at a time through the insertion
 * adapter. The readers return pending events in event_id order, either in batches of ten or all at
 * once, and updateChunkStatus then sets every pending event up to a given id to 1. Each reader
 * maps the same seven columns into a new EventSyncRecord, and each writer runs its single
 * statement inside its own transaction. Every method checks first that no suspending transaction
 * is active, so all calls are blocking.
 */
package com.drasato.mlc.cricket.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasato.mlc.db.entity.EventSyncRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one Room database plus prepared statements built once in the constructor; apart from these
 * final fields, the methods share no state.
 */
public final class CricketMatchEventDaoImpl implements MatchCommonDao {
    private final androidx.room.RoomDatabase __db;

    /**
     * Adapter that writes one EventSyncRecord into all seven columns; the constructor shows how
     * ids of 0 and null fields are bound.
     */
    private final androidx.room.EntityInsertionAdapter<EventSyncRecord> __insertionAdapterOfCricketMatchEventsTable;

    /**
     * Reused by updateChunkStatus to mark the pending events of one match as synced up to an event
     * id.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateLastSynced;

    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteCricketMatchEventsForMatchId;

    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeletematchfromeventlist;

    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateTossSyncStatus;

    /**
     * Reused by deleteById to remove every event row of one match.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeletematchbymatchid;

    /**
     * Builds the insertion adapter and the shared statements once, so each call reuses them
     * instead of preparing its SQL again.
     */
    public CricketMatchEventDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCricketMatchEventsTable = new androidx.room.EntityInsertionAdapter<EventSyncRecord>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint clash, such as a duplicate key, abort the
                // statement and throw. nullif(?, 0) sends an event id of 0 to SQLite as NULL
                // instead of 0.
                return "INSERT OR ABORT INTO `CricketMatchEventsTable`(`event_id`,`event_type`,`scoring`,`inningId`,`matchId`,`json`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventSyncRecord entity) {
                // Positions 1 to 7 follow the column list in createQuery. Event id, match id and
                // sync status are always bound as numbers, while the other four are bound as NULL
                // when their getter returns null.
                statement.bindLong(1, entity.getEventId());
                if (entity.getEventType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getEventType());
                }
                if (entity.getScoring() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getScoring());
                }
                if (entity.getInningId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getInningId());
                }
                statement.bindLong(5, entity.getMatchId());
                if (entity.getJson() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getJson());
                }
                statement.bindLong(7, entity.getSyncStatus());
            }
        };
        this.__preparedStmtOfUpdateLastSynced = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows still at 0 with an id at or below the bound limit change. For example,
                // with pending events 3, 4 and 5 and a limit of 4, events 3 and 4 become 1 and
                // event 5 stays 0.
                String query = "UPDATE CricketMatchEventsTable SET syncStatus = 1 WHERE (matchId=? AND syncStatus = 0 AND event_id<=?) ";
                return query;
            }
        };
        this.__preparedStmtOfDeleteCricketMatchEventsForMatchId = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM CricketMatchEventsTable WHERE matchId=? AND event_id>?";
                return query;
            }
        };
        this.__preparedStmtOfDeletematchfromeventlist = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM CricketMatchEventsTable WHERE matchId=? ";
                return query;
            }
        };
        this.__preparedStmtOfUpdateTossSyncStatus = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "UPDATE CricketMatchEventsTable SET syncStatus = 0 WHERE (matchId=? AND event_type = 'toss' ) ";
                return query;
            }
        };
        this.__preparedStmtOfDeletematchbymatchid = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM CricketMatchEventsTable WHERE matchId=?";
                return query;
            }
        };
    }




    @Override
    public void deleteById(int matchID) {
        // Fails fast inside a suspending transaction. The statement is bound before the
        // transaction opens and released only after it ends, so it is never handed back while
        // still in use.
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfDeletematchbymatchid.acquire();
        _stmt.bindLong(1, matchID);
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back before the exception reaches the caller.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeletematchbymatchid.release(_stmt);
        }

    }

    @Override
    public List<EventSyncRecord> getChunksByGroup(int matchID) {

        // Returns at most the ten oldest pending events of the match. Because the batch is taken
        // in id order, passing its last event_id to updateChunkStatus marks exactly this batch as
        // synced, since no pending event with a smaller id lies outside it. With pending ids 1 to
        // 25, the first call returns 1 to 10.
        final String _sql = "SELECT * FROM CricketMatchEventsTable WHERE matchId=? AND syncStatus=0 ORDER BY event_id LIMIT 10 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchID);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up once by name before the loop. A column missing from
            // the result makes getColumnIndexOrThrow throw IllegalArgumentException.
            final int _cursorIndexOfBatchId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfBatchType =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
            final int _cursorIndexOfPhotoLocal =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scoring");
            final int _cursorIndexOfPhotoGroupId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
            final int _cursorIndexOfPhotoId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfJson =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfUploadStatus =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");

            // Sized from the row count. A match with no matching rows yields an empty list, never
            // null.
            final List<EventSyncRecord> _result = new ArrayList<EventSyncRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventSyncRecord _item=new EventSyncRecord();
                _item.setEventId(_cursor.getInt(_cursorIndexOfBatchId));
                _item.setEventType(_cursor.getString(_cursorIndexOfBatchType));
                _item.setScoring(_cursor.getString(_cursorIndexOfPhotoLocal));
                // Cursor.getInt returns 0 for NULL, so the isNull check keeps a missing inning as
                // null, distinct from an inning numbered 0.
                _item.setInningId(_cursor.isNull(_cursorIndexOfPhotoGroupId) ? null : _cursor.getInt(_cursorIndexOfPhotoGroupId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfPhotoId));
                _item.setJson(_cursor.getString(_cursorIndexOfJson));
                _item.setSyncStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping throws: the cursor is closed and the query object goes back
            // to Room's pool, so _statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }


    @Override
    public List<EventSyncRecord> getChunksByStatus(int matchID) {
        // Every event of the match, synced or not, with the lowest event_id first.
        final String _sql = "SELECT * FROM CricketMatchEventsTable WHERE matchId=? ORDER BY event_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchID);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBatchId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfBatchType =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
            final int _cursorIndexOfPhotoLocal =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scoring");
            final int _cursorIndexOfPhotoGroupId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
            final int _cursorIndexOfPhotoId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfJson =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfUploadStatus =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");

            // Same column mapping as getChunksByGroup, applied to each row.
            final List<EventSyncRecord> _result = new ArrayList<EventSyncRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventSyncRecord _item=new EventSyncRecord();
                _item.setEventId(_cursor.getInt(_cursorIndexOfBatchId));
                _item.setEventType(_cursor.getString(_cursorIndexOfBatchType));
                _item.setScoring(_cursor.getString(_cursorIndexOfPhotoLocal));
                _item.setInningId(_cursor.isNull(_cursorIndexOfPhotoGroupId) ? null : _cursor.getInt(_cursorIndexOfPhotoGroupId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfPhotoId));
                _item.setJson(_cursor.getString(_cursorIndexOfJson));
                _item.setSyncStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

    }

    @Override
    public List<EventSyncRecord> getChunksByParent(int matchID) {
        // Every pending event of the match in ascending id order, with no cap on the count, unlike
        // getChunksByGroup.
        final String _sql = "SELECT * FROM CricketMatchEventsTable WHERE matchId=? AND syncStatus=0 ORDER BY event_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchID);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBatchId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfBatchType =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
            final int _cursorIndexOfPhotoLocal =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scoring");
            final int _cursorIndexOfPhotoGroupId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
            final int _cursorIndexOfPhotoId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfJson =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfUploadStatus =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");

            final List<EventSyncRecord> _result = new ArrayList<EventSyncRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventSyncRecord _item=new EventSyncRecord();
                _item.setEventId(_cursor.getInt(_cursorIndexOfBatchId));
                _item.setEventType(_cursor.getString(_cursorIndexOfBatchType));
                _item.setScoring(_cursor.getString(_cursorIndexOfPhotoLocal));
                _item.setInningId(_cursor.isNull(_cursorIndexOfPhotoGroupId) ? null : _cursor.getInt(_cursorIndexOfPhotoGroupId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfPhotoId));
                _item.setJson(_cursor.getString(_cursorIndexOfJson));
                _item.setSyncStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<EventSyncRecord> getChunksByOwner(int matchID) {
        // Selects the same pending rows as getChunksByParent but has no ORDER BY, so SQLite
        // guarantees no particular row order.
        final String _sql = "SELECT * FROM CricketMatchEventsTable WHERE  syncStatus=0 and matchId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchID);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBatchId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfBatchType =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
            final int _cursorIndexOfPhotoLocal =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scoring");
            final int _cursorIndexOfPhotoGroupId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
            final int _cursorIndexOfPhotoId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfJson =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfUploadStatus =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");

            final List<EventSyncRecord> _result = new ArrayList<EventSyncRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventSyncRecord _item=new EventSyncRecord();
                _item.setEventId(_cursor.getInt(_cursorIndexOfBatchId));
                _item.setEventType(_cursor.getString(_cursorIndexOfBatchType));
                _item.setScoring(_cursor.getString(_cursorIndexOfPhotoLocal));
                _item.setInningId(_cursor.isNull(_cursorIndexOfPhotoGroupId) ? null : _cursor.getInt(_cursorIndexOfPhotoGroupId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfPhotoId));
                _item.setJson(_cursor.getString(_cursorIndexOfJson));
                _item.setSyncStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

    }

    @Override
    public EventSyncRecord getChunk(int uID, int photoGrpID) {
        // uID is bound to matchId and photoGrpID to event_id, and only the first matching row is
        // read.
        final String _sql = "SELECT * FROM CricketMatchEventsTable WHERE matchId=? AND event_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uID);
        _argIndex = 2;
        _statement.bindLong(_argIndex, photoGrpID);

        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBatchId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfBatchType =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
            final int _cursorIndexOfPhotoLocal =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scoring");
            final int _cursorIndexOfPhotoGroupId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
            final int _cursorIndexOfPhotoId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfJson =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfUploadStatus =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");

            final EventSyncRecord _result;
            // moveToFirst is false on an empty result, so an unknown match and event pair yields
            // null instead of throwing.
            if (_cursor.moveToFirst()) {
              EventSyncRecord  _item=new EventSyncRecord();
                _item.setEventId(_cursor.getInt(_cursorIndexOfBatchId));

                _item.setEventType(_cursor.getString(_cursorIndexOfBatchType));
                _item.setScoring(_cursor.getString(_cursorIndexOfPhotoLocal));
                _item.setInningId(_cursor.isNull(_cursorIndexOfPhotoGroupId) ? null : _cursor.getInt(_cursorIndexOfPhotoGroupId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfPhotoId));
                _item.setJson(_cursor.getString(_cursorIndexOfJson));
                _item.setSyncStatus(_cursor.getInt(_cursorIndexOfUploadStatus));

                _result=_item;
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
    public void updateChunkStatus(int matchID, int chunks_id) {
        __db.assertNotSuspendingTransaction();
        // Follows the same order as deleteById: acquire, bind, open the transaction, execute, end
        // it, then release.
        SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastSynced.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, matchID);
        _argIndex = 2;
        // chunks_id is the inclusive upper bound on event_id, so callers pass the id of the last
        // event they have sent.
        _stmt.bindLong(_argIndex, chunks_id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLastSynced.release(_stmt);
        }

    }

    @Override
    public EventSyncRecord getChunkById(int matchID) {
        // Takes the highest event_id of the match whatever its sync status, so it can be a synced
        // event.
        final String _sql = "SELECT * FROM CricketMatchEventsTable WHERE matchId=? ORDER BY event_id Desc LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchID);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBatchId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfBatchType =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
            final int _cursorIndexOfPhotoLocal =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scoring");
            final int _cursorIndexOfPhotoGroupId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
            final int _cursorIndexOfPhotoId =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
            final int _cursorIndexOfJson =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfUploadStatus =androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");

            final EventSyncRecord _result;
            // Null when the match has no events at all.
            if (_cursor.moveToFirst()) {
                EventSyncRecord _item=new EventSyncRecord();
                _item.setEventId(_cursor.getInt(_cursorIndexOfBatchId));
                _item.setEventType(_cursor.getString(_cursorIndexOfBatchType));
                _item.setScoring(_cursor.getString(_cursorIndexOfPhotoLocal));
                _item.setInningId(_cursor.isNull(_cursorIndexOfPhotoGroupId) ? null : _cursor.getInt(_cursorIndexOfPhotoGroupId));
                _item.setMatchId(_cursor.getInt(_cursorIndexOfPhotoId));
                _item.setJson(_cursor.getString(_cursorIndexOfJson));
                _item.setSyncStatus(_cursor.getInt(_cursorIndexOfUploadStatus));

                _result =_item;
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
    public void insertChunk(EventSyncRecord chunks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the OR ABORT insert fails, the exception skips setTransactionSuccessful, so
            // endTransaction rolls back and the caller receives the exception.
            __insertionAdapterOfCricketMatchEventsTable.insert(chunks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    @Override
    public EventSyncRecord getLatestEvent(int matchID, int inningId) {
        // The event with the highest id in one inning of the match, or null when it has none.
        final String _sql = "SELECT * FROM CricketMatchEventsTable WHERE matchId=? AND inningId=? ORDER BY event_id DESC LIMIT 1";
        // Binds matchID first and inningId second. A row whose inningId is NULL never equals the
        // bound number, so it can never be returned here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, matchID);
        _statement.bindLong(2, inningId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
            final EventSyncRecord _result;
            if (_cursor.moveToFirst()) {
                _result = new EventSyncRecord();
                // Column indexes are looked up only once a row exists, so an empty result returns
                // null without checking the columns.
                _result.setEventId(_cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id")));
                _result.setEventType(_cursor.getString(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type")));
                _result.setScoring(_cursor.getString(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scoring")));
                // Kept in a local because the inning column is read twice, once for isNull and
                // once for getInt.
                final int _inning = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
                _result.setInningId(_cursor.isNull(_inning) ? null : _cursor.getInt(_inning));
                _result.setMatchId(_cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId")));
                _result.setJson(_cursor.getString(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json")));
                _result.setSyncStatus(_cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus")));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
