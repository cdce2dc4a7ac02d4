/*
 * Defines a SQLite database with two tables, bundles and m3u_movies, through Room at schema
 * version 1. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, validates and
 * opens the schema, and hands that callback to the configured SupportSQLiteOpenHelper factory.
 * onOpen stores the opened database and starts invalidation tracking over the two tables that
 * createInvalidationTracker registers. clearAllTables empties both tables in one transaction, then
 * checkpoints the write-ahead log and vacuums. The two DAO getters build their implementations on
 * first use and pass this instance to them, and getRequiredTypeConverters collects the converter
 * classes each DAO implementation reports.
 */
package com.app.data.repository.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.M3uDao;
import dao.M3uDao_Impl;
import dao.PkgDao;
import dao.PkgDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached PkgDao, null until getPkgDao first runs; volatile so a thread reading it outside the
   * lock sees a fully built object.
   */
  public volatile PkgDao bundleDao;

  /**
   * Cached M3uDao, filled on the first getM3uDao call under the same locking rule as bundleDao.
   */
  public volatile M3uDao m3uMovieDao;

  /**
   * RoomOpenHelper checks the stored identity hash against the first hash string passed after the
   * delegate, which is the same value createAllTables writes, and uses the delegate for create,
   * migrate and validate steps.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must agree with the TableInfo columns in
        // onValidateSchema, or validation reports a mismatch; IF NOT EXISTS makes a repeated run
        // harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bundles` (`name` TEXT, `uri` TEXT, `api_key` TEXT, `sha1` TEXT, `is_m3u8` INTEGER NOT NULL, `version_code` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `m3u_movies` (`name` TEXT, `img` TEXT, `uri` TEXT, `group_title` TEXT, `duration` INTEGER NOT NULL, `bundle_id` INTEGER NOT NULL, `created_date` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row under a fixed id, and INSERT OR REPLACE overwrites
        // it so the stored hash matches the one handed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '302c04ed43931e69510a8a119e165993')");
      }

      // Used for a destructive reset: both tables are dropped, then each registered callback is
      // told through onDestructiveMigration; mCallbacks is null when none were registered, hence
      // the check.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `bundles`");
        db.execSQL("DROP TABLE IF EXISTS `m3u_movies`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file and forwards the event to each registered
      // callback.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before tracker setup and callbacks so that both work on this
        // opened instance.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Drops leftover FTS content-sync triggers after migrations; this schema declares no FTS
        // tables of its own.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the expected table layouts with the ones found in the database file.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 7 matches the seven columns; each Column gives name, type affinity, NOT NULL
        // flag, primary-key position (0 for none, 1 for id) and no default value.
        final HashMap<String, TableInfo.Column> _columnsBundles = new HashMap<String, TableInfo.Column>(7);
        _columnsBundles.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBundles.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBundles.put("api_key", new TableInfo.Column("api_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBundles.put("sha1", new TableInfo.Column("sha1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBundles.put("is_m3u8", new TableInfo.Column("is_m3u8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBundles.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBundles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table declares no foreign keys or indices, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBundles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBundles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBundles = new TableInfo("bundles", _columnsBundles, _foreignKeysBundles, _indicesBundles);
        // Reads the live table layout from the file; equals compares the column maps, so a
        // missing, extra or retyped column fails the check.
        final TableInfo _existingBundles = TableInfo.read(db, "bundles");
        if (!_infoBundles.equals(_existingBundles)) {
          // The message names the table and its model class and prints both layouts; checking
          // stops at the first table that fails.
          return new RoomOpenHelper.ValidationResult(false, "bundles(com.app.data.repository.database.model.LocalPkgModel).\n"
                  + " Expected:\n" + _infoBundles + "\n"
                  + " Found:\n" + _existingBundles);
        }
        // Same check for m3u_movies with its eight columns.
        final HashMap<String, TableInfo.Column> _columnsM3uMovies = new HashMap<String, TableInfo.Column>(8);
        _columnsM3uMovies.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsM3uMovies.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsM3uMovies.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsM3uMovies.put("group_title", new TableInfo.Column("group_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsM3uMovies.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsM3uMovies.put("bundle_id", new TableInfo.Column("bundle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsM3uMovies.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsM3uMovies.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysM3uMovies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesM3uMovies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoM3uMovies = new TableInfo("m3u_movies", _columnsM3uMovies, _foreignKeysM3uMovies, _indicesM3uMovies);
        final TableInfo _existingM3uMovies = TableInfo.read(db, "m3u_movies");
        if (!_infoM3uMovies.equals(_existingM3uMovies)) {
          return new RoomOpenHelper.ValidationResult(false, "m3u_movies(com.app.data.repository.database.model.LocalM3uModel).\n"
                  + " Expected:\n" + _infoM3uMovies + "\n"
                  + " Found:\n" + _existingM3uMovies);
        }
        // Reached only when both tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "302c04ed43931e69510a8a119e165993", "3f6bcbfed38126247e75b03e3ef46ae2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows it, since the steps below
    // block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs commit together or not at all: if an exception skips
      // setTransactionSuccessful, endTransaction in finally rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bundles`");
      _db.execSQL("DELETE FROM `m3u_movies`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies logged pages into the main file;
      // VACUUM then reclaims freed space, but it is skipped while an outer transaction is open
      // because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so both maps are empty; observers of either named table are
    // notified when it changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bundles","m3u_movies");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys each DAO interface to the converter classes its implementation declares.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PkgDao.class, PkgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(M3uDao.class, M3uDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs or auto-migrations exist; this method and the next return new empty
   * collections.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Lazily creates the DAO once, using double-checked locking on the volatile field.
  @Override
  public PkgDao getPkgDao() {
    // Fast path without locking once set; the second null check inside the lock stops two racing
    // threads from each building a PkgDao_Impl.
    if (bundleDao != null) {
      return bundleDao;
    } else {
      synchronized(this) {
        if(bundleDao == null) {
          bundleDao = new PkgDao_Impl(this);
        }
        return bundleDao;
      }
    }
  }

  /**
   * Same lazy pattern as getPkgDao, also locking on this instance, so first calls to the two
   * getters wait on each other.
   */
  @Override
  public M3uDao getM3uDao() {
    if (m3uMovieDao != null) {
      return m3uMovieDao;
    } else {
      synchronized(this) {
        if(m3uMovieDao == null) {
          m3uMovieDao = new M3uDao_Impl(this);
        }
        return m3uMovieDao;
      }
    }
  }
}
