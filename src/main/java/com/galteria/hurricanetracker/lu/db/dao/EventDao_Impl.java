/*
 * Implements EventDao on a RoomDatabase. Inserts go through an EntityInsertionAdapter whose bind()
 * maps each EventEntity field to a placeholder, and the puid back-fill reuses one
 * SharedSQLiteStatement. Both methods refuse to run inside a suspending transaction and wrap their
 * write in begin, setTransactionSuccessful and end, so a failure rolls back the whole call.
 * Converters turns the event name and metadata into text.
 */
package com.galteria.hurricanetracker.lu.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galteria.hurricanetracker.lu.db.converters.Converters;
import com.galteria.hurricanetracker.lu.db.entities.EventEntity;

import java.util.List;

/**
 * Room implementation of EventDao over the event_item table. Every write runs in its own
 * transaction.
 */
@SuppressWarnings("unchecked")
public final class EventDao_Impl implements EventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

  /**
   * Each DAO has its own Converters, with its own Moshi adapters.
   */
  private final Converters __converters = new Converters();

  /**
   * acquire hands out a cached compiled statement, and every acquire must be followed by release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateExistingEventEntityWithNewPUID;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // As in the other DAOs, an id of 0 becomes NULL through nullif and SQLite assigns one.
        return "INSERT OR ABORT INTO `event_item`(`timestamp`,`name`,`timezone`,`countryCode`,`appStandbyBucket`,`exactAlarmSchedulePermissionGranted`,`highSamplingRateSensorsPermissionGranted`,`ignoreBatteryOptimization`,`isConnectedToWifi`,`isConnectedToPowerSource`,`currentCollectionFrequency`,`currentCollectionAccuracy`,`currentLocationConsent`,`osVersion`,`runningVersion`,`appVersion`,`sessionId`,`puid`,`eventEntityMetadata`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        // Placeholder numbers must match the column order in createQuery, from 1 for timestamp
        // through 19 for eventEntityMetadata to 20 for id.
        stmt.bindLong(1, value.getTimestamp());
        stmt.bindString(2, __converters.fromEventName(value.getName()));
        stmt.bindString(3, value.getTimezone());
        stmt.bindString(4, value.getCountryCode());
        stmt.bindLong(5, value.getAppStandbyBucket());
        // Booleans are stored as 1 or 0.
        stmt.bindLong(6, value.getExactAlarmSchedulePermissionGranted() ? 1 : 0);
        stmt.bindLong(7, value.getHighSamplingRateSensorsPermissionGranted() ? 1 : 0);
        stmt.bindLong(8, value.getIgnoreBatteryOptimization() ? 1 : 0);
        stmt.bindLong(9, value.isConnectedToWifi() ? 1 : 0);
        stmt.bindLong(10, value.isConnectedToPowerSource() ? 1 : 0);
        stmt.bindString(11, value.getCurrentCollectionFrequency());
        stmt.bindString(12, value.getCurrentCollectionAccuracy());
        stmt.bindString(13, value.getCurrentLocationConsent());
        stmt.bindLong(14, value.getOsVersion());
        stmt.bindString(15, value.getRunningVersion());
        stmt.bindString(16, value.getAppVersion());
        stmt.bindString(17, value.getSessionId());
        // Only puid and metadata are null-checked, and each binds SQL NULL when absent.
        if (value.getPuid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPuid());
        }
        final String _tmp = __converters.fromEventEntityMetadata(value.getEventEntityMetadata());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp);
        }
        // An entity with id 0 gets a new rowid from SQLite. A nonzero id that already exists makes
        // INSERT OR ABORT throw.
        stmt.bindLong(20, value.getId());
      }
    };
    this.__preparedStmtOfUpdateExistingEventEntityWithNewPUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only events stored without a puid get the new one.
        final String _query = "UPDATE event_item SET puid = ? WHERE puid IS NULL";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAll(final EventEntity... eventEntity) {
    // Throws when called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row ids in the order of the arguments. A failure on any row throws before
      // setTransactionSuccessful, so no row from the call is kept.
      List<Long> _result = __insertionAdapterOfEventEntity.insertAndReturnIdsList(eventEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateExistingEventEntityWithNewPUID(final String providerUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExistingEventEntityWithNewPUID.acquire();
    // Binding NULL here would set puid to NULL on rows that already hold NULL, which changes
    // nothing.
    if (providerUserId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, providerUserId);
    }
    __db.beginTransaction();
    try {
      // Fills every event still lacking a puid in one statement, and the count of changed rows is
      // dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement for reuse even when the update
      // throws.
      __preparedStmtOfUpdateExistingEventEntityWithNewPUID.release(_stmt);
    }
  }
}
