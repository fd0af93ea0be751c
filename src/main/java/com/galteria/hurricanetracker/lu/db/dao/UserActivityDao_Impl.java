/*
 * Stores, reads and prunes rows of the user_activity_items table for UserActivityDao, converting
 * between table columns and UserActivityEntity objects. The constructor builds one reusable
 * statement holder per write: insert, delete by id, fill in a missing provider user id, and delete
 * by timestamp. Each write method wraps its statement in its own transaction, so an exception
 * before setTransactionSuccessful rolls back that call's changes. Read methods run SELECT *
 * queries and find each column by name. They rebuild entities field by field, using the shared
 * Converters instance for activity and transition types, and set the id afterwards. Every method
 * first asserts it is not inside a suspending transaction, and every acquired statement, query or
 * cursor is released or closed in a finally block.
 */
package com.galteria.hurricanetracker.lu.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galteria.hurricanetracker.lu.activity.UserActivityTransitionType;
import com.galteria.hurricanetracker.lu.activity.UserActivityType;
import com.galteria.hurricanetracker.lu.db.converters.Converters;
import com.galteria.hurricanetracker.lu.db.entities.UserActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UserActivityDao against one RoomDatabase. Its only state is the database, the
 * statement holders and the converter; no row data is kept between calls.
 */
@SuppressWarnings("unchecked")
public final class UserActivityDao_Impl implements UserActivityDao {
  /**
   * Database that every statement and query runs against; it also supplies the begin, success and
   * end calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Inserts entities using the SQL and bindings defined in the constructor; insertAll hands it the
   * whole argument array inside one transaction.
   */
  private final EntityInsertionAdapter<UserActivityEntity> __insertionAdapterOfUserActivityEntity;

  /**
   * Maps activity and transition types to and from the integers stored in the table. It is used
   * both when binding inserts and when reading rows, so the two directions must stay inverse for a
   * row to read back as it was written.
   */
  private final Converters __converters = new Converters();

  /**
   * Deletes one row per entity, matching on the id alone.
   */
  private final EntityDeletionOrUpdateAdapter<UserActivityEntity> __deletionAdapterOfUserActivityEntity;

