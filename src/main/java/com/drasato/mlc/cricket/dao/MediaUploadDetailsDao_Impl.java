/*
 * Saves and looks up media upload rows of MediaUploadDetailsTable through the PlayerDao methods,
 * mapping the MatchPlayer getters onto the table's columns. The constructor prepares an INSERT OR
 * REPLACE adapter, an update adapter keyed on mediaFileId, and two shared DELETE statements; each
 * write runs in its own transaction. Reads go through query, or through a hand-bound statement,
 * into read, which turns each cursor row back into a MatchPlayer. A null String argument is bound
 * as SQL NULL. Because a comparison with NULL is never true, such a lookup or delete matches no
 * row.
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

import com.drasato.mlc.db.entity.MatchPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of PlayerDao over MediaUploadDetailsTable: the "match id" of PlayerDao
 * is the post's processUid, the "player id" the file's mediaFileId, the "name" its mediaFileName
 * and the "status" its isUploaded flag.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaUploadDetailsDao_Impl implements PlayerDao {
  // The database used by all statements, transactions and cursors here.
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a row that clashes with an existing one on a unique or primary key replaces
  // it instead of failing.
  private final EntityInsertionAdapter<MatchPlayer> __insertionAdapterOfMediaUploadDetailsTable;

  private final EntityDeletionOrUpdateAdapter<MatchPlayer> __updateAdapterOfMediaUploadDetailsTable;

  // Shared DELETE by processUid; deleteByMatchId acquires and releases it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMatchId;

  // Shared DELETE with no WHERE clause, so it empties the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MediaUploadDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaUploadDetailsTable = new EntityInsertionAdapter<MatchPlayer>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MediaUploadDetailsTable` (`mediaFileId`,`processUid`,`mediaFileUri`,`mediaFileName`,`isUploaded`,`totalbytes`,`uploadedbytes`,`snumber`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchPlayer value) {
        // Both adapters bind the same eight columns through bindRow, which keeps positions 1 to 8
        // defined in one place.
        bindRow(stmt, value);
      }
    };
    this.__updateAdapterOfMediaUploadDetailsTable = new EntityDeletionOrUpdateAdapter<MatchPlayer>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MediaUploadDetailsTable` SET `mediaFileId` = ?,`processUid` = ?,`mediaFileUri` = ?,`mediaFileName` = ?,`isUploaded` = ?,`totalbytes` = ?,`uploadedbytes` = ?,`snumber` = ? WHERE `mediaFileId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchPlayer value) {
        bindRow(stmt, value);
        // Index 9 is the WHERE mediaFileId, taken from getRemotePath, the same getter that bindRow
        // writes into mediaFileId.
        bindText(stmt, 9, value.getRemotePath());
      }
    };
    this.__preparedStmtOfDeleteByMatchId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM MediaUploadDetailsTable WHERE processUid=?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM MediaUploadDetailsTable";
      }
    };
  }

  // Stores or compares a null value as SQL NULL instead of passing it to bindString.
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindRow(SupportSQLiteStatement stmt, MatchPlayer value) {
    // Positions follow the INSERT column list: remotePath to mediaFileId, then processUid,
    // localPath to mediaFileUri, mediaType to mediaFileName, status to isUploaded, then total
    // bytes, uploaded bytes, and upload count to snumber.
    bindText(stmt, 1, value.getRemotePath());
    bindText(stmt, 2, value.getProcessUid());
    bindText(stmt, 3, value.getLocalPath());
    bindText(stmt, 4, value.getMediaType());
    stmt.bindLong(5, value.getStatus());
    stmt.bindLong(6, value.getTotalBytes());
    // uploadedbytes is bound as a double but read back with getFloat in read.
    stmt.bindDouble(7, value.getUploadedBytes());
    stmt.bindLong(8, value.getUploadCount());
  }

  @Override
  public void insert(MatchPlayer player) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMediaUploadDetailsTable.insert(player);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(MatchPlayer player) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows the UPDATE changed, 0 when no row has that mediaFileId; this
      // count is returned after the commit.
      final int _total = __updateAdapterOfMediaUploadDetailsTable.handle(player);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMatchId(String matchId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMatchId.acquire();
    // The statement is bound before the transaction starts, and release in finally returns it even
    // if the delete throws.
    bindText(_stmt, 1, matchId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMatchId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, for all processUids, in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<MatchPlayer> getAll() {
    return query("SELECT * FROM MediaUploadDetailsTable");
  }

  @Override
  public List<MatchPlayer> findByMatchId(String matchId) {
    // Returns the rows for one processUid in whatever order SQLite gives, since the query has no
    // ORDER BY.
    return query("SELECT * FROM MediaUploadDetailsTable WHERE processUid=?", matchId);
  }

  @Override
  public MatchPlayer findById(String playerId) {
    // LIMIT 1 caps the read at one row; null is returned when no file has this mediaFileId.
    final List<MatchPlayer> rows = query("SELECT * FROM MediaUploadDetailsTable WHERE mediaFileId=? LIMIT 1", playerId);
    return rows.isEmpty() ? null : rows.get(0);
  }

  @Override
  public List<MatchPlayer> findByMatchIdAndName(String matchId, String playerName) {
    // Both processUid and mediaFileName must match, and several rows can be returned.
    return query("SELECT * FROM MediaUploadDetailsTable WHERE processUid=? AND mediaFileName=?", matchId, playerName);
  }

  @Override
  public List<MatchPlayer> findByMatchIdAndStatus(String matchId, int query) {
    // Bound by hand because the status is an int, which query's String varargs cannot carry; it
    // has two placeholders, with processUid first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MediaUploadDetailsTable WHERE processUid=? AND isUploaded=?", 2);
    if (matchId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, matchId);
    }
    _statement.bindLong(2, query);
    return read(_statement);
  }

  // Each String fills the next 1-based placeholder in order, so the SQL's ? count must equal
  // args.length.
  private List<MatchPlayer> query(String sql, String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _statement.bindNull(i + 1);
      } else {
        _statement.bindString(i + 1, args[i]);
      }
    }
    return read(_statement);
  }

  private List<MatchPlayer> read(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are resolved once per cursor, before the loop; each lookup throws if its
      // column is missing from the result.
      final int _cursorIndexOfMediaFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaFileId");
      final int _cursorIndexOfProcessUid = CursorUtil.getColumnIndexOrThrow(_cursor, "processUid");
      final int _cursorIndexOfMediaFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaFileUri");
      final int _cursorIndexOfMediaFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaFileName");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final int _cursorIndexOfTotalbytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalbytes");
      final int _cursorIndexOfUploadedbytes = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedbytes");
      final int _cursorIndexOfSnumber = CursorUtil.getColumnIndexOrThrow(_cursor, "snumber");
      final List<MatchPlayer> _result = new ArrayList<MatchPlayer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MatchPlayer _item = new MatchPlayer();
        // Each column goes back to the setter paired with its getter in bindRow, so a row that is
        // read and written again keeps its values, except uploadedbytes, which is narrowed to
        // float.
        _item.setRemotePath(_cursor.getString(_cursorIndexOfMediaFileId));
        _item.setProcessUid(_cursor.getString(_cursorIndexOfProcessUid));
        _item.setLocalPath(_cursor.getString(_cursorIndexOfMediaFileUri));
        _item.setMediaType(_cursor.getString(_cursorIndexOfMediaFileName));
        _item.setStatus(_cursor.getInt(_cursorIndexOfIsUploaded));
        // totalbytes is read as a long, matching the bindLong used when writing.
        _item.setTotalBytes(_cursor.getLong(_cursorIndexOfTotalbytes));
        _item.setUploadedBytes(_cursor.getFloat(_cursorIndexOfUploadedbytes));
        _item.setUploadCount(_cursor.getInt(_cursorIndexOfSnumber));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a getter throws.
      _cursor.close();
      _statement.release();
    }
  }
}
