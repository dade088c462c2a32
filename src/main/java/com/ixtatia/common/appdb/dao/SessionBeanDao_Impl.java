/*
 * Reads and writes rows of the sessions table through Room. The inserts and the delete-all reuse
 * statements built in the constructor and run inside a transaction. Each query acquires a pooled
 * RoomSQLiteQuery and binds the session type as a LIKE pattern. It then walks the cursor, and
 * closes the cursor and releases the query in finally. Session types go in as converter strings
 * and come back through SessionTypeConverter.
 */
package com.ixtatia.common.appdb.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixtatia.common.appdb.entities.session.SessionBean;
import com.ixtatia.common.appdb.entities.session.SessionType;
import com.ixtatia.common.appdb.entities.session.SessionTypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of SessionBeanDao; the session type is stored by name through
 * SessionTypeConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class SessionBeanDao_Impl implements SessionBeanDao {
  private final RoomDatabase __db;

  // Builds its compiled INSERT on first use and shares it across insert calls.
  private final EntityInsertionAdapter __insertionAdapterOfSessionBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SessionBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSessionBean = new EntityInsertionAdapter<SessionBean>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `sessions`(`id`,`session_type`,`start_millis`,`end_millis`,`time_spent_in_millis`,`app_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionBean value) {
        // Bind indexes follow the placeholder order in createQuery, so changing the column list
        // means changing both together.
        stmt.bindLong(1, value.id);
        final String _tmp;
        _tmp = SessionTypeConverter.toString(value.sessionType);
        // session_type allows NULL, so a type the converter maps to null is stored as NULL rather
        // than failing.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.startMillis);
        stmt.bindLong(4, value.endMillis);
        stmt.bindLong(5, value.timeSpentInMillis);
        stmt.bindLong(6, value.appId);
      }
    };
    // One DELETE reused across calls; acquire hands out the shared statement, or a fresh one when
    // it is already in use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sessions";
        return _query;
      }
    };
  }

  @Override
  public void insert(SessionBean... sessionBeans) {
    // The whole varargs batch is one transaction. Under INSERT OR ABORT a duplicate id throws,
    // setTransactionSuccessful is skipped, and endTransaction rolls back the rows already
    // inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSessionBean.insert(sessionBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the next call can reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SessionBean> getSessionsFor(String sessionType) {
    // LIKE matches case-insensitively for ASCII and treats % and _ in the argument as wildcards; a
    // null argument makes the comparison NULL, so the list comes back empty.
    final String _sql = "SELECT * FROM sessions WHERE session_type LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfStartMillis = _cursor.getColumnIndexOrThrow("start_millis");
      final int _cursorIndexOfEndMillis = _cursor.getColumnIndexOrThrow("end_millis");
      final int _cursorIndexOfTimeSpentInMillis = _cursor.getColumnIndexOrThrow("time_spent_in_millis");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final List<SessionBean> _result = new ArrayList<SessionBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SessionBean _item;
        _item = new SessionBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final SessionType _tmpSessionType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSessionType);
        // An unknown stored name reads back as DEFAULT.
        _tmpSessionType = SessionTypeConverter.toSessionType(_tmp);
        _item.sessionType = _tmpSessionType;
        _item.startMillis = _cursor.getLong(_cursorIndexOfStartMillis);
        _item.endMillis = _cursor.getLong(_cursorIndexOfEndMillis);
        _item.timeSpentInMillis = _cursor.getLong(_cursorIndexOfTimeSpentInMillis);
        _item.appId = _cursor.getLong(_cursorIndexOfAppId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally returns the pooled query even when reading the cursor
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getTotalMillisFor(String sessionType) {
    // SUM over no matching rows still returns one row holding NULL, so null means no sessions;
    // rows of 1000 and 2500 give 3500.
    final String _sql = "SELECT SUM(time_spent_in_millis) as Total FROM sessions WHERE session_type LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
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

  @Override
  public Long getTotalMiniAppMillisFor(String sessionType, long miniAppId) {
    // app_id LIKE ? compares the id as text with no wildcards, so 5 matches only 5, not 15 or 50.
    final String _sql = "SELECT SUM(time_spent_in_millis) as Total FROM sessions WHERE session_type LIKE ? AND app_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sessionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionType);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, miniAppId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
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

  @Override
  public List<Long> getUniqueMiniAppIds(String sessionType) {
    // GROUP BY returns each distinct app_id once; with no ORDER BY, the order is left to SQLite.
    final String _sql = "SELECT app_id FROM sessions WHERE session_type LIKE ? GROUP BY app_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