  /**
   * Reusable UPDATE that fills providerUserId into rows that have none; acquired and released
   * around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateExistingActivityEntityWithNewPUID;

  /**
   * Reusable DELETE of rows at or before a timestamp; acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderData;

  /**
   * Only builds the statement holders and runs no SQL itself. Each holder's createQuery text must
   * agree with the code that binds it, in both the number and the order of placeholders.
   */
  public UserActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a row that breaks a table constraint, such as a duplicate id, raise an
    // error instead of replacing or skipping. nullif(?, 0) writes an id of 0 as NULL, while any
    // other id is stored as given.
    this.__insertionAdapterOfUserActivityEntity = new EntityInsertionAdapter<UserActivityEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `user_activity_items`(`timestamp`,`timezone`,`locallyReceivedTimestamp`,`activityType`,`stationary`,`confidence`,`transitionType`,`sessionId`,`osVersion`,`runningVersion`,`appVersion`,`providerUserId`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserActivityEntity value) {
        stmt.bindLong(1, value.getTimestamp());
        // Every nullable column is bound on every call, NULL included, so each placeholder holds
        // this entity's value and nothing else.
        if (value.getTimezone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimezone());
        }
        stmt.bindLong(3, value.getLocallyReceivedTimestamp());
        // The activity type is always written as the converter's number, with no NULL branch,
        // unlike the transition type below.
        stmt.bindLong(4, __converters.fromActivityType(value.getActivityType()));
        // The boolean is stored as 1 or 0; the readers turn any non-zero value back into true.
        final int _tmp_1 = value.getStationary() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        // A null confidence is stored as NULL, and getLastKnownActivityTransition selects rows by
        // exactly that NULL.
        if (value.getConfidence() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getConfidence());
        }
        // The transition converter may return null, which is stored as NULL; getLastKnownActivity
        // and getLastKnownActivitySample both select on that NULL.
        final Integer _tmp_2 = __converters.fromTransitionType(value.getTransitionType());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSessionId());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOsVersion());
        }
        if (value.getRunningVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRunningVersion());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAppVersion());
        }
        if (value.getProviderUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProviderUserId());
        }
        // The id is bound last to match the nullif(?, 0) placeholder at the end of the VALUES
        // list.
        stmt.bindLong(13, value.getId());
      }
    };
    // Only the id is bound, so the other fields of a passed entity play no part. An entity whose
    // id matches no row deletes nothing and raises no error.
    this.__deletionAdapterOfUserActivityEntity = new EntityDeletionOrUpdateAdapter<UserActivityEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_activity_items` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserActivityEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Only rows whose providerUserId IS NULL change; rows that already carry a value keep it.
    this.__preparedStmtOfUpdateExistingActivityEntityWithNewPUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_activity_items SET providerUserId = ? WHERE providerUserId IS NULL";
        return _query;
      }
    };
    // The comparison is <=, so a row whose timestamp equals the bound value is removed too.
    this.__preparedStmtOfDeleteOlderData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_activity_items WHERE timestamp <=?";
        return _query;
      }
    };
  }

  /**
   * Inserts every given entity in one transaction and returns the new row ids in argument order.
   * If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
   * rows this call already inserted. An empty array returns an empty list.
   */
  @Override
  public List<Long> insertAll(final UserActivityEntity... userActivityEntity) {
    // Throws if the current thread is inside a suspending transaction, where this blocking call is
    // not allowed; the other methods make the same check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfUserActivityEntity.insertAndReturnIdsList(userActivityEntity);
      // Marking success before endTransaction is what makes the transaction commit, and this line
      // is reached only after every insert has returned.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity by id inside one transaction, so either all of the deletions commit or, on
   * an exception, none of them do.
   */
  @Override
  public void delete(final UserActivityEntity... activityEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserActivityEntity.handleMultiple(activityEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stamps providerUserId onto every row that still lacks one, in a single transaction. Passing
   * null binds NULL, so the matched rows stay NULL and nothing visibly changes.
   */
  @Override
  public void updateExistingActivityEntityWithNewPUID(final String providerUserId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the finally block, so it is
    // handed back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExistingActivityEntityWithNewPUID.acquire();
    if (providerUserId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, providerUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateExistingActivityEntityWithNewPUID.release(_stmt);
    }
  }

  /**
   * Deletes every row whose timestamp is at or before deleteIfOlderThan and returns how many rows
   * were removed. For example, with stored timestamps 900, 1000 and 1100 and an argument of 1000,
   * the rows at 900 and 1000 are deleted and 2 is returned, while the row at 1100 stays.
   */
  @Override
  public int deleteOlderData(final long deleteIfOlderThan) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deleteIfOlderThan);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows the DELETE affected, which is 0 when no row
      // was old enough.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction on both the success and the failure path.
      __preparedStmtOfDeleteOlderData.release(_stmt);
    }
  }

  /**
   * Reads every row and returns them as entities. The query has no ORDER BY, so the list order is
   * whatever SQLite yields. An empty table gives an empty list, not null.
   */
  @Override
  public List<UserActivityEntity> getAll() {
    final String _sql = "SELECT * FROM user_activity_items";
    // Pooled query holder sized for zero bound arguments; it is released in the finally block
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name once, before the loop, so the order in which SELECT *
      // returns them does not matter. A missing column throws before any row is read.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfLocallyReceivedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyReceivedTimestamp");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfStationary = CursorUtil.getColumnIndexOrThrow(_cursor, "stationary");
      final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
      final int _cursorIndexOfTransitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transitionType");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is presized to the cursor's row count.
      final List<UserActivityEntity> _result = new ArrayList<UserActivityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserActivityEntity _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpTimezone;
        // Each nullable column is checked with isNull first, so a stored NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        final long _tmpLocallyReceivedTimestamp;
        _tmpLocallyReceivedTimestamp = _cursor.getLong(_cursorIndexOfLocallyReceivedTimestamp);
        final UserActivityType _tmpActivityType;
        final int _tmp;
        // Read with getInt and no NULL check, matching the insert side, which never writes NULL to
        // this column.
        _tmp = _cursor.getInt(_cursorIndexOfActivityType);
        _tmpActivityType = __converters.toActivityType(_tmp);
        final boolean _tmpStationary;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStationary);
        // A stored 0 gives false; 1, or any other non-zero value, gives true.
        _tmpStationary = _tmp_1 != 0;
        final Integer _tmpConfidence;
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null;
        } else {
          _tmpConfidence = _cursor.getInt(_cursorIndexOfConfidence);
        }
        final UserActivityTransitionType _tmpTransitionType;
        final Integer _tmp_2;
        // The value goes through a nullable Integer, so a stored NULL reaches toTransitionType as
        // null rather than as a number.
        if (_cursor.isNull(_cursorIndexOfTransitionType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfTransitionType);
        }
        _tmpTransitionType = __converters.toTransitionType(_tmp_2);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpOsVersion;
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _tmpOsVersion = null;
        } else {
          _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        }
        final String _tmpRunningVersion;
        if (_cursor.isNull(_cursorIndexOfRunningVersion)) {
          _tmpRunningVersion = null;
        } else {
          _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
        }
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        final String _tmpProviderUserId;
        if (_cursor.isNull(_cursorIndexOfProviderUserId)) {
          _tmpProviderUserId = null;
        } else {
          _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
        }
        // The constructor takes every column except id, so the id is read and set separately right
        // after.
        _item = new UserActivityEntity(_tmpTimestamp,_tmpTimezone,_tmpLocallyReceivedTimestamp,_tmpActivityType,_tmpStationary,_tmpConfidence,_tmpTransitionType,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpProviderUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both freed on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the newest row whose transitionType is NULL or equals transitionTypeInt, and returns it
   * in a list that LIMIT 1 keeps to at most one entry; an empty list means no row matched. For
   * example, with rows (timestamp 50, type NULL), (60, type 2) and (70, type 3) and an argument of
   * 2, the row at 60 is returned. The newer row at 70 is skipped because its type differs.
   */
  @Override
  public List<UserActivityEntity> getLastKnownActivity(final int transitionTypeInt) {
    final String _sql = "SELECT * FROM user_activity_items WHERE transitionType is NULL OR transitionType == ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is compared directly with the stored transition integer, so it must use the
    // same numbering that Converters writes for transition types.
    _statement.bindLong(_argIndex, transitionTypeInt);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfLocallyReceivedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyReceivedTimestamp");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfStationary = CursorUtil.getColumnIndexOrThrow(_cursor, "stationary");
      final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
      final int _cursorIndexOfTransitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transitionType");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<UserActivityEntity> _result = new ArrayList<UserActivityEntity>(_cursor.getCount());
      // Row mapping here repeats getAll field by field, so a column change must be made in each
      // copy of this block.
      while(_cursor.moveToNext()) {
        final UserActivityEntity _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        final long _tmpLocallyReceivedTimestamp;
        _tmpLocallyReceivedTimestamp = _cursor.getLong(_cursorIndexOfLocallyReceivedTimestamp);
        final UserActivityType _tmpActivityType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActivityType);
        _tmpActivityType = __converters.toActivityType(_tmp);
        final boolean _tmpStationary;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStationary);
        _tmpStationary = _tmp_1 != 0;
        final Integer _tmpConfidence;
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null;
        } else {
          _tmpConfidence = _cursor.getInt(_cursorIndexOfConfidence);
        }
        final UserActivityTransitionType _tmpTransitionType;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTransitionType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfTransitionType);
        }
        _tmpTransitionType = __converters.toTransitionType(_tmp_2);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpOsVersion;
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _tmpOsVersion = null;
        } else {
          _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        }
        final String _tmpRunningVersion;
        if (_cursor.isNull(_cursorIndexOfRunningVersion)) {
          _tmpRunningVersion = null;
        } else {
          _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
        }
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        final String _tmpProviderUserId;
        if (_cursor.isNull(_cursorIndexOfProviderUserId)) {
          _tmpProviderUserId = null;
        } else {
          _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
        }
        _item = new UserActivityEntity(_tmpTimestamp,_tmpTimezone,_tmpLocallyReceivedTimestamp,_tmpActivityType,_tmpStationary,_tmpConfidence,_tmpTransitionType,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpProviderUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest row with a NULL confidence, or null when there is none. Rows are picked
   * only by that NULL confidence, and the transition column is not checked.
   */
  @Override
  public UserActivityEntity getLastKnownActivityTransition() {
    final String _sql = "SELECT * FROM user_activity_items WHERE confidence is NULL ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfLocallyReceivedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyReceivedTimestamp");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfStationary = CursorUtil.getColumnIndexOrThrow(_cursor, "stationary");
      final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
      final int _cursorIndexOfTransitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transitionType");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final UserActivityEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        final long _tmpLocallyReceivedTimestamp;
        _tmpLocallyReceivedTimestamp = _cursor.getLong(_cursorIndexOfLocallyReceivedTimestamp);
        final UserActivityType _tmpActivityType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActivityType);
        _tmpActivityType = __converters.toActivityType(_tmp);
        final boolean _tmpStationary;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStationary);
        _tmpStationary = _tmp_1 != 0;
        final Integer _tmpConfidence;
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null;
        } else {
          _tmpConfidence = _cursor.getInt(_cursorIndexOfConfidence);
        }
        final UserActivityTransitionType _tmpTransitionType;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTransitionType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfTransitionType);
        }
        _tmpTransitionType = __converters.toTransitionType(_tmp_2);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpOsVersion;
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _tmpOsVersion = null;
        } else {
          _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        }
        final String _tmpRunningVersion;
        if (_cursor.isNull(_cursorIndexOfRunningVersion)) {
          _tmpRunningVersion = null;
        } else {
          _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
        }
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        final String _tmpProviderUserId;
        if (_cursor.isNull(_cursorIndexOfProviderUserId)) {
          _tmpProviderUserId = null;
        } else {
          _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
        }
        // Built directly into _result, because LIMIT 1 means at most one row is read.
        _result = new UserActivityEntity(_tmpTimestamp,_tmpTimezone,_tmpLocallyReceivedTimestamp,_tmpActivityType,_tmpStationary,_tmpConfidence,_tmpTransitionType,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpProviderUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest row whose transitionType is NULL and whose timestamp is zero or more, or
   * null when none matches. For example, if the only NULL-type rows have timestamps -5 and -1, the
   * result is null.
   */
  @Override
  public UserActivityEntity getLastKnownActivitySample() {
    final String _sql = "SELECT * FROM user_activity_items WHERE transitionType is NULL AND timestamp >= 0 ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfLocallyReceivedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyReceivedTimestamp");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfStationary = CursorUtil.getColumnIndexOrThrow(_cursor, "stationary");
      final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
      final int _cursorIndexOfTransitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transitionType");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final UserActivityEntity _result;
      // Only the first row is read; the query returns no other.
      if(_cursor.moveToFirst()) {
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        final long _tmpLocallyReceivedTimestamp;
        _tmpLocallyReceivedTimestamp = _cursor.getLong(_cursorIndexOfLocallyReceivedTimestamp);
        final UserActivityType _tmpActivityType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActivityType);
        _tmpActivityType = __converters.toActivityType(_tmp);
        final boolean _tmpStationary;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStationary);
        _tmpStationary = _tmp_1 != 0;
        final Integer _tmpConfidence;
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null;
        } else {
          _tmpConfidence = _cursor.getInt(_cursorIndexOfConfidence);
        }
        final UserActivityTransitionType _tmpTransitionType;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTransitionType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfTransitionType);
        }
        _tmpTransitionType = __converters.toTransitionType(_tmp_2);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpOsVersion;
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _tmpOsVersion = null;
        } else {
          _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        }
        final String _tmpRunningVersion;
        if (_cursor.isNull(_cursorIndexOfRunningVersion)) {
          _tmpRunningVersion = null;
        } else {
          _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
        }
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        final String _tmpProviderUserId;
        if (_cursor.isNull(_cursorIndexOfProviderUserId)) {
          _tmpProviderUserId = null;
        } else {
          _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
        }
        // The id is left out of the constructor and set on the next lines, the same as in the list
        // readers.
        _result = new UserActivityEntity(_tmpTimestamp,_tmpTimezone,_tmpLocallyReceivedTimestamp,_tmpActivityType,_tmpStationary,_tmpConfidence,_tmpTransitionType,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpProviderUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows, oldest timestamp first. For example, timestamps 30, 10 and 20 with a
   * limit of 2 give the rows at 10 and 20, in that order. In SQLite, LIMIT 0 returns no rows and a
   * negative LIMIT has no upper bound, so -1 returns the whole table in order.
   */
  @Override
  public List<UserActivityEntity> getOldestActivitiesLimitedAmount(final int limit) {
    final String _sql = "SELECT * FROM user_activity_items ORDER BY timestamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is bound as a long to the single placeholder counted in acquire(_sql, 1).
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfLocallyReceivedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyReceivedTimestamp");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfStationary = CursorUtil.getColumnIndexOrThrow(_cursor, "stationary");
      final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
      final int _cursorIndexOfTransitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transitionType");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized to the cursor's row count, which LIMIT caps at the requested amount.
      final List<UserActivityEntity> _result = new ArrayList<UserActivityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserActivityEntity _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        final long _tmpLocallyReceivedTimestamp;
        _tmpLocallyReceivedTimestamp = _cursor.getLong(_cursorIndexOfLocallyReceivedTimestamp);
        final UserActivityType _tmpActivityType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActivityType);
        _tmpActivityType = __converters.toActivityType(_tmp);
        final boolean _tmpStationary;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStationary);
        _tmpStationary = _tmp_1 != 0;
        final Integer _tmpConfidence;
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null;
        } else {
          _tmpConfidence = _cursor.getInt(_cursorIndexOfConfidence);
        }
        final UserActivityTransitionType _tmpTransitionType;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTransitionType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfTransitionType);
        }
        _tmpTransitionType = __converters.toTransitionType(_tmp_2);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpOsVersion;
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _tmpOsVersion = null;
        } else {
          _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        }
        final String _tmpRunningVersion;
        if (_cursor.isNull(_cursorIndexOfRunningVersion)) {
          _tmpRunningVersion = null;
        } else {
          _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
        }
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        final String _tmpProviderUserId;
        if (_cursor.isNull(_cursorIndexOfProviderUserId)) {
          _tmpProviderUserId = null;
        } else {
          _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
        }
        _item = new UserActivityEntity(_tmpTimestamp,_tmpTimezone,_tmpLocallyReceivedTimestamp,_tmpActivityType,_tmpStationary,_tmpConfidence,_tmpTransitionType,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpProviderUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id comes from its own column, because the constructor call above does not carry it.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whether or not mapping succeeds.
      _cursor.close();
      _statement.release();
    }
  }
}
