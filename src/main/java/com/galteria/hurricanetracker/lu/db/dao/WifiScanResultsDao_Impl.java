/*
 * Saves, removes, updates and reads WifiScanResultEntity rows in the wifi_scan_items table through
 * a RoomDatabase. The constructor builds four reusable statements: an insert, a delete by id, an
 * update by id, and a delete by timestamp cutoff. Their bind methods copy entity getters into
 * positional parameters, and each write method runs its statement inside its own transaction. The
 * four readers run a SELECT * query, look up column positions by name, and rebuild entities row by
 * row, turning stored 0/1 integers back into booleans and keeping NULL as null for nullable
 * fields. The only state they share is the database handle and the prepared statement objects held
 * in final fields.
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

import com.galteria.hurricanetracker.lu.db.entities.WifiScanResultEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WifiScanResultsDao_Impl implements WifiScanResultsDao {
  // Database that every statement and query in this class runs against; its
  // begin/setSuccessful/end calls bracket each write.
  private final RoomDatabase __db;

  // Holds the INSERT statement and binds an entity's 21 column values; insertAll uses it to write
  // rows and collect their new row ids.
  private final EntityInsertionAdapter<WifiScanResultEntity> __insertionAdapterOfWifiScanResultEntity;

  // Deletes one row per entity, matching on id only; delete uses it.
  private final EntityDeletionOrUpdateAdapter<WifiScanResultEntity> __deletionAdapterOfWifiScanResultEntity;

  // Rewrites every column of the row whose id equals the entity's id;
  // updateExistingWifiScanResultEntity uses it.
  private final EntityDeletionOrUpdateAdapter<WifiScanResultEntity> __updateAdapterOfWifiScanResultEntity;

  // Single reusable statement for the timestamp cutoff delete. It is acquired and released around
  // each deleteOlderData call rather than rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderData;

  // Only builds the adapters and stores the SQL text they return; no statement touches the
  // database until a DAO method is called.
  public WifiScanResultsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWifiScanResultEntity = new EntityInsertionAdapter<WifiScanResultEntity>(__db) {
      @Override
      public String createQuery() {
        // The 21 placeholders follow the column list in order, so bind index n must supply the nth
        // column. OR ABORT makes a constraint conflict fail the statement, and insertAll then
        // rolls back. nullif(?, 0) writes NULL instead of an id of 0, so an entity still carrying
        // id 0 is not stored with key 0.
        return "INSERT OR ABORT INTO `wifi_scan_items`(`timestamp`,`ssid`,`bssid`,`capabilities`,`rssi`,`frequency`,`passpoint`,`channelBandwidth`,`centerFreq0`,`centerFreq1`,`standard`,`mcResponderval80211`,`providerUserId`,`scanRequestedTimestamp`,`timezone`,`sessionId`,`osVersion`,`runningVersion`,`appVersion`,`activeNetwork`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiScanResultEntity value) {
        // Indexes 1 to 21 mirror the column order of the INSERT text. Reordering either side
        // without the other puts values into the wrong columns.
        stmt.bindLong(1, value.getTimestamp());
        // Nullable String fields go through bindNull when null, because bindString does not accept
        // a null value.
        if (value.getSsid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSsid());
        }
        if (value.getBssid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBssid());
        }
        if (value.getCapabilities() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCapabilities());
        }
        // rssi and frequency are bound directly with no null check, so these getters yield plain
        // numbers.
        stmt.bindLong(5, value.getRssi());
        stmt.bindLong(6, value.getFrequency());
        // passpoint is a nullable Boolean kept as three states. Null is bound as NULL, true as 1
        // and false as 0, so Boolean.FALSE is stored as 0, not NULL.
        final Integer _tmp;
        if (value.getPasspoint() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPasspoint() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // The boxed Integer fields at indexes 8 to 11 may be null, and null is stored as NULL
        // rather than 0. The readers reverse this with isNull checks.
        if (value.getChannelBandwidth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getChannelBandwidth());
        }
        if (value.getCenterFreq0() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCenterFreq0());
        }
        if (value.getCenterFreq1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCenterFreq1());
        }
        if (value.getStandard() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStandard());
        }
        // mcResponderval80211 uses the same three-state encoding as passpoint: NULL, 1 or 0.
        final Integer _tmp_1;
        if (value.getMcResponderval80211() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getMcResponderval80211() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        if (value.getProviderUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProviderUserId());
        }
        // scanRequestedTimestamp is always bound as a number. getNewestScan sorts on it and
        // getAllScansByScanRequestedTimestamp filters on it.
        stmt.bindLong(14, value.getScanRequestedTimestamp());
        if (value.getTimezone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimezone());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSessionId());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOsVersion());
        }
        if (value.getRunningVersion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRunningVersion());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAppVersion());
        }
        // activeNetwork is a primitive boolean, so it is never NULL; true is stored as 1 and false
        // as 0.
        final int _tmp_2;
        _tmp_2 = value.getActiveNetwork() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        // The id goes to the nullif placeholder. For example, id 0 becomes NULL in the row, while
        // id 42 is inserted as 42.
        stmt.bindLong(21, value.getId());
      }
    };
    // Only the id identifies the row to remove; every other field of the passed entity is ignored.
    this.__deletionAdapterOfWifiScanResultEntity = new EntityDeletionOrUpdateAdapter<WifiScanResultEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `wifi_scan_items` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiScanResultEntity value) {
        // If no row has this id, the DELETE changes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter uses 22 parameters: 21 SET values in the same order as the insert, plus
    // the id again for the WHERE clause.
    this.__updateAdapterOfWifiScanResultEntity = new EntityDeletionOrUpdateAdapter<WifiScanResultEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a unique constraint on another row,
        // SQLite deletes that other row and the update goes ahead instead of failing.
        return "UPDATE OR REPLACE `wifi_scan_items` SET `timestamp` = ?,`ssid` = ?,`bssid` = ?,`capabilities` = ?,`rssi` = ?,`frequency` = ?,`passpoint` = ?,`channelBandwidth` = ?,`centerFreq0` = ?,`centerFreq1` = ?,`standard` = ?,`mcResponderval80211` = ?,`providerUserId` = ?,`scanRequestedTimestamp` = ?,`timezone` = ?,`sessionId` = ?,`osVersion` = ?,`runningVersion` = ?,`appVersion` = ?,`activeNetwork` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiScanResultEntity value) {
        // Indexes 1 to 21 are bound exactly as in the insertion adapter. A new column must be
        // added to both adapters at the same position.
        stmt.bindLong(1, value.getTimestamp());
        if (value.getSsid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSsid());
        }
        if (value.getBssid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBssid());
        }
        if (value.getCapabilities() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCapabilities());
        }
        stmt.bindLong(5, value.getRssi());
        stmt.bindLong(6, value.getFrequency());
        final Integer _tmp;
        if (value.getPasspoint() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPasspoint() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getChannelBandwidth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getChannelBandwidth());
        }
        if (value.getCenterFreq0() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCenterFreq0());
        }
        if (value.getCenterFreq1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCenterFreq1());
        }
        if (value.getStandard() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStandard());
        }
        final Integer _tmp_1;
        if (value.getMcResponderval80211() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getMcResponderval80211() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        if (value.getProviderUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProviderUserId());
        }
        stmt.bindLong(14, value.getScanRequestedTimestamp());
        if (value.getTimezone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimezone());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSessionId());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOsVersion());
        }
        if (value.getRunningVersion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRunningVersion());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAppVersion());
        }
        // Same 1/0 encoding for activeNetwork as on insert, so rows read back the same after an
        // update.
        final int _tmp_2;
        _tmp_2 = value.getActiveNetwork() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        // The id is bound twice: index 21 sets id to its own value, and index 22 selects the row
        // in WHERE. An entity whose id is not in the table updates nothing.
        stmt.bindLong(21, value.getId());
        stmt.bindLong(22, value.getId());
      }
    };
    // Shared statement: acquire returns it for reuse, and the caller must release it when done.
    this.__preparedStmtOfDeleteOlderData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is inclusive. With a cutoff of 1000, a row with timestamp 1000 is deleted
        // and one with 1001 is kept. Only timestamp is compared, not scanRequestedTimestamp.
        final String _query = "DELETE FROM wifi_scan_items WHERE timestamp <=?";
        return _query;
      }
    };
  }

  // Inserts all given entities in one transaction and returns their row ids in argument order. If
  // any insert fails, the exception skips setTransactionSuccessful, so endTransaction rolls back
  // every row from this call.
  @Override
  public List<Long> insertAll(final WifiScanResultEntity... wifiScanResultEntity) {
    // Room's guard against running this blocking call inside a suspending transaction. Each method
    // in this class checks it before using the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfWifiScanResultEntity.insertAndReturnIdsList(wifiScanResultEntity);
      // Marking success before endTransaction is what commits the writes; without it,
      // endTransaction rolls them back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction begun above is always closed.
      __db.endTransaction();
    }
  }

  // Deletes one row per entity by id inside a single transaction. Entities whose id is absent are
  // skipped silently, and a failure partway rolls back the earlier deletes of this call.
  @Override
  public void delete(final WifiScanResultEntity... wifiScanResultEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWifiScanResultEntity.handleMultiple(wifiScanResultEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has this entity's id with all of the entity's current values.
  // If no row has that id, the call returns without changing anything.
  @Override
  public void updateExistingWifiScanResultEntity(final WifiScanResultEntity wifiScanResultEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWifiScanResultEntity.handle(wifiScanResultEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose timestamp is at or below the given milliseconds value and returns how
  // many rows executeUpdateDelete reports removed. Returns 0 when nothing qualifies.
  @Override
  public int deleteOlderData(final long deleteIfOlderThanInMillis) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. It is released only in
    // the finally block, so the shared statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deleteIfOlderThanInMillis);
    __db.beginTransaction();
    try {
      // executeUpdateDelete gives the count of changed rows. That count is returned only after the
      // transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is not handed back while its
      // transaction is still open.
      __preparedStmtOfDeleteOlderData.release(_stmt);
    }
  }

  // Returns every stored scan with no ORDER BY, so the list order is whatever SQLite yields and
  // callers should not rely on it. Returns an empty list for an empty table.
  @Override
  public List<WifiScanResultEntity> getAll() {
    final String _sql = "SELECT * FROM wifi_scan_items";
    // Zero bind arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved once by name, before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result, so a table lacking any of these columns fails
      // here, not mid-row.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
      final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfPasspoint = CursorUtil.getColumnIndexOrThrow(_cursor, "passpoint");
      final int _cursorIndexOfChannelBandwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "channelBandwidth");
      final int _cursorIndexOfCenterFreq0 = CursorUtil.getColumnIndexOrThrow(_cursor, "centerFreq0");
      final int _cursorIndexOfCenterFreq1 = CursorUtil.getColumnIndexOrThrow(_cursor, "centerFreq1");
      final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
      final int _cursorIndexOfMcResponderval80211 = CursorUtil.getColumnIndexOrThrow(_cursor, "mcResponderval80211");
      final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
      final int _cursorIndexOfScanRequestedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "scanRequestedTimestamp");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfActiveNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "activeNetwork");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized from the cursor's row count so adding rows does not grow it repeatedly.
      final List<WifiScanResultEntity> _result = new ArrayList<WifiScanResultEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WifiScanResultEntity _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpSsid;
        // getString returns null for a NULL column, so ssid, bssid, capabilities and the other
        // text fields may come back null.
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
        final String _tmpBssid;
        _tmpBssid = _cursor.getString(_cursorIndexOfBssid);
        final String _tmpCapabilities;
        _tmpCapabilities = _cursor.getString(_cursorIndexOfCapabilities);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        final int _tmpFrequency;
        _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        final Boolean _tmpPasspoint;
        final Integer _tmp;
        // Decodes the three-state passpoint column. NULL gives null, 0 gives false, and any other
        // integer gives true, so a stored 2 also reads as true.
        if (_cursor.isNull(_cursorIndexOfPasspoint)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPasspoint);
        }
        if (_tmp == null) {
          _tmpPasspoint = null;
        } else {
          _tmpPasspoint = _tmp != 0;
        }
        // isNull is checked first so a NULL column becomes null rather than the 0 that getInt
        // would report, matching how the adapters bind null.
        final Integer _tmpChannelBandwidth;
        if (_cursor.isNull(_cursorIndexOfChannelBandwidth)) {
          _tmpChannelBandwidth = null;
        } else {
          _tmpChannelBandwidth = _cursor.getInt(_cursorIndexOfChannelBandwidth);
        }
        final Integer _tmpCenterFreq0;
        if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
          _tmpCenterFreq0 = null;
        } else {
          _tmpCenterFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
        }
        final Integer _tmpCenterFreq1;
        if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
          _tmpCenterFreq1 = null;
        } else {
          _tmpCenterFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
        }
        final Integer _tmpStandard;
        if (_cursor.isNull(_cursorIndexOfStandard)) {
          _tmpStandard = null;
        } else {
          _tmpStandard = _cursor.getInt(_cursorIndexOfStandard);
        }
        // Same three-state decode as passpoint; only an actual NULL produces null.
        final Boolean _tmpMcResponderval80211;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMcResponderval80211)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMcResponderval80211);
        }
        if (_tmp_1 == null) {
          _tmpMcResponderval80211 = null;
        } else {
          _tmpMcResponderval80211 = _tmp_1 != 0;
        }
        final String _tmpProviderUserId;
        _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
        final long _tmpScanRequestedTimestamp;
        _tmpScanRequestedTimestamp = _cursor.getLong(_cursorIndexOfScanRequestedTimestamp);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpOsVersion;
        _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        final String _tmpRunningVersion;
        _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        // Decoded as a plain boolean with no null check: any nonzero value reads as true.
        final boolean _tmpActiveNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfActiveNetwork);
        _tmpActiveNetwork = _tmp_2 != 0;
        // The constructor takes every column except id, so id is set afterwards with setId.
        // Dropping that step would leave each entity with its default id, which breaks later
        // delete and update calls that match on id.
        _item = new WifiScanResultEntity(_tmpTimestamp,_tmpSsid,_tmpBssid,_tmpCapabilities,_tmpRssi,_tmpFrequency,_tmpPasspoint,_tmpChannelBandwidth,_tmpCenterFreq0,_tmpCenterFreq1,_tmpStandard,_tmpMcResponderval80211,_tmpProviderUserId,_tmpScanRequestedTimestamp,_tmpTimezone,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpActiveNetwork);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the RoomSQLiteQuery is released back to Room's pool; both run
      // even if building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows in ascending timestamp order, oldest first. Rows with equal
  // timestamps come in no defined order. A limit of 0 yields an empty list, and in SQLite a
  // negative LIMIT means no limit, so every row is returned.
  @Override
  public List<WifiScanResultEntity> getOldestWifiScansLimitedAmount(final int limit) {
    final String _sql = "SELECT * FROM wifi_scan_items ORDER BY timestamp ASC LIMIT ?";
    // One bind argument, for the LIMIT placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to a long for binding; LIMIT is its only placeholder.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
      final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfPasspoint = CursorUtil.getColumnIndexOrThrow(_cursor, "passpoint");
      final int _cursorIndexOfChannelBandwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "channelBandwidth");
      final int _cursorIndexOfCenterFreq0 = CursorUtil.getColumnIndexOrThrow(_cursor, "centerFreq0");
      final int _cursorIndexOfCenterFreq1 = CursorUtil.getColumnIndexOrThrow(_cursor, "centerFreq1");
      final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
      final int _cursorIndexOfMcResponderval80211 = CursorUtil.getColumnIndexOrThrow(_cursor, "mcResponderval80211");
      final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
      final int _cursorIndexOfScanRequestedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "scanRequestedTimestamp");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfActiveNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "activeNetwork");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Rows are read in the order the ORDER BY gives, so list index 0 holds the smallest
      // timestamp.
      final List<WifiScanResultEntity> _result = new ArrayList<WifiScanResultEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WifiScanResultEntity _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpSsid;
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
        final String _tmpBssid;
        _tmpBssid = _cursor.getString(_cursorIndexOfBssid);
        final String _tmpCapabilities;
        _tmpCapabilities = _cursor.getString(_cursorIndexOfCapabilities);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        final int _tmpFrequency;
        _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        final Boolean _tmpPasspoint;
        final Integer _tmp;
        // Same NULL/0/nonzero decode of passpoint as in getAll; every reader must decode it this
        // way so entities compare the same across queries.
        if (_cursor.isNull(_cursorIndexOfPasspoint)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPasspoint);
        }
        if (_tmp == null) {
          _tmpPasspoint = null;
        } else {
          _tmpPasspoint = _tmp != 0;
        }
        final Integer _tmpChannelBandwidth;
        if (_cursor.isNull(_cursorIndexOfChannelBandwidth)) {
          _tmpChannelBandwidth = null;
        } else {
          _tmpChannelBandwidth = _cursor.getInt(_cursorIndexOfChannelBandwidth);
        }
        final Integer _tmpCenterFreq0;
        if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
          _tmpCenterFreq0 = null;
        } else {
          _tmpCenterFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
        }
        final Integer _tmpCenterFreq1;
        if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
          _tmpCenterFreq1 = null;
        } else {
          _tmpCenterFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
        }
        final Integer _tmpStandard;
        if (_cursor.isNull(_cursorIndexOfStandard)) {
          _tmpStandard = null;
        } else {
          _tmpStandard = _cursor.getInt(_cursorIndexOfStandard);
        }
        final Boolean _tmpMcResponderval80211;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMcResponderval80211)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMcResponderval80211);
        }
        if (_tmp_1 == null) {
          _tmpMcResponderval80211 = null;
        } else {
          _tmpMcResponderval80211 = _tmp_1 != 0;
        }
        final String _tmpProviderUserId;
        _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
        final long _tmpScanRequestedTimestamp;
        _tmpScanRequestedTimestamp = _cursor.getLong(_cursorIndexOfScanRequestedTimestamp);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpOsVersion;
        _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        final String _tmpRunningVersion;
        _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final boolean _tmpActiveNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfActiveNetwork);
        _tmpActiveNetwork = _tmp_2 != 0;
        // Built exactly as in getAll; a change to the entity's constructor must be repeated in all
        // four readers.
        _item = new WifiScanResultEntity(_tmpTimestamp,_tmpSsid,_tmpBssid,_tmpCapabilities,_tmpRssi,_tmpFrequency,_tmpPasspoint,_tmpChannelBandwidth,_tmpCenterFreq0,_tmpCenterFreq1,_tmpStandard,_tmpMcResponderval80211,_tmpProviderUserId,_tmpScanRequestedTimestamp,_tmpTimezone,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpActiveNetwork);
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

  // Returns the single row with the largest scanRequestedTimestamp (not timestamp), or null when
  // the table is empty. If several rows share that largest value, which one is returned is not
  // defined.
  @Override
  public WifiScanResultEntity getNewestScan() {
    final String _sql = "SELECT * FROM wifi_scan_items ORDER BY scanRequestedTimestamp DESC LIMIT 1";
    // No bind arguments: the LIMIT 1 is fixed in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
      final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfPasspoint = CursorUtil.getColumnIndexOrThrow(_cursor, "passpoint");
      final int _cursorIndexOfChannelBandwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "channelBandwidth");
      final int _cursorIndexOfCenterFreq0 = CursorUtil.getColumnIndexOrThrow(_cursor, "centerFreq0");
      final int _cursorIndexOfCenterFreq1 = CursorUtil.getColumnIndexOrThrow(_cursor, "centerFreq1");
      final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
      final int _cursorIndexOfMcResponderval80211 = CursorUtil.getColumnIndexOrThrow(_cursor, "mcResponderval80211");
      final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
      final int _cursorIndexOfScanRequestedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "scanRequestedTimestamp");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfActiveNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "activeNetwork");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final WifiScanResultEntity _result;
      // moveToFirst is false when the query found no rows; that case falls through to the null
      // result.
      if (_cursor.moveToFirst()) {
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpSsid;
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
        final String _tmpBssid;
        _tmpBssid = _cursor.getString(_cursorIndexOfBssid);
        final String _tmpCapabilities;
        _tmpCapabilities = _cursor.getString(_cursorIndexOfCapabilities);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        final int _tmpFrequency;
        _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        final Boolean _tmpPasspoint;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfPasspoint)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPasspoint);
        }
        if (_tmp == null) {
          _tmpPasspoint = null;
        } else {
          _tmpPasspoint = _tmp != 0;
        }
        final Integer _tmpChannelBandwidth;
        if (_cursor.isNull(_cursorIndexOfChannelBandwidth)) {
          _tmpChannelBandwidth = null;
        } else {
          _tmpChannelBandwidth = _cursor.getInt(_cursorIndexOfChannelBandwidth);
        }
        final Integer _tmpCenterFreq0;
        if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
          _tmpCenterFreq0 = null;
        } else {
          _tmpCenterFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
        }
        final Integer _tmpCenterFreq1;
        if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
          _tmpCenterFreq1 = null;
        } else {
          _tmpCenterFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
        }
        final Integer _tmpStandard;
        if (_cursor.isNull(_cursorIndexOfStandard)) {
          _tmpStandard = null;
        } else {
          _tmpStandard = _cursor.getInt(_cursorIndexOfStandard);
        }
        final Boolean _tmpMcResponderval80211;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMcResponderval80211)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMcResponderval80211);
        }
        if (_tmp_1 == null) {
          _tmpMcResponderval80211 = null;
        } else {
          _tmpMcResponderval80211 = _tmp_1 != 0;
        }
        final String _tmpProviderUserId;
        _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
        final long _tmpScanRequestedTimestamp;
        _tmpScanRequestedTimestamp = _cursor.getLong(_cursorIndexOfScanRequestedTimestamp);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpOsVersion;
        _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        final String _tmpRunningVersion;
        _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final boolean _tmpActiveNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfActiveNetwork);
        _tmpActiveNetwork = _tmp_2 != 0;
        _result = new WifiScanResultEntity(_tmpTimestamp,_tmpSsid,_tmpBssid,_tmpCapabilities,_tmpRssi,_tmpFrequency,_tmpPasspoint,_tmpChannelBandwidth,_tmpCenterFreq0,_tmpCenterFreq1,_tmpStandard,_tmpMcResponderval80211,_tmpProviderUserId,_tmpScanRequestedTimestamp,_tmpTimezone,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpActiveNetwork);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // As in the list readers, the id is applied after construction so the returned entity can
        // be passed to delete or update.
        _result.setId(_tmpId);
      } else {
        // An empty table yields null rather than an exception, so callers must check the result
        // for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose scanRequestedTimestamp exactly equals the argument, for example all
  // entries stored with the same request time. The order is unspecified, and the list is empty
  // when nothing matches.
  @Override
  public List<WifiScanResultEntity> getAllScansByScanRequestedTimestamp(
      final long scanRequestedTimestamp) {
    // In SQLite, == is the same as =, so this is a plain equality test on the stored long value.
    final String _sql = "SELECT * FROM wifi_scan_items WHERE scanRequestedTimestamp == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long is bound unchanged, so the match is exact to the millisecond value stored on
    // insert.
    _statement.bindLong(_argIndex, scanRequestedTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
      final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfPasspoint = CursorUtil.getColumnIndexOrThrow(_cursor, "passpoint");
      final int _cursorIndexOfChannelBandwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "channelBandwidth");
      final int _cursorIndexOfCenterFreq0 = CursorUtil.getColumnIndexOrThrow(_cursor, "centerFreq0");
      final int _cursorIndexOfCenterFreq1 = CursorUtil.getColumnIndexOrThrow(_cursor, "centerFreq1");
      final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
      final int _cursorIndexOfMcResponderval80211 = CursorUtil.getColumnIndexOrThrow(_cursor, "mcResponderval80211");
      final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
      final int _cursorIndexOfScanRequestedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "scanRequestedTimestamp");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfActiveNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "activeNetwork");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized from the count of matching rows only.
      final List<WifiScanResultEntity> _result = new ArrayList<WifiScanResultEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WifiScanResultEntity _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpSsid;
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
        final String _tmpBssid;
        _tmpBssid = _cursor.getString(_cursorIndexOfBssid);
        final String _tmpCapabilities;
        _tmpCapabilities = _cursor.getString(_cursorIndexOfCapabilities);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        final int _tmpFrequency;
        _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        final Boolean _tmpPasspoint;
        final Integer _tmp;
        // Same three-state passpoint decode as the other readers.
        if (_cursor.isNull(_cursorIndexOfPasspoint)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPasspoint);
        }
        if (_tmp == null) {
          _tmpPasspoint = null;
        } else {
          _tmpPasspoint = _tmp != 0;
        }
        final Integer _tmpChannelBandwidth;
        if (_cursor.isNull(_cursorIndexOfChannelBandwidth)) {
          _tmpChannelBandwidth = null;
        } else {
          _tmpChannelBandwidth = _cursor.getInt(_cursorIndexOfChannelBandwidth);
        }
        final Integer _tmpCenterFreq0;
        if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
          _tmpCenterFreq0 = null;
        } else {
          _tmpCenterFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
        }
        final Integer _tmpCenterFreq1;
        if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
          _tmpCenterFreq1 = null;
        } else {
          _tmpCenterFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
        }
        final Integer _tmpStandard;
        if (_cursor.isNull(_cursorIndexOfStandard)) {
          _tmpStandard = null;
        } else {
          _tmpStandard = _cursor.getInt(_cursorIndexOfStandard);
        }
        final Boolean _tmpMcResponderval80211;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMcResponderval80211)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMcResponderval80211);
        }
        if (_tmp_1 == null) {
          _tmpMcResponderval80211 = null;
        } else {
          _tmpMcResponderval80211 = _tmp_1 != 0;
        }
        final String _tmpProviderUserId;
        _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
        final long _tmpScanRequestedTimestamp;
        _tmpScanRequestedTimestamp = _cursor.getLong(_cursorIndexOfScanRequestedTimestamp);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpOsVersion;
        _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        final String _tmpRunningVersion;
        _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final boolean _tmpActiveNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfActiveNetwork);
        _tmpActiveNetwork = _tmp_2 != 0;
        _item = new WifiScanResultEntity(_tmpTimestamp,_tmpSsid,_tmpBssid,_tmpCapabilities,_tmpRssi,_tmpFrequency,_tmpPasspoint,_tmpChannelBandwidth,_tmpCenterFreq0,_tmpCenterFreq1,_tmpStandard,_tmpMcResponderval80211,_tmpProviderUserId,_tmpScanRequestedTimestamp,_tmpTimezone,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpActiveNetwork);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id is set from the row so each returned entity can later be passed to delete or
        // update.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // The list is returned only after every matching row has been copied into an entity, so the
      // cursor closed in finally is never needed again.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
