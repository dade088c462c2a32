/*
 * Supplies the concrete database. It creates the schema on a fresh file, and after a migration
 * checks that each table has the expected columns. It also ties Room's invalidation tracker to the
 * three tables and hands out one object of each DAO. The open helper's callbacks set the order:
 * createAllTables then onCreate on a fresh file, validateMigration after an upgrade, and onOpen on
 * every open. onOpen records the database and starts the tracker before user callbacks run.
 */
package com.ixtatia.common.appdb.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.ixtatia.common.appdb.dao.KeyValueLocalStorageDao;
import com.ixtatia.common.appdb.dao.KeyValueLocalStorageDao_Impl;
import com.ixtatia.common.appdb.dao.LanguageStringsDao;
import com.ixtatia.common.appdb.dao.LanguageStringsDao_Impl;
import com.ixtatia.common.appdb.dao.SessionBeanDao;
import com.ixtatia.common.appdb.dao.SessionBeanDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of AppDB (schema version 1), found by Room.databaseBuilder by its name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class AppDB_Impl extends AppDB {
  // volatile makes a DAO set inside the synchronized block visible to threads that read it on the
  // unlocked path.
  private volatile KeyValueLocalStorageDao _keyValueLocalStorageDao;

  private volatile LanguageStringsDao _languageStringsDao;

  private volatile SessionBeanDao _sessionBeanDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. The hash passed after the delegate is the one
    // createAllTables writes, and Room compares it with room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // keyName is the NOT NULL primary key, so each key holds one row; every value column
        // accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `key_value_local_storage` (`keyName` TEXT NOT NULL, `stringValue` TEXT, `intValue` INTEGER, `booleanValue` INTEGER, `doubleValue` REAL, `lastUpdatedMillis` INTEGER, PRIMARY KEY(`keyName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `language_strings` (`language_code` TEXT NOT NULL, `version_code` INTEGER, `language_json` TEXT, `updated_at` INTEGER, PRIMARY KEY(`language_code`))");
        // AUTOINCREMENT keeps ids of deleted rows from being handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_type` TEXT, `start_millis` INTEGER NOT NULL, `end_millis` INTEGER NOT NULL, `time_spent_in_millis` INTEGER NOT NULL, `app_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table keeps a single row under a fixed id; INSERT OR REPLACE overwrites it
        // rather than adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"afc20c23b03e87ac3fb6b25604df3fa7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is left in place, and createAllTables overwrites its row when the
        // schema is rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `key_value_local_storage`");
        _db.execSQL("DROP TABLE IF EXISTS `language_strings`");
        _db.execSQL("DROP TABLE IF EXISTS `sessions`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // User callbacks run only after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised on it, and both
        // happen before user callbacks so those can query.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives the name, the type, whether it is NOT NULL, and its primary-key
        // position (0 for none); any difference from the table read from disk throws.
        final HashMap<String, TableInfo.Column> _columnsKeyValueLocalStorage = new HashMap<String, TableInfo.Column>(6);
        _columnsKeyValueLocalStorage.put("keyName", new TableInfo.Column("keyName", "TEXT", true, 1));
        _columnsKeyValueLocalStorage.put("stringValue", new TableInfo.Column("stringValue", "TEXT", false, 0));
        _columnsKeyValueLocalStorage.put("intValue", new TableInfo.Column("intValue", "INTEGER", false, 0));
        _columnsKeyValueLocalStorage.put("booleanValue", new TableInfo.Column("booleanValue", "INTEGER", false, 0));
        _columnsKeyValueLocalStorage.put("doubleValue", new TableInfo.Column("doubleValue", "REAL", false, 0));
        _columnsKeyValueLocalStorage.put("lastUpdatedMillis", new TableInfo.Column("lastUpdatedMillis", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyValueLocalStorage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyValueLocalStorage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeyValueLocalStorage = new TableInfo("key_value_local_storage", _columnsKeyValueLocalStorage, _foreignKeysKeyValueLocalStorage, _indicesKeyValueLocalStorage);
        final TableInfo _existingKeyValueLocalStorage = TableInfo.read(_db, "key_value_local_storage");
        // A mismatch means a migration left a table in a shape the entity does not describe, so
        // opening stops here rather than failing later on a query.
        if (! _infoKeyValueLocalStorage.equals(_existingKeyValueLocalStorage)) {
          throw new IllegalStateException("Migration didn't properly handle key_value_local_storage(com.ixtatia.common.appdb.entities.KeyValueLocalStorage).\n"
                  + " Expected:\n" + _infoKeyValueLocalStorage + "\n"
                  + " Found:\n" + _existingKeyValueLocalStorage);
        }
        final HashMap<String, TableInfo.Column> _columnsLanguageStrings = new HashMap<String, TableInfo.Column>(4);
        _columnsLanguageStrings.put("language_code", new TableInfo.Column("language_code", "TEXT", true, 1));
        _columnsLanguageStrings.put("version_code", new TableInfo.Column("version_code", "INTEGER", false, 0));
        _columnsLanguageStrings.put("language_json", new TableInfo.Column("language_json", "TEXT", false, 0));
        _columnsLanguageStrings.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguageStrings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguageStrings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguageStrings = new TableInfo("language_strings", _columnsLanguageStrings, _foreignKeysLanguageStrings, _indicesLanguageStrings);
        final TableInfo _existingLanguageStrings = TableInfo.read(_db, "language_strings");
        if (! _infoLanguageStrings.equals(_existingLanguageStrings)) {
          throw new IllegalStateException("Migration didn't properly handle language_strings(com.ixtatia.common.appdb.entities.LanguageStrings).\n"
                  + " Expected:\n" + _infoLanguageStrings + "\n"
                  + " Found:\n" + _existingLanguageStrings);
        }
        final HashMap<String, TableInfo.Column> _columnsSessions = new HashMap<String, TableInfo.Column>(6);
        // id is NOT NULL at primary-key position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT
        // NULL in createAllTables.
        _columnsSessions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSessions.put("session_type", new TableInfo.Column("session_type", "TEXT", false, 0));
        _columnsSessions.put("start_millis", new TableInfo.Column("start_millis", "INTEGER", true, 0));
        _columnsSessions.put("end_millis", new TableInfo.Column("end_millis", "INTEGER", true, 0));
        _columnsSessions.put("time_spent_in_millis", new TableInfo.Column("time_spent_in_millis", "INTEGER", true, 0));
        _columnsSessions.put("app_id", new TableInfo.Column("app_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessions = new TableInfo("sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions);
        final TableInfo _existingSessions = TableInfo.read(_db, "sessions");
        if (! _infoSessions.equals(_existingSessions)) {
          throw new IllegalStateException("Migration didn't properly handle sessions(com.ixtatia.common.appdb.entities.session.SessionBean).\n"
                  + " Expected:\n" + _infoSessions + "\n"
                  + " Found:\n" + _existingSessions);
        }
      }
    }, "afc20c23b03e87ac3fb6b25604df3fa7", "afc20c23b03e87ac3fb6b25604df3fa7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the SQLite implementation is chosen
    // there.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the tables whose writes the tracker reports to observers.
    return new InvalidationTracker(this, "key_value_local_storage","language_strings","sessions");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check follows the builder's allowMainThreadQueries setting.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `key_value_local_storage`");
      _db.execSQL("DELETE FROM `language_strings`");
      _db.execSQL("DELETE FROM `sessions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Placed in finally so the checkpoint and VACUUM run even if a delete failed; the checkpoint
      // first moves WAL contents into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public KeyValueLocalStorageDao keyValueLocalStorageDao() {
    // Double-checked: the unlocked read serves later calls, and the locked re-check stops two
    // threads from building two DAOs.
    if (_keyValueLocalStorageDao != null) {
      return _keyValueLocalStorageDao;
    } else {
      synchronized(this) {
        if(_keyValueLocalStorageDao == null) {
          _keyValueLocalStorageDao = new KeyValueLocalStorageDao_Impl(this);
        }
        return _keyValueLocalStorageDao;
      }
    }
  }

  @Override
  public LanguageStringsDao languageStringsDao() {
    if (_languageStringsDao != null) {
      return _languageStringsDao;
    } else {
      synchronized(this) {
        if(_languageStringsDao == null) {
          _languageStringsDao = new LanguageStringsDao_Impl(this);
        }
        return _languageStringsDao;
      }
    }
  }

  @Override
  public SessionBeanDao sessionBeanDao() {
    if (_sessionBeanDao != null) {
      return _sessionBeanDao;
    } else {
      synchronized(this) {
        if(_sessionBeanDao == null) {
          _sessionBeanDao = new SessionBeanDao_Impl(this);
        }
        return _sessionBeanDao;
      }
    }
  }
}
