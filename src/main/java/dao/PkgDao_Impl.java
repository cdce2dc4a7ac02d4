/*
 * Carries out PkgDao's queries on the RoomDatabase passed in. Writes go through a reusable
 * insertion adapter or a shared DELETE statement, each in its own transaction, and reads go
 * through the private query and count helpers. query maps each row of a bundles cursor to a
 * LocalPkgModel by column name, and count reads the first column of the first row. Every acquired
 * query or statement is released in a finally block, so it returns to the pool even when the call
 * throws.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.app.data.repository.database.model.LocalPkgModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PkgDao_Impl implements PkgDao {
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert: it binds a LocalPkgModel into the INSERT and hands
   * back the new rowid.
   */
  private final EntityInsertionAdapter<LocalPkgModel> __insertionAdapterOfLocalPkgModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBundle;

  public PkgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalPkgModel = new EntityInsertionAdapter<LocalPkgModel>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid, and any other
        // id is inserted as given. For example, a fresh model with id 0 gets rowid 1 in an empty
        // table, while id 5 is stored as 5, or aborts if 5 is taken.
        return "INSERT OR ABORT INTO `bundles` (`name`,`uri`,`api_key`,`sha1`,`is_m3u8`,`version_code`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, LocalPkgModel entity) {
        // Parameter indexes follow the column list in createQuery: 1 to 4 are the nullable text
        // columns, 5 and 6 the integer columns and 7 the id.
        bindStringOrNull(statement, 1, entity.getName());
        bindStringOrNull(statement, 2, entity.getUri());
        bindStringOrNull(statement, 3, entity.getApiKey());
        bindStringOrNull(statement, 4, entity.getSha1());
        statement.bindLong(5, entity.isM3u());
        statement.bindLong(6, entity.getVersionCode());
        statement.bindLong(7, entity.getId());
      }
    };
    // One compiled DELETE serves every call. deleteByBundle borrows it with acquire and returns it
    // with release.
    this.__preparedStmtOfDeleteByBundle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM bundles WHERE id = ?";
      }
    };
  }

  @Override
  public long insert(final LocalPkgModel bundle) {
    // Room rejects this blocking call while a suspending transaction is in progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR ABORT, a duplicate key throws here, and the finally block then ends the
      // transaction without committing.
      final long _result = __insertionAdapterOfLocalPkgModel.insertAndReturnId(bundle);
      // This line is reached only after a successful insert, so endTransaction commits; otherwise
      // it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByBundle(final long bundleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBundle.acquire();
    // The argument is bound before the try, and the outer finally releases the statement whether
    // or not the delete succeeds.
    _stmt.bindLong(1, bundleId);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of matching rows: 1 for an existing id and 0 for an unknown one.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing lets the next delete reuse the same compiled statement.
      __preparedStmtOfDeleteByBundle.release(_stmt);
    }
  }

  @Override
  public LocalPkgModel getByUri(final String uri) {
    // The 1 is the number of bind arguments the pooled query must hold.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bundles WHERE uri = ? LIMIT 1", 1);
    _statement.bindString(1, uri);
    final List<LocalPkgModel> _result = query(_statement);
    // LIMIT 1 means the list holds at most one row, and an empty list maps to null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<LocalPkgModel> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM bundles", 0));
  }

  @Override
  public int getCount() {
    return count(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM bundles", 0));
  }

  @Override
  public int cachedCount() {
    return count(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM bundles WHERE is_m3u8 = 0", 0));
  }

  private List<LocalPkgModel> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, so the column order of SELECT * does not
      // matter. A missing column throws before any row is read.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "api_key");
      final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
      final int _cursorIndexOfIsM3u = CursorUtil.getColumnIndexOrThrow(_cursor, "is_m3u8");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized up front to the cursor's row count.
      final List<LocalPkgModel> _result = new ArrayList<LocalPkgModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Text columns that are NULL stay null. The two integer columns are read without a null
        // check.
        final LocalPkgModel _item = new LocalPkgModel(
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfUri) ? null : _cursor.getString(_cursorIndexOfUri),
            _cursor.isNull(_cursorIndexOfApiKey) ? null : _cursor.getString(_cursorIndexOfApiKey),
            _cursor.isNull(_cursorIndexOfSha1) ? null : _cursor.getString(_cursorIndexOfSha1),
            _cursor.getInt(_cursorIndexOfIsM3u),
            _cursor.getInt(_cursorIndexOfVersionCode));
        // The id is not a constructor argument, so it is set after construction from the id
        // column.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  private int count(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) returns one row, but an empty cursor or a NULL first column would still give 0.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * bind uses this so that nullable fields become SQL NULL instead of being passed to bindString.
   */
  static void bindStringOrNull(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Every column maps to a string or an integer, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
