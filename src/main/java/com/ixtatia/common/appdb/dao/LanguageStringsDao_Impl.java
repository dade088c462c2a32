/*
 * Implements the language table DAO. The constructor prepares an insert-or-replace adapter and a
 * shared DELETE of the whole table on one database. insert and deleteAll each run in a transaction
 * that commits only if no exception occurs. Both list queries build new LanguageStrings objects
 * with the same column-by-column mapping, while getLastUpdatedFor reads one column. Every read
 * closes its cursor and returns its pooled query in finally.
 */
package com.ixtatia.common.appdb.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixtatia.common.appdb.entities.LanguageStrings;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class LanguageStringsDao_Impl implements LanguageStringsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLanguageStrings;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LanguageStringsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO and reused for every insert; the INSERT OR REPLACE clause makes a
    // conflict on a unique constraint replace the old row.
    this.__insertionAdapterOfLanguageStrings = new EntityInsertionAdapter<LanguageStrings>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `language_strings`(`language_code`,`version_code`,`language_json`,`updated_at`) VALUES (?,?,?,?)";
      }

      // Binds language code, version, JSON and update time to the four placeholders in that order;
      // the order must match the column list in createQuery, or values land in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, LanguageStrings value) {
        if (value.getLanguageCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLanguageCode());
        }
        if (value.versionCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.versionCode);
        }
        if (value.getAppLanguageJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppLanguageJson());
        }
        if (value.lastUpdatedAt == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.lastUpdatedAt);
        }
      }
    };
    // A shared, precompiled DELETE; acquire and release in deleteAll let calls reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM language_strings";
        return _query;
      }
    };
  }

  @Override
  public long insert(LanguageStrings languageStringsBean) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned to the written row, read before the transaction
      // commits.
      long _result = __insertionAdapterOfLanguageStrings.insertAndReturnId(languageStringsBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even when the insert throws; without setTransactionSuccessful the transaction rolls
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row with no condition; running it on an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LanguageStrings> getAllDTOs() {
    final String _sql = "SELECT * FROM language_strings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, so renaming a column fails here.
      final int _cursorIndexOfLanguageCode = _cursor.getColumnIndexOrThrow("language_code");
      final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("version_code");
      final int _cursorIndexOfAppLanguageJson = _cursor.getColumnIndexOrThrow("language_json");
      final int _cursorIndexOfLastUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      // Sized from the row count so the list does not have to grow; an empty table yields an empty
      // list, never null.
      final List<LanguageStrings> _result = new ArrayList<LanguageStrings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LanguageStrings _item;
        _item = new LanguageStrings();
        final String _tmpLanguageCode;
        _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
        _item.setLanguageCode(_tmpLanguageCode);
        final Long _tmpVersionCode;
        // versionCode and lastUpdatedAt are boxed Longs, so isNull is checked first to keep SQL
        // NULL as null instead of 0.
        if (_cursor.isNull(_cursorIndexOfVersionCode)) {
          _tmpVersionCode = null;
        } else {
          _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
        }
        _item.versionCode = _tmpVersionCode;
        final String _tmpAppLanguageJson;
        _tmpAppLanguageJson = _cursor.getString(_cursorIndexOfAppLanguageJson);
        _item.setAppLanguageJson(_tmpAppLanguageJson);
        final Long _tmpLastUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
          _tmpLastUpdatedAt = null;
        } else {
          _tmpLastUpdatedAt = _cursor.getLong(_cursorIndexOfLastUpdatedAt);
        }
        _item.lastUpdatedAt = _tmpLastUpdatedAt;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LanguageStrings> getLanguageFor(String langCode) {
    // Same row mapping as getAllDTOs, limited to rows whose language_code matches the pattern;
    // LIKE ignores ASCII case, so "EN" also matches a row stored as "en".
    final String _sql = "SELECT * FROM language_strings WHERE language_code LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (langCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLanguageCode = _cursor.getColumnIndexOrThrow("language_code");
      final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("version_code");
      final int _cursorIndexOfAppLanguageJson = _cursor.getColumnIndexOrThrow("language_json");
      final int _cursorIndexOfLastUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final List<LanguageStrings> _result = new ArrayList<LanguageStrings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LanguageStrings _item;
        _item = new LanguageStrings();
        final String _tmpLanguageCode;
        _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
        _item.setLanguageCode(_tmpLanguageCode);
        final Long _tmpVersionCode;
        if (_cursor.isNull(_cursorIndexOfVersionCode)) {
          _tmpVersionCode = null;
        } else {
          _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
        }
        _item.versionCode = _tmpVersionCode;
        final String _tmpAppLanguageJson;
        _tmpAppLanguageJson = _cursor.getString(_cursorIndexOfAppLanguageJson);
        _item.setAppLanguageJson(_tmpAppLanguageJson);
        final Long _tmpLastUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
          _tmpLastUpdatedAt = null;
        } else {
          _tmpLastUpdatedAt = _cursor.getLong(_cursorIndexOfLastUpdatedAt);
        }
        _item.lastUpdatedAt = _tmpLastUpdatedAt;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getLastUpdatedFor(String langCode) {
    final String _sql = "SELECT updated_at FROM language_strings WHERE language_code LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (langCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      // Reads only the first matching row; no match and a stored NULL both give null, so callers
      // must null-check before unboxing.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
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
