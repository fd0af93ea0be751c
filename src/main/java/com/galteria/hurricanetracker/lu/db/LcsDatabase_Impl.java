/*
 * Defines the Room database behind the app's stored records: nine tables for location fixes,
 * events, user activity, four small position tables, location provider settings and Wi-Fi scan
 * results, together with lazily built DAO objects over them. Room's open helper drives the schema
 * work: on a fresh file it calls createAllTables, then onCreate; on every open it calls onOpen;
 * after a migration it calls validateMigration, which checks each table against the shape written
 * here. The table names appear in four places (create, drop, invalidation tracking and
 * clearAllTables), and all four lists must stay in step. Each DAO accessor creates its
 * implementation once per database instance and reuses it, handing it this database so its queries
 * run on the same connection and invalidation tracker.
 */
package com.galteria.hurricanetracker.lu.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galteria.hurricanetracker.lu.db.dao.EventDao;
import com.galteria.hurricanetracker.lu.db.dao.EventDao_Impl;
import com.galteria.hurricanetracker.lu.db.dao.LastHALCLocationsDao;
import com.galteria.hurricanetracker.lu.db.dao.LastHALCLocationsDao_Impl;
import com.galteria.hurricanetracker.lu.db.dao.LastLocationsDao;
import com.galteria.hurricanetracker.lu.db.dao.LastLocationsDao_Impl;
import com.galteria.hurricanetracker.lu.db.dao.LocationDao;
import com.galteria.hurricanetracker.lu.db.dao.LocationDao_Impl;
import com.galteria.hurricanetracker.lu.db.dao.LocationProviderDao;
import com.galteria.hurricanetracker.lu.db.dao.LocationProviderDao_Impl;
import com.galteria.hurricanetracker.lu.db.dao.PendingSuspectedVisitLocationDao;
import com.galteria.hurricanetracker.lu.db.dao.PendingSuspectedVisitLocationDao_Impl;
import com.galteria.hurricanetracker.lu.db.dao.ReportedSuspectedVisitLocationDao;
import com.galteria.hurricanetracker.lu.db.dao.ReportedSuspectedVisitLocationDao_Impl;
import com.galteria.hurricanetracker.lu.db.dao.UserActivityDao;
import com.galteria.hurricanetracker.lu.db.dao.UserActivityDao_Impl;
import com.galteria.hurricanetracker.lu.db.dao.WifiScanResultsDao;
import com.galteria.hurricanetracker.lu.db.dao.WifiScanResultsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database that Room instantiates for the abstract LcsDatabase; all schema knowledge and
 * DAO wiring for the nine tables lives here, while transaction, thread and open-helper plumbing
 * comes from the Room base class through super calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LcsDatabase_Impl extends LcsDatabase {
  // Cached DAO instance, null until locationDao() first runs; volatile so that the unlocked null
  // check in the accessor sees a fully constructed object written by another thread.
  private volatile LocationDao _locationDao;

  private volatile EventDao _eventDao;

  private volatile UserActivityDao _userActivityDao;

  private volatile LastLocationsDao _lastLocationsDao;

  // Filled by lastHALCStartedLocationDao(), whose name differs from the field's; the same lazy,
  // once-per-database rule applies as for every other DAO field.
  private volatile LastHALCLocationsDao _lastHALCLocationsDao;

  private volatile PendingSuspectedVisitLocationDao _pendingSuspectedVisitLocationDao;

  private volatile ReportedSuspectedVisitLocationDao _reportedSuspectedVisitLocationDao;

  private volatile LocationProviderDao _locationProviderDao;

  // Last of the nine cached DAOs; each field is written at most once, inside the synchronized
  // block of its accessor, and never reset.
  private volatile WifiScanResultsDao _wifiScanResultsDao;

  // Builds, but does not open, the SQLite helper; the file is opened later when Room first asks
  // for a readable or writable database, and at that point the callbacks below create, migrate or
  // validate the schema.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 35 is what Room compares with the stored file version to decide between
    // onCreate and a migration path; the first hash passed at the end of this call is the identity
    // hash that createAllTables writes into room_master_table and that Room checks on open, so the
    // two strings must stay identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(35) {
      // Runs only when the file has no schema yet; every statement uses IF NOT EXISTS, so running
      // it against a partly built file adds only the missing tables and does not fail on existing
      // ones.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Widest table (26 columns); nullable columns are the optional readings such as
        // courseAccuracy, verticalAccuracy, speedAccuracy, providerExtras, providerUserId and
        // adUdid, while id is an AUTOINCREMENT key so SQLite never reuses a deleted row's id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_items` (`timestamp` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `locallyReceivedTimestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `course` REAL NOT NULL, `courseAccuracy` REAL, `elapsedRealtimeNanos` INTEGER NOT NULL, `elapsedRealtimeUncertaintyNanos` REAL, `provider` TEXT NOT NULL, `providerExtras` TEXT, `accuracy` REAL NOT NULL, `verticalAccuracy` REAL, `speed` REAL NOT NULL, `speedAccuracy` REAL, `sessionId` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `charging` INTEGER NOT NULL, `batteryPercentage` INTEGER NOT NULL, `collectionMechanism` TEXT NOT NULL, `providerUserId` TEXT, `adUdid` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Here osVersion is INTEGER, while the location, activity and Wi-Fi tables store osVersion
        // as TEXT; validateMigration expects exactly these types, so a change to one column type
        // has to be made in both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_item` (`timestamp` INTEGER NOT NULL, `name` TEXT NOT NULL, `timezone` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `appStandbyBucket` INTEGER NOT NULL, `exactAlarmSchedulePermissionGranted` INTEGER NOT NULL, `highSamplingRateSensorsPermissionGranted` INTEGER NOT NULL, `ignoreBatteryOptimization` INTEGER NOT NULL, `isConnectedToWifi` INTEGER NOT NULL, `isConnectedToPowerSource` INTEGER NOT NULL, `currentCollectionFrequency` TEXT NOT NULL, `currentCollectionAccuracy` TEXT NOT NULL, `currentLocationConsent` TEXT NOT NULL, `osVersion` INTEGER NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `puid` TEXT, `eventEntityMetadata` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // confidence and transitionType are the only nullable numbers in this table; every other
        // column except providerUserId must be filled on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_activity_items` (`timestamp` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `locallyReceivedTimestamp` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `stationary` INTEGER NOT NULL, `confidence` INTEGER, `transitionType` INTEGER, `sessionId` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `providerUserId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // This and the three tables created below it share one five-column shape (timestamp,
        // latitude, longitude, accuracy, id), so any shape change has to be repeated in each and
        // in its validateMigration block.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_locations_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Holds interval settings as INTEGER columns plus an optional eventEntityMetadata text
        // column, which is also present in event_item.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_provider` (`type` TEXT NOT NULL, `interval` INTEGER NOT NULL, `fastestInterval` INTEGER NOT NULL, `maxWaitTime` INTEGER NOT NULL, `intervalInTransit` INTEGER NOT NULL, `fastestIntervalInTransit` INTEGER NOT NULL, `eventEntityMetadata` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // passpoint, channelBandwidth, centerFreq0, centerFreq1, standard and mcResponderval80211
        // are nullable INTEGER columns, so rows may be stored without those readings; ssid, bssid
        // and capabilities must be non-null strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_scan_items` (`timestamp` INTEGER NOT NULL, `ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `capabilities` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `passpoint` INTEGER, `channelBandwidth` INTEGER, `centerFreq0` INTEGER, `centerFreq1` INTEGER, `standard` INTEGER, `mcResponderval80211` INTEGER, `providerUserId` TEXT, `scanRequestedTimestamp` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `activeNetwork` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_halc_started_locations_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_suspected_visits_locations_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reported_suspected_visit_location_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's own bookkeeping table; it is not listed in dropAllTables, the invalidation
        // tracker or clearAllTables, so it survives a destructive reset and is never cleared with
        // the data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps exactly one row, so re-running this method
        // overwrites the stored identity hash rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9b3282e51a062c4467091f5bb64371d')");
      }

      // Used when Room falls back to rebuilding the schema; IF EXISTS keeps the call from failing
      // when a table is already gone, and the list must name every table from createAllTables or a
      // stale table would survive the rebuild.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `location_items`");
        _db.execSQL("DROP TABLE IF EXISTS `event_item`");
        _db.execSQL("DROP TABLE IF EXISTS `user_activity_items`");
        _db.execSQL("DROP TABLE IF EXISTS `last_locations_items`");
        _db.execSQL("DROP TABLE IF EXISTS `location_provider`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_scan_items`");
        _db.execSQL("DROP TABLE IF EXISTS `last_halc_started_locations_items`");
        _db.execSQL("DROP TABLE IF EXISTS `pending_suspected_visits_locations_items`");
        _db.execSQL("DROP TABLE IF EXISTS `reported_suspected_visit_location_items`");
      }

      // Called once after createAllTables on a brand-new file; forwards to any callbacks
      // registered on the database builder, and mCallbacks is null when none were added, hence the
      // guard.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // An index loop over a fixed size snapshot avoids creating an iterator on each open;
          // callbacks run in registration order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored before the tracker is set up and before user callbacks run, so
        // both work against the same connection Room will use for queries.
        mDatabase = _db;
        // Sets up Room's change tracking on this connection so later writes through the DAOs can
        // notify observers of the tables listed in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any FTS content-sync triggers Room installed before a migration touches tables;
      // none of the tables declared here are FTS tables, so onPostMigrate has nothing to
      // reinstall.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because there are no FTS triggers or views to rebuild after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called after a migration finishes; for each of the nine tables it builds the expected
      // TableInfo, reads the live one from the file, and throws IllegalStateException on the first
      // mismatch, so later tables are not checked once one fails.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 26 matches the 26 columns of location_items; each Column entry gives name, SQL
        // type, not-null flag and primary-key position, where 0 means not part of the key.
        final HashMap<String, TableInfo.Column> _columnsLocationItems = new HashMap<String, TableInfo.Column>(26);
        _columnsLocationItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsLocationItems.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0));
        _columnsLocationItems.put("locallyReceivedTimestamp", new TableInfo.Column("locallyReceivedTimestamp", "INTEGER", true, 0));
        _columnsLocationItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsLocationItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsLocationItems.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0));
        _columnsLocationItems.put("course", new TableInfo.Column("course", "REAL", true, 0));
        // A false not-null flag here must match a column declared without NOT NULL in
        // createAllTables, otherwise a correctly migrated file would still fail the comparison.
        _columnsLocationItems.put("courseAccuracy", new TableInfo.Column("courseAccuracy", "REAL", false, 0));
        _columnsLocationItems.put("elapsedRealtimeNanos", new TableInfo.Column("elapsedRealtimeNanos", "INTEGER", true, 0));
        _columnsLocationItems.put("elapsedRealtimeUncertaintyNanos", new TableInfo.Column("elapsedRealtimeUncertaintyNanos", "REAL", false, 0));
        _columnsLocationItems.put("provider", new TableInfo.Column("provider", "TEXT", true, 0));
        _columnsLocationItems.put("providerExtras", new TableInfo.Column("providerExtras", "TEXT", false, 0));
        _columnsLocationItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsLocationItems.put("verticalAccuracy", new TableInfo.Column("verticalAccuracy", "REAL", false, 0));
        _columnsLocationItems.put("speed", new TableInfo.Column("speed", "REAL", true, 0));
        _columnsLocationItems.put("speedAccuracy", new TableInfo.Column("speedAccuracy", "REAL", false, 0));
        _columnsLocationItems.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0));
        _columnsLocationItems.put("osVersion", new TableInfo.Column("osVersion", "TEXT", true, 0));
        _columnsLocationItems.put("runningVersion", new TableInfo.Column("runningVersion", "TEXT", true, 0));
        _columnsLocationItems.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0));
        _columnsLocationItems.put("charging", new TableInfo.Column("charging", "INTEGER", true, 0));
        _columnsLocationItems.put("batteryPercentage", new TableInfo.Column("batteryPercentage", "INTEGER", true, 0));
        _columnsLocationItems.put("collectionMechanism", new TableInfo.Column("collectionMechanism", "TEXT", true, 0));
        _columnsLocationItems.put("providerUserId", new TableInfo.Column("providerUserId", "TEXT", false, 0));
        _columnsLocationItems.put("adUdid", new TableInfo.Column("adUdid", "TEXT", false, 0));
        // Position 1 marks id as the single primary-key column; no other column in any table has a
        // non-zero position.
        _columnsLocationItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // No foreign keys or indices are declared for any table, so all the expected sets in this
        // method are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationItems = new TableInfo("location_items", _columnsLocationItems, _foreignKeysLocationItems, _indicesLocationItems);
        // TableInfo.read queries the live schema of the named table, so a table that is missing
        // from the file produces an info with no columns and the comparison fails.
        final TableInfo _existingLocationItems = TableInfo.read(_db, "location_items");
        // Comparison covers the table name, column set (name, type affinity, not-null, key
        // position) and foreign keys; the message prints both shapes so the differing column can
        // be spotted.
        if (! _infoLocationItems.equals(_existingLocationItems)) {
          throw new IllegalStateException("Migration didn't properly handle location_items(com.galteria.hurricanetracker.lu.db.entities.LocationEntity).\n"
                  + " Expected:\n" + _infoLocationItems + "\n"
                  + " Found:\n" + _existingLocationItems);
        }
        // Capacity 20 equals the twenty event_item columns listed below.
        final HashMap<String, TableInfo.Column> _columnsEventItem = new HashMap<String, TableInfo.Column>(20);
        _columnsEventItem.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsEventItem.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsEventItem.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0));
        _columnsEventItem.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0));
        _columnsEventItem.put("appStandbyBucket", new TableInfo.Column("appStandbyBucket", "INTEGER", true, 0));
        _columnsEventItem.put("exactAlarmSchedulePermissionGranted", new TableInfo.Column("exactAlarmSchedulePermissionGranted", "INTEGER", true, 0));
        _columnsEventItem.put("highSamplingRateSensorsPermissionGranted", new TableInfo.Column("highSamplingRateSensorsPermissionGranted", "INTEGER", true, 0));
        _columnsEventItem.put("ignoreBatteryOptimization", new TableInfo.Column("ignoreBatteryOptimization", "INTEGER", true, 0));
        _columnsEventItem.put("isConnectedToWifi", new TableInfo.Column("isConnectedToWifi", "INTEGER", true, 0));
        _columnsEventItem.put("isConnectedToPowerSource", new TableInfo.Column("isConnectedToPowerSource", "INTEGER", true, 0));
        _columnsEventItem.put("currentCollectionFrequency", new TableInfo.Column("currentCollectionFrequency", "TEXT", true, 0));
        _columnsEventItem.put("currentCollectionAccuracy", new TableInfo.Column("currentCollectionAccuracy", "TEXT", true, 0));
        _columnsEventItem.put("currentLocationConsent", new TableInfo.Column("currentLocationConsent", "TEXT", true, 0));
        // INTEGER here matches event_item's CREATE statement; the other tables expect TEXT for
        // their osVersion column.
        _columnsEventItem.put("osVersion", new TableInfo.Column("osVersion", "INTEGER", true, 0));
        _columnsEventItem.put("runningVersion", new TableInfo.Column("runningVersion", "TEXT", true, 0));
        _columnsEventItem.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0));
        _columnsEventItem.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0));
        // puid and eventEntityMetadata are the only nullable columns of event_item.
        _columnsEventItem.put("puid", new TableInfo.Column("puid", "TEXT", false, 0));
        _columnsEventItem.put("eventEntityMetadata", new TableInfo.Column("eventEntityMetadata", "TEXT", false, 0));
        _columnsEventItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventItem = new TableInfo("event_item", _columnsEventItem, _foreignKeysEventItem, _indicesEventItem);
        final TableInfo _existingEventItem = TableInfo.read(_db, "event_item");
        if (! _infoEventItem.equals(_existingEventItem)) {
          throw new IllegalStateException("Migration didn't properly handle event_item(com.galteria.hurricanetracker.lu.db.entities.EventEntity).\n"
                  + " Expected:\n" + _infoEventItem + "\n"
                  + " Found:\n" + _existingEventItem);
        }
        // Thirteen columns; confidence, transitionType and providerUserId are expected nullable.
        final HashMap<String, TableInfo.Column> _columnsUserActivityItems = new HashMap<String, TableInfo.Column>(13);
        _columnsUserActivityItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsUserActivityItems.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0));
        _columnsUserActivityItems.put("locallyReceivedTimestamp", new TableInfo.Column("locallyReceivedTimestamp", "INTEGER", true, 0));
        _columnsUserActivityItems.put("activityType", new TableInfo.Column("activityType", "INTEGER", true, 0));
        _columnsUserActivityItems.put("stationary", new TableInfo.Column("stationary", "INTEGER", true, 0));
        _columnsUserActivityItems.put("confidence", new TableInfo.Column("confidence", "INTEGER", false, 0));
        _columnsUserActivityItems.put("transitionType", new TableInfo.Column("transitionType", "INTEGER", false, 0));
        _columnsUserActivityItems.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0));
        _columnsUserActivityItems.put("osVersion", new TableInfo.Column("osVersion", "TEXT", true, 0));
        _columnsUserActivityItems.put("runningVersion", new TableInfo.Column("runningVersion", "TEXT", true, 0));
        _columnsUserActivityItems.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0));
        _columnsUserActivityItems.put("providerUserId", new TableInfo.Column("providerUserId", "TEXT", false, 0));
        _columnsUserActivityItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserActivityItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserActivityItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserActivityItems = new TableInfo("user_activity_items", _columnsUserActivityItems, _foreignKeysUserActivityItems, _indicesUserActivityItems);
        final TableInfo _existingUserActivityItems = TableInfo.read(_db, "user_activity_items");
        if (! _infoUserActivityItems.equals(_existingUserActivityItems)) {
          throw new IllegalStateException("Migration didn't properly handle user_activity_items(com.galteria.hurricanetracker.lu.db.entities.UserActivityEntity).\n"
                  + " Expected:\n" + _infoUserActivityItems + "\n"
                  + " Found:\n" + _existingUserActivityItems);
        }
        // Five-column check that is repeated, with only the table name changed, for the three
        // other position tables below.
        final HashMap<String, TableInfo.Column> _columnsLastLocationsItems = new HashMap<String, TableInfo.Column>(5);
        _columnsLastLocationsItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsLastLocationsItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsLastLocationsItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsLastLocationsItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsLastLocationsItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastLocationsItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastLocationsItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastLocationsItems = new TableInfo("last_locations_items", _columnsLastLocationsItems, _foreignKeysLastLocationsItems, _indicesLastLocationsItems);
        final TableInfo _existingLastLocationsItems = TableInfo.read(_db, "last_locations_items");
        if (! _infoLastLocationsItems.equals(_existingLastLocationsItems)) {
          throw new IllegalStateException("Migration didn't properly handle last_locations_items(com.galteria.hurricanetracker.lu.db.entities.LastLocationEntity).\n"
                  + " Expected:\n" + _infoLastLocationsItems + "\n"
                  + " Found:\n" + _existingLastLocationsItems);
        }
        // Eight columns, all interval values INTEGER NOT NULL and eventEntityMetadata nullable,
        // matching the location_provider CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLocationProvider = new HashMap<String, TableInfo.Column>(8);
        _columnsLocationProvider.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsLocationProvider.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0));
        _columnsLocationProvider.put("fastestInterval", new TableInfo.Column("fastestInterval", "INTEGER", true, 0));
        _columnsLocationProvider.put("maxWaitTime", new TableInfo.Column("maxWaitTime", "INTEGER", true, 0));
        _columnsLocationProvider.put("intervalInTransit", new TableInfo.Column("intervalInTransit", "INTEGER", true, 0));
        _columnsLocationProvider.put("fastestIntervalInTransit", new TableInfo.Column("fastestIntervalInTransit", "INTEGER", true, 0));
        _columnsLocationProvider.put("eventEntityMetadata", new TableInfo.Column("eventEntityMetadata", "TEXT", false, 0));
        _columnsLocationProvider.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationProvider = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationProvider = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationProvider = new TableInfo("location_provider", _columnsLocationProvider, _foreignKeysLocationProvider, _indicesLocationProvider);
        final TableInfo _existingLocationProvider = TableInfo.read(_db, "location_provider");
        if (! _infoLocationProvider.equals(_existingLocationProvider)) {
          throw new IllegalStateException("Migration didn't properly handle location_provider(com.galteria.hurricanetracker.lu.db.entities.LocationProviderEntity).\n"
                  + " Expected:\n" + _infoLocationProvider + "\n"
                  + " Found:\n" + _existingLocationProvider);
        }
        // Twenty-one columns for Wi-Fi scan rows; the six optional radio fields are expected
        // nullable, the rest not null apart from providerUserId.
        final HashMap<String, TableInfo.Column> _columnsWifiScanItems = new HashMap<String, TableInfo.Column>(21);
        _columnsWifiScanItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsWifiScanItems.put("ssid", new TableInfo.Column("ssid", "TEXT", true, 0));
        _columnsWifiScanItems.put("bssid", new TableInfo.Column("bssid", "TEXT", true, 0));
        _columnsWifiScanItems.put("capabilities", new TableInfo.Column("capabilities", "TEXT", true, 0));
        _columnsWifiScanItems.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0));
        _columnsWifiScanItems.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0));
        _columnsWifiScanItems.put("passpoint", new TableInfo.Column("passpoint", "INTEGER", false, 0));
        _columnsWifiScanItems.put("channelBandwidth", new TableInfo.Column("channelBandwidth", "INTEGER", false, 0));
        _columnsWifiScanItems.put("centerFreq0", new TableInfo.Column("centerFreq0", "INTEGER", false, 0));
        _columnsWifiScanItems.put("centerFreq1", new TableInfo.Column("centerFreq1", "INTEGER", false, 0));
        _columnsWifiScanItems.put("standard", new TableInfo.Column("standard", "INTEGER", false, 0));
        _columnsWifiScanItems.put("mcResponderval80211", new TableInfo.Column("mcResponderval80211", "INTEGER", false, 0));
        _columnsWifiScanItems.put("providerUserId", new TableInfo.Column("providerUserId", "TEXT", false, 0));
        _columnsWifiScanItems.put("scanRequestedTimestamp", new TableInfo.Column("scanRequestedTimestamp", "INTEGER", true, 0));
        _columnsWifiScanItems.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0));
        _columnsWifiScanItems.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0));
        _columnsWifiScanItems.put("osVersion", new TableInfo.Column("osVersion", "TEXT", true, 0));
        _columnsWifiScanItems.put("runningVersion", new TableInfo.Column("runningVersion", "TEXT", true, 0));
        _columnsWifiScanItems.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0));
        _columnsWifiScanItems.put("activeNetwork", new TableInfo.Column("activeNetwork", "INTEGER", true, 0));
        _columnsWifiScanItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiScanItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiScanItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiScanItems = new TableInfo("wifi_scan_items", _columnsWifiScanItems, _foreignKeysWifiScanItems, _indicesWifiScanItems);
        final TableInfo _existingWifiScanItems = TableInfo.read(_db, "wifi_scan_items");
        if (! _infoWifiScanItems.equals(_existingWifiScanItems)) {
          throw new IllegalStateException("Migration didn't properly handle wifi_scan_items(com.galteria.hurricanetracker.lu.db.entities.WifiScanResultEntity).\n"
                  + " Expected:\n" + _infoWifiScanItems + "\n"
                  + " Found:\n" + _existingWifiScanItems);
        }
        // Same five-column shape as last_locations_items, checked against
        // last_halc_started_locations_items.
        final HashMap<String, TableInfo.Column> _columnsLastHalcStartedLocationsItems = new HashMap<String, TableInfo.Column>(5);
        _columnsLastHalcStartedLocationsItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsLastHalcStartedLocationsItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsLastHalcStartedLocationsItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsLastHalcStartedLocationsItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsLastHalcStartedLocationsItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastHalcStartedLocationsItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastHalcStartedLocationsItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastHalcStartedLocationsItems = new TableInfo("last_halc_started_locations_items", _columnsLastHalcStartedLocationsItems, _foreignKeysLastHalcStartedLocationsItems, _indicesLastHalcStartedLocationsItems);
        final TableInfo _existingLastHalcStartedLocationsItems = TableInfo.read(_db, "last_halc_started_locations_items");
        if (! _infoLastHalcStartedLocationsItems.equals(_existingLastHalcStartedLocationsItems)) {
          throw new IllegalStateException("Migration didn't properly handle last_halc_started_locations_items(com.galteria.hurricanetracker.lu.db.entities.LastHALCStartedLocationEntity).\n"
                  + " Expected:\n" + _infoLastHalcStartedLocationsItems + "\n"
                  + " Found:\n" + _existingLastHalcStartedLocationsItems);
        }
        // Same five-column shape, checked against the table whose name is spelled
        // pending_suspected_visits_locations_items, with "visits" plural.
        final HashMap<String, TableInfo.Column> _columnsPendingSuspectedVisitsLocationsItems = new HashMap<String, TableInfo.Column>(5);
        _columnsPendingSuspectedVisitsLocationsItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsPendingSuspectedVisitsLocationsItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsPendingSuspectedVisitsLocationsItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsPendingSuspectedVisitsLocationsItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsPendingSuspectedVisitsLocationsItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingSuspectedVisitsLocationsItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingSuspectedVisitsLocationsItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingSuspectedVisitsLocationsItems = new TableInfo("pending_suspected_visits_locations_items", _columnsPendingSuspectedVisitsLocationsItems, _foreignKeysPendingSuspectedVisitsLocationsItems, _indicesPendingSuspectedVisitsLocationsItems);
        final TableInfo _existingPendingSuspectedVisitsLocationsItems = TableInfo.read(_db, "pending_suspected_visits_locations_items");
        if (! _infoPendingSuspectedVisitsLocationsItems.equals(_existingPendingSuspectedVisitsLocationsItems)) {
          throw new IllegalStateException("Migration didn't properly handle pending_suspected_visits_locations_items(com.galteria.hurricanetracker.lu.db.entities.PendingSuspectedVisitLocationEntity).\n"
                  + " Expected:\n" + _infoPendingSuspectedVisitsLocationsItems + "\n"
                  + " Found:\n" + _existingPendingSuspectedVisitsLocationsItems);
        }
        // Last check; this table's name uses singular "visit", unlike the pending table, so the
        // exact spelling matters for TableInfo.read.
        final HashMap<String, TableInfo.Column> _columnsReportedSuspectedVisitLocationItems = new HashMap<String, TableInfo.Column>(5);
        _columnsReportedSuspectedVisitLocationItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsReportedSuspectedVisitLocationItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsReportedSuspectedVisitLocationItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsReportedSuspectedVisitLocationItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsReportedSuspectedVisitLocationItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportedSuspectedVisitLocationItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportedSuspectedVisitLocationItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportedSuspectedVisitLocationItems = new TableInfo("reported_suspected_visit_location_items", _columnsReportedSuspectedVisitLocationItems, _foreignKeysReportedSuspectedVisitLocationItems, _indicesReportedSuspectedVisitLocationItems);
        final TableInfo _existingReportedSuspectedVisitLocationItems = TableInfo.read(_db, "reported_suspected_visit_location_items");
        if (! _infoReportedSuspectedVisitLocationItems.equals(_existingReportedSuspectedVisitLocationItems)) {
          throw new IllegalStateException("Migration didn't properly handle reported_suspected_visit_location_items(com.galteria.hurricanetracker.lu.db.entities.ReportedSuspectedVisitLocationEntity).\n"
                  + " Expected:\n" + _infoReportedSuspectedVisitLocationItems + "\n"
                  + " Found:\n" + _existingReportedSuspectedVisitLocationItems);
        }
      }
    }, "e9b3282e51a062c4467091f5bb64371d", "6c7287f1374882a522ed2fc44e2817d1");
    // The file name comes from the builder configuration; Room passes a null name for an in-memory
    // database, in which case no file is created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Lets the configured factory (the framework SQLite helper by default in Room) supply the
    // actual helper, so this class only contributes the callback and file name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch for change notifications; the shadow-table and view maps are
  // empty because there are no FTS tables or database views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE statements exactly; a table left out here would still work
    // for queries but observers of it would never be notified of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "location_items","event_item","user_activity_items","last_locations_items","location_provider","wifi_scan_items","last_halc_started_locations_items","pending_suspected_visits_locations_items","reported_suspected_visit_location_items");
  }

  // Empties every data table in one transaction, then tries to return the freed space to the file
  // system.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, since the deletes and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes commit together; if any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the whole batch back, leaving every table as it was.
      super.beginTransaction();
      // DELETE removes rows but leaves SQLite's AUTOINCREMENT counters in place, so after
      // clearing, a table whose last id was 500 gives its next insert id 501, not 1.
      _db.execSQL("DELETE FROM `location_items`");
      _db.execSQL("DELETE FROM `event_item`");
      _db.execSQL("DELETE FROM `user_activity_items`");
      _db.execSQL("DELETE FROM `last_locations_items`");
      _db.execSQL("DELETE FROM `location_provider`");
      _db.execSQL("DELETE FROM `wifi_scan_items`");
      _db.execSQL("DELETE FROM `last_halc_started_locations_items`");
      _db.execSQL("DELETE FROM `pending_suspected_visits_locations_items`");
      _db.execSQL("DELETE FROM `reported_suspected_visit_location_items`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not a delete failed; the checkpoint and VACUUM steps below
      // then run in both cases.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages back into the main file; the returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one; for example, calling this from inside runInTransaction leaves inTransaction
      // true after the inner endTransaction, and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the first unlocked read returns the cached DAO on the common
  // path, and only the first callers enter the lock on this database, where the null test is
  // repeated so two racing threads still create just one LocationDao_Impl.
  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      // Locks on the database object itself, the same monitor every other accessor uses, so
      // creating different DAOs at the same moment is serialized too.
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  // Same once-per-instance pattern as locationDao, caching an EventDao_Impl bound to this
  // database.
  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  // Same pattern; the returned UserActivityDao_Impl shares this database's connection and
  // invalidation tracker.
  @Override
  public UserActivityDao userActivityDao() {
    if (_userActivityDao != null) {
      return _userActivityDao;
    } else {
      synchronized(this) {
        if(_userActivityDao == null) {
          _userActivityDao = new UserActivityDao_Impl(this);
        }
        return _userActivityDao;
      }
    }
  }

  // Accessor name is singular while the field and type are plural; it still returns the single
  // cached LastLocationsDao_Impl.
  @Override
  public LastLocationsDao lastLocationDao() {
    if (_lastLocationsDao != null) {
      return _lastLocationsDao;
    } else {
      synchronized(this) {
        if(_lastLocationsDao == null) {
          _lastLocationsDao = new LastLocationsDao_Impl(this);
        }
        return _lastLocationsDao;
      }
    }
  }

  // Returns the DAO cached in _lastHALCLocationsDao, creating it on first call under the database
  // lock.
  @Override
  public LastHALCLocationsDao lastHALCStartedLocationDao() {
    if (_lastHALCLocationsDao != null) {
      return _lastHALCLocationsDao;
    } else {
      synchronized(this) {
        if(_lastHALCLocationsDao == null) {
          _lastHALCLocationsDao = new LastHALCLocationsDao_Impl(this);
        }
        return _lastHALCLocationsDao;
      }
    }
  }

  // Accessor name begins with "last" but returns the DAO type for pending suspected visit
  // locations, cached in _pendingSuspectedVisitLocationDao.
  @Override
  public PendingSuspectedVisitLocationDao lastPendingSuspectedVisitsLocationDao() {
    if (_pendingSuspectedVisitLocationDao != null) {
      return _pendingSuspectedVisitLocationDao;
    } else {
      synchronized(this) {
        if(_pendingSuspectedVisitLocationDao == null) {
          _pendingSuspectedVisitLocationDao = new PendingSuspectedVisitLocationDao_Impl(this);
        }
        return _pendingSuspectedVisitLocationDao;
      }
    }
  }

  // Same once-per-instance pattern for the reported suspected visit location DAO.
  @Override
  public ReportedSuspectedVisitLocationDao reportedSuspectedVisitLocationDao() {
    if (_reportedSuspectedVisitLocationDao != null) {
      return _reportedSuspectedVisitLocationDao;
    } else {
      synchronized(this) {
        if(_reportedSuspectedVisitLocationDao == null) {
          _reportedSuspectedVisitLocationDao = new ReportedSuspectedVisitLocationDao_Impl(this);
        }
        return _reportedSuspectedVisitLocationDao;
      }
    }
  }

  // Same pattern; the location provider DAO is created on first use and then reused for the life
  // of this database object.
  @Override
  public LocationProviderDao locationProviderDao() {
    if (_locationProviderDao != null) {
      return _locationProviderDao;
    } else {
      synchronized(this) {
        if(_locationProviderDao == null) {
          _locationProviderDao = new LocationProviderDao_Impl(this);
        }
        return _locationProviderDao;
      }
    }
  }

  // Last accessor; like the others it never clears its cached field, so the same
  // WifiScanResultsDao_Impl serves every caller until the database object is discarded.
  @Override
  public WifiScanResultsDao wifiScanResultsDao() {
    if (_wifiScanResultsDao != null) {
      return _wifiScanResultsDao;
    } else {
      synchronized(this) {
        if(_wifiScanResultsDao == null) {
          _wifiScanResultsDao = new WifiScanResultsDao_Impl(this);
        }
        return _wifiScanResultsDao;
      }
    }
  }
}
