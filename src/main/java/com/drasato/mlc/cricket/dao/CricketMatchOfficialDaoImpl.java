/*
 * Stores and reads match officials in CricketMatchOfficialTable through Room, mapping each row to
 * a PlayerProfile. The constructor builds an insertion adapter and a shared delete statement once,
 * both tied to the same RoomDatabase. insertOfficial and deletematchbymatchid run them inside a
 * transaction, while findByMatch runs a one-off query and copies the first row into a new
 * PlayerProfile. Every method first calls assertNotSuspendingTransaction, and every borrowed
 * statement, query or cursor is given back in a finally block.
 */
package com.drasato.mlc.cricket.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.drasato.mlc.db.entity.PlayerProfile;

/**
 * CricketMatchOfficialDao implementation
 *
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CricketMatchOfficialDaoImpl implements CricketMatchOfficialDao {
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so an insert that clashes with an existing row on a unique key
  // replaces that row instead of failing.
  private final EntityInsertionAdapter<PlayerProfile> __insertionAdapterOfCricketMatchOfficialTable;

  // Compiled once and reused; each acquire must be matched by a release, as deletematchbymatchid
  // does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeletematchbymatchid;

  public CricketMatchOfficialDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCricketMatchOfficialTable = new EntityInsertionAdapter<PlayerProfile>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a profile whose id was never set is not
        // written with an explicit id of 0.
        return "INSERT OR REPLACE INTO `CricketMatchOfficialTable`(`id`,`matchId`,`userId`,`role`,`is_active`,`name`,`avatar`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlayerProfile entity) {
        // Bind positions 1 to 7 follow the column list in createQuery, so adding or reordering a
        // column means changing both in step.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMatchId());
        statement.bindLong(3, entity.getUserId());
        // Nullable text fields take bindNull because bindString does not accept a null value.
        if (entity.getRole() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRole());
        }
        statement.bindLong(5, entity.getIsActive());
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAvatar());
        }
      }
    };
    this.__preparedStmtOfDeletematchbymatchid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CricketMatchOfficialTable WHERE matchId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertOfficial(final PlayerProfile official) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns normally; if the insert
    // throws, endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCricketMatchOfficialTable.insert(official);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletematchbymatchid(final int matchId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletematchbymatchid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded, so a match with no officials is simply a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletematchbymatchid.release(_stmt);
    }
  }

  @Override
  public PlayerProfile findByMatch(final int matchId) {
    final String _sql = "SELECT * FROM CricketMatchOfficialTable WHERE matchId=?";
    // Borrows a pooled query with one argument slot; it is released at the end along with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, matchId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name, so the SELECT * column order does not matter, but a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final PlayerProfile _result;
      // Only the first row is read. With no ORDER BY, which row comes first is not fixed if a
      // match has several officials, and no rows gives null.
      if (_cursor.moveToFirst()) {
        _result = new PlayerProfile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.setMatchId(_tmpMatchId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
        final int _tmpIsActive;
        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        _result.setIsActive(_tmpIsActive);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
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
