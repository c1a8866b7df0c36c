/*
 * Stores and reads PostUploadRequest rows in the MediaUploadMasterTable SQLite table through
 * Room's helper classes. The constructor builds four reusable statements tied to the given
 * database: an insert-or-replace and an update that both map twelve entity fields onto columns, a
 * delete by processUid pattern, and a delete of every row. Each write method runs its statement
 * inside its own transaction. Each read builds a one-off pooled query, copies every cursor row
 * into a new PostUploadRequest, and releases the cursor and query in a finally block. Tagged user
 * ids are stored as text via IntegerListConverter, and both timestamps are stored as longs via
 * DateConverter.
 */
package com.drasato.mlc.cricket.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasato.mlc.converter.DateConverter;
import com.drasato.mlc.db.dao.PostUploadRequestDao;
import com.drasato.mlc.converter.IntegerListConverter;
import com.drasato.mlc.db.entity.PostUploadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PostUploadRequestDao against one RoomDatabase. The adapters and shared statements are
 * created once in the constructor and reused by every call, so they must stay final and tied to
 * the same database.
 */
public final class MediaUploadDao implements PostUploadRequestDao {
    /**
     * Database whose transaction methods wrap every write and whose query helper runs every read.
     */
    private final RoomDatabase db;

    /**
     * Binds the twelve fields and runs INSERT OR REPLACE, so a new row that collides with a unique
     * or primary key constraint replaces the older row instead of failing.
     */
    private final EntityInsertionAdapter<PostUploadRequest> insertAdapter;

    /**
     * Rewrites every column of the row whose processUid equals the entity's own; handle returns
     * how many rows changed.
     */
    private final EntityDeletionOrUpdateAdapter<PostUploadRequest> updateAdapter;

    /**
     * Shared DELETE with one LIKE parameter; acquire hands out a compiled statement that must be
     * released after each use.
     */
    private final SharedSQLiteStatement deleteAfterUploadStatement;

