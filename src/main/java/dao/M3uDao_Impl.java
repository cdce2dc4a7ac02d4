/*
 * Implements M3uDao on a RoomDatabase. The insert and the delete each run in their own transaction
 * through statements prepared once in the constructor. Every read binds a pooled query, maps each
 * cursor row to a LocalM3uModel in query, then closes the cursor and returns the query to the
 * pool. Reads open no transaction, and no method may be called inside a suspending transaction.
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
import com.app.data.repository.database.model.LocalM3uModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class M3uDao_Impl implements M3uDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalM3uModel> __insertionAdapterOfLocalM3uModel;

  /**
   * One DELETE statement is reused across calls; acquire and release in deleteByBundle hand it out
   * and take it back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBundle;

  public M3uDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalM3uModel = new EntityInsertionAdapter<LocalM3uModel>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved model gets the next row id while an id
        // of 42 is kept; OR ABORT makes an existing id throw.
        return "INSERT OR ABORT INTO `m3u_movies` (`name`,`img`,`uri`,`group_title`,`duration`,`bundle_id`,`created_date`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, LocalM3uModel entity) {
        // The bind positions follow the INSERT's column list, from 1 for name through 8 for id.
        PkgDao_Impl.bindStringOrNull(statement, 1, entity.getName());
        PkgDao_Impl.bindStringOrNull(statement, 2, entity.getImg());
        PkgDao_Impl.bindStringOrNull(statement, 3, entity.getUri());
        PkgDao_Impl.bindStringOrNull(statement, 4, entity.getGroup());
        statement.bindLong(5, entity.getDuration());
        statement.bindLong(6, entity.getBundleId());
        PkgDao_Impl.bindStringOrNull(statement, 7, entity.getCreatedDate());
        statement.bindLong(8, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByBundle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM m3u_movies WHERE bundle_id = ?";
      }
    };
  }

  @Override
  public long insert(final LocalM3uModel m3u) {
    // Throws when called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfLocalM3uModel.insertAndReturnId(m3u);
      // Without this mark, endTransaction rolls the insert back, which is what happens when
      // insertAndReturnId throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByBundle(final long bundleId) {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, after the transaction has ended, even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBundle.acquire();
    _stmt.bindLong(1, bundleId);
    try {
      __db.beginTransaction();
      try {
        // Counts the rows removed: 0 when the package has no channels.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByBundle.release(_stmt);
    }
  }

  @Override
  public List<LocalM3uModel> findGroups(final long bundleId) {
    // The 1 is the number of bind arguments; the pooled query goes back to the pool in query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM m3u_movies WHERE bundle_id = ? GROUP BY group_title", 1);
    _statement.bindLong(1, bundleId);
    // With SELECT * and GROUP BY, SQLite takes each group's other columns from one of its rows,
    // and all NULL titles form a single group.
    return query(_statement);
  }

  @Override
  public List<LocalM3uModel> findByGroup(final long bundleId, final int offset, final int limit, final String group) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM m3u_movies WHERE bundle_id = ? AND group_title = ? LIMIT ? OFFSET ?", 4);
    // Binding follows the placeholders in the SQL, not the parameter order (group, then limit,
    // then offset), so offset 20 and limit 10 bind 10 at position 3 and 20 at position 4.
    _statement.bindLong(1, bundleId);
    _statement.bindString(2, group);
    _statement.bindLong(3, limit);
    _statement.bindLong(4, offset);
    return query(_statement);
  }

  @Override
  public List<LocalM3uModel> findByKeyword(final long bundleId, final int offset, final int limit, final String keyword) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM m3u_movies WHERE bundle_id = ? AND name LIKE ? LIMIT ? OFFSET ?", 4);
    _statement.bindLong(1, bundleId);
    _statement.bindString(2, keyword);
    _statement.bindLong(3, limit);
    _statement.bindLong(4, offset);
    return query(_statement);
  }

  @Override
  public List<LocalM3uModel> findAll(final long bundleId, final int offset, final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM m3u_movies WHERE bundle_id = ? LIMIT ? OFFSET ?", 3);
    // Here limit binds at position 2 and offset at position 3, because there is no second filter.
    _statement.bindLong(1, bundleId);
    _statement.bindLong(2, limit);
    _statement.bindLong(3, offset);
    return query(_statement);
  }

  private List<LocalM3uModel> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once per query; a missing column throws an
      // IllegalArgumentException.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<LocalM3uModel> _result = new ArrayList<LocalM3uModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Nullable text columns become null, while duration and bundle_id are read directly as
        // numbers.
        final LocalM3uModel _item = new LocalM3uModel(
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfImg) ? null : _cursor.getString(_cursorIndexOfImg),
            _cursor.isNull(_cursorIndexOfUri) ? null : _cursor.getString(_cursorIndexOfUri),
            _cursor.isNull(_cursorIndexOfGroup) ? null : _cursor.getString(_cursorIndexOfGroup),
            _cursor.getInt(_cursorIndexOfDuration),
            _cursor.getLong(_cursorIndexOfBundleId),
            _cursor.isNull(_cursorIndexOfCreatedDate) ? null : _cursor.getString(_cursorIndexOfCreatedDate));
        // The id is not a constructor argument, so it is set afterwards.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a mapping step throws, so the cursor is always closed and the query
      // returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because none of these queries needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
