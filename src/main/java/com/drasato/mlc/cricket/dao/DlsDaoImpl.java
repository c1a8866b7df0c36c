/*
 * Reads DLSTable rows, each a balls_left, wickets_lost and text resource value keyed by id, and
 * runs caller-built raw queries. Lookups bind their arguments into a pooled RoomSQLiteQuery, map
 * cursor columns by name into DlsResource objects, and close the cursor and release the query in
 * finally blocks so neither leaks when mapping throws. count is the raw-query path that DlsDao's
 * default executeRawQuery delegates to.
 */
package com.drasato.mlc.cricket.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasato.mlc.db.entity.DlsResource;

import java.util.ArrayList;
import java.util.List;

public final class DlsDaoImpl implements DlsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DlsResource> __insertionAdapterOfDLSTable;

  public DlsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDLSTable = new EntityInsertionAdapter<DlsResource>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `DLSTable`(`id`,`balls_left`,`wickets_lost`,`resource`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DlsResource entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBallsLeft());
        statement.bindLong(3, entity.getWicketsLost());
        if (entity.getResource() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getResource());
        }
      }
    };
  }

  @Override
  public int count(SupportSQLiteQuery query) {
    this.__db.assertNotSuspendingTransaction();
    // The query runs exactly as the caller built it; no arguments are bound here.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final int _result;
      // Only column 0 of the first row is read, e.g. SELECT COUNT(*) over 120 rows returns 120;
      // later rows and other columns are ignored.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A query that yields no row, such as a statement that returns nothing, gives 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public DlsResource findByBallsLeftAndWicketsLost(int ballsLeft, int wicketsLost) {
    // Looks up the row for one exact pair of balls left and wickets lost; no interpolation between
    // pairs happens here.
    final String _sql = "SELECT * FROM DLSTable WHERE balls_left=? AND wickets_lost=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ballsLeft);
    _argIndex = 2;
    _statement.bindLong(_argIndex, wicketsLost);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBallsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "balls_left");
      final int _cursorIndexOfWicketsLost = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets_lost");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final DlsResource _result;
      // Only the first matching row is used, and a pair absent from the table gives null.
      if(_cursor.moveToFirst()) {
        _result = new DlsResource();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpBallsLeft;
        _tmpBallsLeft = _cursor.getInt(_cursorIndexOfBallsLeft);
        _result.setBallsLeft(_tmpBallsLeft);
        final int _tmpWicketsLost;
        _tmpWicketsLost = _cursor.getInt(_cursorIndexOfWicketsLost);
        _result.setWicketsLost(_tmpWicketsLost);
        final String _tmpResource;
        // resource stays text as stored, and getString yields null for a NULL column.
        _tmpResource = _cursor.getString(_cursorIndexOfResource);
        _result.setResource(_tmpResource);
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
  public List<DlsResource> getAll() {
    final String _sql = "SELECT * FROM DLSTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBallsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "balls_left");
      final int _cursorIndexOfWicketsLost = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets_lost");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      // The list is sized to the row count and starts empty, so an empty table yields an empty
      // list, never null.
      final List<DlsResource> _result = new ArrayList<DlsResource>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once in the order
      // the query returns them.
      while(_cursor.moveToNext()) {
        final DlsResource _item;
        _item = new DlsResource();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpBallsLeft;
        _tmpBallsLeft = _cursor.getInt(_cursorIndexOfBallsLeft);
        _item.setBallsLeft(_tmpBallsLeft);
        final int _tmpWicketsLost;
        _tmpWicketsLost = _cursor.getInt(_cursorIndexOfWicketsLost);
        _item.setWicketsLost(_tmpWicketsLost);
        final String _tmpResource;
        _tmpResource = _cursor.getString(_cursorIndexOfResource);
        _item.setResource(_tmpResource);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