    /**
     * Shared DELETE with no WHERE clause, so running it empties the table.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public MediaUploadDao(final RoomDatabase database) {
        this.db = database;
        // Parameter indices 1 to 12 must follow the column order of the INSERT that createQuery()
        // returns below. Adding or moving a column means changing the bindings and the SQL together.
        this.insertAdapter = new EntityInsertionAdapter<PostUploadRequest>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final PostUploadRequest entity) {
                // Each nullable text field is checked first so that a null becomes SQL NULL
                // through bindNull rather than being passed to bindString.
                if (entity.getProcessUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getProcessUid());
                }
                statement.bindLong(2, entity.getUserId());
                if (entity.getToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getToken());
                }
                if (entity.getPostDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPostDescription());
                }
                // The tagged id list is turned into one string before binding; if the converter
                // yields null, column 5 is stored as NULL.
                final String _tmp = IntegerListConverter.toJson(entity.getTaggedUserIds());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                // Numeric fields are bound with bindLong and have no null branch, so these getters
                // must return a value.
                statement.bindLong(6, entity.getTaggedUserCount());
                statement.bindLong(7, entity.getUploadStatus());
                if (entity.getOriginType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getOriginType());
                }
                statement.bindLong(9, entity.getOriginId());
                // Both timestamps go through DateConverter.toMillis and land in columns 10 and 11
                // as longs.
                statement.bindLong(10, DateConverter.toMillis(entity.getPostCreatedTime()));
                statement.bindLong(11, DateConverter.toMillis(entity.getPostUpdatedTime()));
                if (entity.getMediaType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getMediaType());
                }
            }

            @Override
            public String createQuery() {
                // Several column names here (origin_type, post_created_time, post_updated_time,
                // media_Type) differ in form from their getter names, so renaming a getter does
                // not rename its column.
                return "INSERT OR REPLACE INTO `MediaUploadMasterTable`(`processUid`,`userId`,`token`,`postDescription`,`taggedUserIds`,`taggedUserCount`,`uploadStatus`,`origin_type`,`originId`,`post_created_time`,`post_updated_time`,`media_Type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Uses the same twelve bindings as the insert adapter, then binds processUid once more at
        // index 13 for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PostUploadRequest>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final PostUploadRequest entity) {
                if (entity.getProcessUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getProcessUid());
                }
                statement.bindLong(2, entity.getUserId());
                if (entity.getToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getToken());
                }
                if (entity.getPostDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPostDescription());
                }
                final String _tmp = IntegerListConverter.toJson(entity.getTaggedUserIds());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                statement.bindLong(6, entity.getTaggedUserCount());
                statement.bindLong(7, entity.getUploadStatus());
                if (entity.getOriginType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getOriginType());
                }
                statement.bindLong(9, entity.getOriginId());
                statement.bindLong(10, DateConverter.toMillis(entity.getPostCreatedTime()));
                statement.bindLong(11, DateConverter.toMillis(entity.getPostUpdatedTime()));
                if (entity.getMediaType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getMediaType());
                }
                // Index 13 is the lookup key, so the row is found by the entity's current
                // processUid, and that same value is written back to column 1. Changing the key of
                // an existing row is therefore not possible through this adapter.
                if (entity.getProcessUid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getProcessUid());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation undo this statement and throw, which
                // leaves the surrounding transaction without setTransactionSuccessful, so it rolls
                // back.
                return "UPDATE OR ABORT `MediaUploadMasterTable` SET `processUid` = ?,`userId` = ?,`token` = ?,`postDescription` = ?,`taggedUserIds` = ?,`taggedUserCount` = ?,`uploadStatus` = ?,`origin_type` = ?,`originId` = ?,`post_created_time` = ?,`post_updated_time` = ?,`media_Type` = ? WHERE `processUid` = ?";
            }
        };
        this.deleteAfterUploadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // LIKE uses pattern rules, so percent and underscore characters in the argument
                // act as wildcards, and ASCII letters compare without regard to case in SQLite's
                // default LIKE.
                return "DELETE FROM MediaUploadMasterTable where processUid LIKE  ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MediaUploadMasterTable";
            }
        };
    }

    /**
     * Inserts one request in its own transaction. assertNotSuspendingTransaction stops the call
     * while a suspending transaction is open on this database. If the adapter throws,
     * endTransaction runs without the success mark and the insert is rolled back.
     */
    @Override
    public void insert(final PostUploadRequest note) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertAdapter.insert(note);
            this.db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is always closed, committing only
            // when setTransactionSuccessful was reached.
            this.db.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed: 0 when no stored row has the entity's processUid,
     * otherwise the count of rows that matched it.
     */
    @Override
    public int update(final PostUploadRequest ngs) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            int _total = 0;
            // handle runs the bound UPDATE once and returns its affected-row count, which is added
            // to a total that starts at zero.
            _total += this.updateAdapter.handle(ngs);
            this.db.setTransactionSuccessful();
            // Returning from inside try still runs finally, so the commit in endTransaction
            // happens before the caller sees the count.
            return _total;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Removes rows whose processUid matches the argument as a LIKE pattern. The argument is bound
     * before the transaction opens. A null argument binds NULL, and LIKE NULL is never true in
     * SQL, so nothing is deleted.
     */
    @Override
    public void deleteByName(final String itemUID) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAfterUploadStatement.acquire();
        if (itemUID == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, itemUID);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Released in finally so the compiled statement returns to its shared holder even when
            // the delete throws, letting the next acquire reuse it.
            this.deleteAfterUploadStatement.release(_stmt);
        }
    }

    /**
     * Removes every row of the table in one transaction and returns nothing, so callers cannot
     * learn how many rows were deleted.
     */
    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before beginTransaction and released only after
        // endTransaction, mirroring deleteByName.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Reads every row with no ORDER BY, so the order is whatever SQLite returns; an empty table
     * gives an empty list, never null.
     */
    @Override
    public List<PostUploadRequest> findAll() {
        final String _sql = "SELECT * FROM MediaUploadMasterTable";
        // The argument count is 0 because this SQL has no placeholders; the pooled query goes back
        // to the pool in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfProcessUid = CursorUtil.getColumnIndexOrThrow(_cursor, "processUid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfPostDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "postDescription");
            final int _cursorIndexOfTaggedUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "taggedUserIds");
            final int _cursorIndexOfTaggedUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "taggedUserCount");
            final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
            final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
            final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "originId");
            final int _cursorIndexOfPostCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_created_time");
            final int _cursorIndexOfPostUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_updated_time");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_Type");
            // The list is sized from the row count so it does not need to grow while rows are
            // added.
            final List<PostUploadRequest> _result = new ArrayList<PostUploadRequest>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PostUploadRequest _item;
                _item = new PostUploadRequest();
                _item.setProcessUid(_cursor.getString(_cursorIndexOfProcessUid));
                _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
                _item.setToken(_cursor.getString(_cursorIndexOfToken));
                _item.setPostDescription(_cursor.getString(_cursorIndexOfPostDescription));
                // The stored tagged-id text is passed back through IntegerListConverter to rebuild
                // the list.
                final String _tmp = _cursor.getString(_cursorIndexOfTaggedUserIds);
                _item.setTaggedUserIds(IntegerListConverter.fromJson(_tmp));
                _item.setTaggedUserCount(_cursor.getInt(_cursorIndexOfTaggedUserCount));
                _item.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
                _item.setOriginType(_cursor.getString(_cursorIndexOfOriginType));
                _item.setOriginId(_cursor.getInt(_cursorIndexOfOriginId));
                // Each stored long is passed back through DateConverter.fromMillis to rebuild the
                // timestamp.
                final Long _tmp_1 = _cursor.getLong(_cursorIndexOfPostCreatedTime);
                _item.setPostCreatedTime(DateConverter.fromMillis(_tmp_1));
                final Long _tmp_2 = _cursor.getLong(_cursorIndexOfPostUpdatedTime);
                _item.setPostUpdatedTime(DateConverter.fromMillis(_tmp_2));
                _item.setMediaType(_cursor.getString(_cursorIndexOfMediaType));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the query keeps the pooled query from being
            // reused while its cursor is still open.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a row by exact processUid equality, not by LIKE as deleteByName does. A null id
     * binds NULL, and processUid = NULL is never true, so the result is null.
     */
    @Override
    public PostUploadRequest findByName(final String id) {
        final String _sql = "SELECT * FROM MediaUploadMasterTable WHERE processUid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfProcessUid = CursorUtil.getColumnIndexOrThrow(_cursor, "processUid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfPostDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "postDescription");
            final int _cursorIndexOfTaggedUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "taggedUserIds");
            final int _cursorIndexOfTaggedUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "taggedUserCount");
            final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
            final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
            final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "originId");
            final int _cursorIndexOfPostCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_created_time");
            final int _cursorIndexOfPostUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_updated_time");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_Type");
            final PostUploadRequest _result;
            // Only the first row is read; if several rows share the id, the rest are ignored, and
            // with no row the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new PostUploadRequest();
                _result.setProcessUid(_cursor.getString(_cursorIndexOfProcessUid));
                _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
                _result.setToken(_cursor.getString(_cursorIndexOfToken));
                _result.setPostDescription(_cursor.getString(_cursorIndexOfPostDescription));
                final String _tmp = _cursor.getString(_cursorIndexOfTaggedUserIds);
                _result.setTaggedUserIds(IntegerListConverter.fromJson(_tmp));
                _result.setTaggedUserCount(_cursor.getInt(_cursorIndexOfTaggedUserCount));
                _result.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
                _result.setOriginType(_cursor.getString(_cursorIndexOfOriginType));
                _result.setOriginId(_cursor.getInt(_cursorIndexOfOriginId));
                final Long _tmp_1 = _cursor.getLong(_cursorIndexOfPostCreatedTime);
                _result.setPostCreatedTime(DateConverter.fromMillis(_tmp_1));
                final Long _tmp_2 = _cursor.getLong(_cursorIndexOfPostUpdatedTime);
                _result.setPostUpdatedTime(DateConverter.fromMillis(_tmp_2));
                _result.setMediaType(_cursor.getString(_cursorIndexOfMediaType));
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
     * The int argument is compared with uploadStatus, and ORDER BY post_created_time with LIMIT 1
     * keeps only the oldest match, so the list holds zero or one item. For example, rows with that
     * status created at 100 and 50 yield only the one at 50.
     */
    @Override
    public List<PostUploadRequest> findAllByMatchId(final int id) {
        final String _sql = "SELECT * FROM MediaUploadMasterTable WHERE uploadStatus=? ORDER BY post_created_time LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The int argument is widened to a long for binding; the query and cursor are released in
        // finally as in the other reads.
        _statement.bindLong(1, id);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfProcessUid = CursorUtil.getColumnIndexOrThrow(_cursor, "processUid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfPostDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "postDescription");
            final int _cursorIndexOfTaggedUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "taggedUserIds");
            final int _cursorIndexOfTaggedUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "taggedUserCount");
            final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
            final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
            final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "originId");
            final int _cursorIndexOfPostCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_created_time");
            final int _cursorIndexOfPostUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_updated_time");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_Type");
            final List<PostUploadRequest> _result = new ArrayList<PostUploadRequest>(_cursor.getCount());
            // Because of LIMIT 1 this loop runs at most once.
            while (_cursor.moveToNext()) {
                final PostUploadRequest _item;
                _item = new PostUploadRequest();
                _item.setProcessUid(_cursor.getString(_cursorIndexOfProcessUid));
                _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
                _item.setToken(_cursor.getString(_cursorIndexOfToken));
                _item.setPostDescription(_cursor.getString(_cursorIndexOfPostDescription));
                final String _tmp = _cursor.getString(_cursorIndexOfTaggedUserIds);
                _item.setTaggedUserIds(IntegerListConverter.fromJson(_tmp));
                _item.setTaggedUserCount(_cursor.getInt(_cursorIndexOfTaggedUserCount));
                _item.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
                _item.setOriginType(_cursor.getString(_cursorIndexOfOriginType));
                _item.setOriginId(_cursor.getInt(_cursorIndexOfOriginId));
                final Long _tmp_1 = _cursor.getLong(_cursorIndexOfPostCreatedTime);
                _item.setPostCreatedTime(DateConverter.fromMillis(_tmp_1));
                final Long _tmp_2 = _cursor.getLong(_cursorIndexOfPostUpdatedTime);
                _item.setPostUpdatedTime(DateConverter.fromMillis(_tmp_2));
                _item.setMediaType(_cursor.getString(_cursorIndexOfMediaType));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
