/*
 * Implements the key-value DAO on Room's SQLite wrappers. The constructor builds a reusable
 * insert-or-replace adapter and a shared delete statement tied to one database. Each method binds
 * the key, runs its SQL and maps the first result row to a Java value. Writes run inside a
 * transaction that commits only when setTransactionSuccessful is reached. Reads borrow a pooled
 * query, then close the cursor and return the query in finally, so both are freed even when an
 * exception is thrown.
 */
package com.ixtatia.common.appdb.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixtatia.common.appdb.entities.KeyValueLocalStorage;

@SuppressWarnings({"unchecked", "deprecation"})
public class KeyValueLocalStorageDao_Impl implements KeyValueLocalStorageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfKeyValueLocalStorage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDataFor;

  public KeyValueLocalStorageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds each nullable field of the entity to the six placeholders in column order; a null
    // field becomes SQL NULL rather than a default, so the boxed getters can later return null.
    this.__insertionAdapterOfKeyValueLocalStorage = new EntityInsertionAdapter<KeyValueLocalStorage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `key_value_local_storage`(`keyName`,`stringValue`,`intValue`,`booleanValue`,`doubleValue`,`lastUpdatedMillis`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyValueLocalStorage value) {
        if (value.keyName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.keyName);
        }
        if (value.stringValue == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.stringValue);
        }
        if (value.intValue == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.intValue);
        }
        final Integer _tmp;
        // SQLite has no boolean type, so TRUE is stored as 1, FALSE as 0 and a null Boolean as
        // NULL; getBooleanValueFor reads this back through getInt.
        _tmp = value.booleanValue == null ? null : (value.booleanValue ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.doubleValue == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.doubleValue);
        }
        if (value.lastUpdatedMillis == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.lastUpdatedMillis);
        }
      }
    };
    // Compiled once and shared between calls; every acquire must be matched by a release so the
    // statement can be handed out again.
    this.__preparedStmtOfDeleteDataFor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from key_value_local_storage where keyName LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public void putValue(KeyValueLocalStorage keyValueLocalStorage) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back; otherwise endTransaction commits it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeyValueLocalStorage.insert(keyValueLocalStorage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDataFor(String key) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataFor.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null key binds NULL, and keyName LIKE NULL is never true, so no rows are removed; a key
      // containing % matches any run of characters, so one call can remove several rows.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs in finally after endTransaction, so the statement is returned for reuse even when the
      // delete throws.
      __preparedStmtOfDeleteDataFor.release(_stmt);
    }
  }

  @Override
  public String getStringValueFor(String key) {
    final String _sql = "SELECT stringValue FROM key_value_local_storage where keyName LIKE ?";
    // Borrows a pooled query object with one argument slot; the release in finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first row is read. With no match the result is null, and if several keys match
      // the LIKE pattern, the first row SQLite returns is used.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
  public boolean getBooleanValueFor(String key) {
    final String _sql = "SELECT booleanValue FROM key_value_local_storage where keyName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any nonzero stored integer reads as true, for example 1 gives true and 0 gives false; no
        // matching row gives false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getIntValueFor(String key) {
    final String _sql = "SELECT intValue FROM key_value_local_storage where keyName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        // Checks for NULL before getInt because getInt cannot signal SQL NULL; this keeps a stored
        // NULL apart from a stored 0.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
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

  @Override
  public Double getDoubleValueFor(String key) {
    final String _sql = "SELECT doubleValue FROM key_value_local_storage where keyName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Double _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  @Override
  public long getLastUpdatedMillis(String key) {
    final String _sql = "SELECT lastUpdatedMillis FROM key_value_local_storage where keyName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // No matching row yields 0, so callers cannot tell a missing key from a stored timestamp
        // of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
