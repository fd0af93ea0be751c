/*
 * Stores, updates, queries and trims rows of the location_items table on behalf of the LocationDao
 * interface, converting each LocationEntity to and from its 26 columns. The constructor prepares
 * one adapter or shared statement per write operation against the given RoomDatabase, and the
 * write methods run each of them inside a transaction that commits only if no exception escapes.
 * The read methods run SELECT * queries, find every column by name and rebuild entities field by
 * field, with the shared Converters instance turning the collection-method list into one text
 * column and back. Bind positions in the insert and update adapters must stay in the same order as
 * their column lists.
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

import com.galteria.hurricanetracker.lu.db.converters.Converters;
import com.galteria.hurricanetracker.lu.db.entities.LocationEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
    // Database every adapter, shared statement and query in this class runs against; also the
    // source of the transactions the write methods open and close.
    private final RoomDatabase __db;

    // Adapter behind insertAll; it compiles the INSERT below once and binds one LocationEntity per
    // row.
    private final EntityInsertionAdapter __insertionAdapterOfLocationEntity;

    // One converter instance used by the insert and update binders and by every read method, so a
    // list written by fromStringList is read back by fromString of the same object.
    private final Converters __converters = new Converters();

    // Adapter behind delete; it matches rows by id alone, so only the id of each passed entity
    // matters.
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocationEntity;

    // Adapter behind updateExistingLocationEntity; it rewrites every column of the row whose id
    // equals the entity's id.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfLocationEntity;

    // Reusable statement that stamps a provider user id onto rows that do not have one yet.
    private final SharedSQLiteStatement __preparedStmtOfUpdateExistingLocationEntityWithNewPUID;

    // Reusable statement that removes rows at or below a timestamp cutoff.
    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderData;

    // Builds all write adapters and shared statements up front; none of them touches the database
    // until a DAO method uses it, so constructing this object runs no SQL.
    public LocationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Insert adapter: its bind method fills the 26 placeholders in the exact order of the
        // column list in createQuery, so adding or moving a column means changing both together.
        this.__insertionAdapterOfLocationEntity = new EntityInsertionAdapter<LocationEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw and undo the statement, and because
                // insertAll has not yet marked its transaction successful, the whole batch rolls
                // back. The last placeholder is wrapped in nullif(?, 0): an entity whose id is
                // still 0 is inserted with a NULL id instead of a literal 0, and the key the
                // database chooses is what insertAndReturnIdsList hands back.
                return "INSERT OR ABORT INTO `location_items`(`timestamp`,`timezone`,`locallyReceivedTimestamp`,`latitude`,`longitude`,`altitude`,`course`,`courseAccuracy`,`elapsedRealtimeNanos`,`elapsedRealtimeUncertaintyNanos`,`provider`,`providerExtras`,`accuracy`,`verticalAccuracy`,`speed`,`speedAccuracy`,`sessionId`,`osVersion`,`runningVersion`,`appVersion`,`charging`,`batteryPercentage`,`collectionMechanism`,`providerUserId`,`adUdid`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            // Copies one entity into the statement. Nullable object fields are checked first and
            // bound as SQL NULL when absent, while primitive fields such as timestamp, latitude
            // and accuracy are bound directly, because the statement API takes no null for a
            // primitive slot.
            @Override
            public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
                // Position 1 is timestamp, the column deleteOlderData filters on and
                // getOldestLocationsLimitedAmount sorts by.
                stmt.bindLong(1, value.getTimestamp());
                // timezone may be null; binding NULL keeps the stored value distinguishable from
                // an empty string.
                if (value.getTimezone() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTimezone());
                }
                stmt.bindLong(3, value.getLocallyReceivedTimestamp());
                // Latitude, longitude and altitude are bound as doubles; course at position 7 is a
                // float widened to double for binding.
                stmt.bindDouble(4, value.getLatitude());
                stmt.bindDouble(5, value.getLongitude());
                stmt.bindDouble(6, value.getAltitude());
                stmt.bindDouble(7, value.getCourse());
                // Optional accuracy values such as courseAccuracy are read back by checking for
                // NULL, so binding NULL here is what lets a missing value round-trip as null
                // instead of 0.
                if (value.getCourseAccuracy() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindDouble(8, value.getCourseAccuracy());
                }
                stmt.bindLong(9, value.getElapsedRealtimeNanos());
                if (value.getElapsedRealtimeUncertaintyNanos() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindDouble(10, value.getElapsedRealtimeUncertaintyNanos());
                }
                if (value.getProvider() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getProvider());
                }
                if (value.getProviderExtras() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getProviderExtras());
                }
                // accuracy is a float widened to double; getLocationByParams widens its accuracy
                // argument the same way, which is what lets exact equality find the stored row.
                stmt.bindDouble(13, value.getAccuracy());
                if (value.getVerticalAccuracy() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindDouble(14, value.getVerticalAccuracy());
                }
                stmt.bindDouble(15, value.getSpeed());
                if (value.getSpeedAccuracy() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindDouble(16, value.getSpeedAccuracy());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getSessionId());
                }
                if (value.getOsVersion() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getOsVersion());
                }
                if (value.getRunningVersion() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getRunningVersion());
                }
                if (value.getAppVersion() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAppVersion());
                }
                // SQLite has no boolean column type, so charging is written as 1 for true and 0
                // for false; the readers treat any non-zero value as true.
                final int _tmp;
                _tmp = value.getCharging() ? 1 : 0;
                stmt.bindLong(21, _tmp);
                stmt.bindLong(22, value.getBatteryPercentage());
                final String _tmp_1;
                // The collection-method list is flattened to one string by the shared converter
                // and stored in the column named collectionMechanism, the name the readers look
                // up; a null result from the converter is bound as NULL.
                _tmp_1 = __converters.fromStringList(value.getCollectionMethod());
                if (_tmp_1 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_1);
                }
                if (value.getProviderUserId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getProviderUserId());
                }
                if (value.getAdUdid() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getAdUdid());
                }
                // Position 26 feeds nullif(?, 0) in the query, so a 0 id becomes NULL there.
                stmt.bindLong(26, value.getId());
            }
        };
        // Delete adapter: one DELETE per entity, keyed only on id, so the other fields of the
        // passed entity are ignored.
        this.__deletionAdapterOfLocationEntity = new EntityDeletionOrUpdateAdapter<LocationEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `location_items` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
                // An id that matches no row simply deletes nothing; no error is raised.
                stmt.bindLong(1, value.getId());
            }
        };
        // Update adapter: sets every column, including id itself, on the row matched by the
        // entity's current id.
        this.__updateAdapterOfLocationEntity = new EntityDeletionOrUpdateAdapter<LocationEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values collide with a uniqueness constraint on
                // another row, SQLite deletes that other row and then applies the update rather
                // than failing.
                return "UPDATE OR REPLACE `location_items` SET `timestamp` = ?,`timezone` = ?,`locallyReceivedTimestamp` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`course` = ?,`courseAccuracy` = ?,`elapsedRealtimeNanos` = ?,`elapsedRealtimeUncertaintyNanos` = ?,`provider` = ?,`providerExtras` = ?,`accuracy` = ?,`verticalAccuracy` = ?,`speed` = ?,`speedAccuracy` = ?,`sessionId` = ?,`osVersion` = ?,`runningVersion` = ?,`appVersion` = ?,`charging` = ?,`batteryPercentage` = ?,`collectionMechanism` = ?,`providerUserId` = ?,`adUdid` = ?,`id` = ? WHERE `id` = ?";
            }

            // Binds positions 1 to 25 exactly as the insert binder does, then two more for the id;
            // keep both binders in step when columns change.
            @Override
            public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
                stmt.bindLong(1, value.getTimestamp());
                if (value.getTimezone() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTimezone());
                }
                stmt.bindLong(3, value.getLocallyReceivedTimestamp());
                stmt.bindDouble(4, value.getLatitude());
                stmt.bindDouble(5, value.getLongitude());
                stmt.bindDouble(6, value.getAltitude());
                stmt.bindDouble(7, value.getCourse());
                if (value.getCourseAccuracy() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindDouble(8, value.getCourseAccuracy());
                }
                stmt.bindLong(9, value.getElapsedRealtimeNanos());
                if (value.getElapsedRealtimeUncertaintyNanos() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindDouble(10, value.getElapsedRealtimeUncertaintyNanos());
                }
                if (value.getProvider() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getProvider());
                }
                if (value.getProviderExtras() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getProviderExtras());
                }
                stmt.bindDouble(13, value.getAccuracy());
                if (value.getVerticalAccuracy() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindDouble(14, value.getVerticalAccuracy());
                }
                stmt.bindDouble(15, value.getSpeed());
                if (value.getSpeedAccuracy() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindDouble(16, value.getSpeedAccuracy());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getSessionId());
                }
                if (value.getOsVersion() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getOsVersion());
                }
                if (value.getRunningVersion() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getRunningVersion());
                }
                if (value.getAppVersion() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAppVersion());
                }
                final int _tmp;
                _tmp = value.getCharging() ? 1 : 0;
                stmt.bindLong(21, _tmp);
                stmt.bindLong(22, value.getBatteryPercentage());
                final String _tmp_1;
                _tmp_1 = __converters.fromStringList(value.getCollectionMethod());
                if (_tmp_1 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_1);
                }
                if (value.getProviderUserId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getProviderUserId());
                }
                if (value.getAdUdid() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getAdUdid());
                }
                // Position 26 is the SET value for id and position 27 is the WHERE match; both
                // carry the same id, so the row keeps its key. An entity whose id matches no row
                // updates nothing.
                stmt.bindLong(26, value.getId());
                stmt.bindLong(27, value.getId());
            }
        };
        // Shared statement with one placeholder for the new provider user id; acquire and release
        // in the calling method let it be compiled once and reused.
        this.__preparedStmtOfUpdateExistingLocationEntityWithNewPUID = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Touches only rows whose providerUserId IS NULL, so rows that already carry an id
                // keep it; running it twice with different ids leaves the first id in place.
                return "UPDATE location_items SET providerUserId = ? WHERE providerUserId IS NULL";
            }
        };
        // Shared statement for the age-based purge, with a single timestamp placeholder.
        this.__preparedStmtOfDeleteOlderData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is inclusive: with a cutoff of 1000, rows with timestamp 999 and
                // 1000 are deleted and a row with 1001 stays.
                return "DELETE FROM location_items WHERE timestamp <=?";
            }
        };
    }

    // Inserts every passed entity in one transaction and returns the row ids in the same order as
    // the arguments; an empty argument list yields an empty list.
    @Override
    public List<Long> insertAll(final LocationEntity... locationEntity) {
        // Throws if called while the thread is inside a suspending (coroutine) transaction, since
        // this blocking call would not take part in it.
        __db.assertNotSuspendingTransaction();
        // One transaction for the whole batch means either every entity is stored or, if any
        // insert aborts, none are.
        __db.beginTransaction();
        try {
            // Runs the compiled INSERT once per entity and collects each new row id.
            List<Long> _result = __insertionAdapterOfLocationEntity.insertAndReturnIdsList(locationEntity);
            // Reached only if every insert succeeded; without this call endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // In finally so the transaction is always closed, committing or rolling back, even
            // when an insert throws.
            __db.endTransaction();
        }
    }

    // Deletes every passed entity by id inside one transaction, so a failure partway through keeps
    // all rows.
    @Override
    public void delete(final LocationEntity... locationEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds and runs the DELETE once per entity; entities whose id is absent from the
            // table are skipped silently.
            __deletionAdapterOfLocationEntity.handleMultiple(locationEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Overwrites the stored row that has the same id as the given entity, in its own transaction.
    @Override
    public void updateExistingLocationEntity(final LocationEntity locationEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE once; with no matching id no row
            // changes.
            __updateAdapterOfLocationEntity.handle(locationEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Gives every row that still lacks a provider user id the passed value, in a single UPDATE
    // statement run in a transaction.
    @Override
    public void updateExistingLocationEntityWithNewPUID(final String providerUserId) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement; it must be handed back with release, which the
        // finally block does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExistingLocationEntityWithNewPUID.acquire();
        int _argIndex = 1;
        // A null argument binds NULL, so the matched rows are set to NULL again and the table is
        // left as it was.
        if (providerUserId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, providerUserId);
        }
        // The value is bound before the transaction opens; only executing the UPDATE happens
        // inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction so the statement is returned for reuse whether the
            // update committed or threw.
            __preparedStmtOfUpdateExistingLocationEntityWithNewPUID.release(_stmt);
        }
    }

    // Removes every row whose timestamp is at or below the cutoff and returns how many rows were
    // deleted, which is 0 when none qualify.
    @Override
    public int deleteOlderData(final long deleteIfOlderThan) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderData.acquire();
        int _argIndex = 1;
        // The cutoff is compared with timestamp as an integer, so it must use the same unit and
        // origin the stored timestamps were written with.
        _stmt.bindLong(_argIndex, deleteIfOlderThan);
        __db.beginTransaction();
        try {
            // executeUpdateDelete yields the count of deleted rows, which becomes the method's
            // result once the transaction is marked successful.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The shared statement goes back for reuse only after the transaction has ended.
            __preparedStmtOfDeleteOlderData.release(_stmt);
        }
    }

    // Reads the whole table into a new list of entities, one per row, with ids restored; an empty
    // table gives an empty list, never null.
    @Override
    public List<LocationEntity> getAll() {
        final String _sql = "SELECT * FROM location_items";
        // Takes a pooled query object with zero bind slots; it is returned to the pool in the
        // finally block after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query on the database and returns a cursor over all rows; nothing is read until
        // the loop below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up by name once, before the loop, so the order of
            // columns in SELECT * does not matter; a missing column makes getColumnIndexOrThrow
            // throw before any row is read.
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
            final int _cursorIndexOfLocallyReceivedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyReceivedTimestamp");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
            final int _cursorIndexOfCourseAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "courseAccuracy");
            final int _cursorIndexOfElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedRealtimeNanos");
            final int _cursorIndexOfElapsedRealtimeUncertaintyNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedRealtimeUncertaintyNanos");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfProviderExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "providerExtras");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalAccuracy");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfSpeedAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "speedAccuracy");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
            final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
            final int _cursorIndexOfCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "charging");
            final int _cursorIndexOfBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryPercentage");
            final int _cursorIndexOfCollectionMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMechanism");
            final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
            final int _cursorIndexOfAdUdid = CursorUtil.getColumnIndexOrThrow(_cursor, "adUdid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is sized from the cursor's row count so it does not need to grow while rows
            // are added.
            final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
            // moveToNext starts before the first row, so every row is visited once and an empty
            // cursor skips the loop.
            while(_cursor.moveToNext()) {
                final LocationEntity _item;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpTimezone;
                _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
                final long _tmpLocallyReceivedTimestamp;
                _tmpLocallyReceivedTimestamp = _cursor.getLong(_cursorIndexOfLocallyReceivedTimestamp);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final double _tmpAltitude;
                _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                final float _tmpCourse;
                // course is a plain float column; only the optional accuracy-style columns below
                // get a NULL check.
                _tmpCourse = _cursor.getFloat(_cursorIndexOfCourse);
                final Float _tmpCourseAccuracy;
                // Nullable numeric columns are checked with isNull first, so a stored NULL becomes
                // a null field instead of whatever getFloat returns for NULL.
                if (_cursor.isNull(_cursorIndexOfCourseAccuracy)) {
                    _tmpCourseAccuracy = null;
                } else {
                    _tmpCourseAccuracy = _cursor.getFloat(_cursorIndexOfCourseAccuracy);
                }
                final long _tmpElapsedRealtimeNanos;
                _tmpElapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos);
                final Double _tmpElapsedRealtimeUncertaintyNanos;
                // elapsedRealtimeUncertaintyNanos is held as a Double, matching how the binders
                // wrote it with bindDouble.
                if (_cursor.isNull(_cursorIndexOfElapsedRealtimeUncertaintyNanos)) {
                    _tmpElapsedRealtimeUncertaintyNanos = null;
                } else {
                    _tmpElapsedRealtimeUncertaintyNanos = _cursor.getDouble(_cursorIndexOfElapsedRealtimeUncertaintyNanos);
                }
                final String _tmpProvider;
                // Text columns are read with getString, which gives null for a NULL column, so no
                // separate check is needed.
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                final String _tmpProviderExtras;
                _tmpProviderExtras = _cursor.getString(_cursorIndexOfProviderExtras);
                final float _tmpAccuracy;
                _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                final Float _tmpVerticalAccuracy;
                if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
                    _tmpVerticalAccuracy = null;
                } else {
                    _tmpVerticalAccuracy = _cursor.getFloat(_cursorIndexOfVerticalAccuracy);
                }
                final float _tmpSpeed;
                _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                final Float _tmpSpeedAccuracy;
                if (_cursor.isNull(_cursorIndexOfSpeedAccuracy)) {
                    _tmpSpeedAccuracy = null;
                } else {
                    _tmpSpeedAccuracy = _cursor.getFloat(_cursorIndexOfSpeedAccuracy);
                }
                final String _tmpSessionId;
                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                final String _tmpOsVersion;
                _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
                final String _tmpRunningVersion;
                _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
                final String _tmpAppVersion;
                _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                final boolean _tmpCharging;
                final int _tmp;
                // charging was stored as 1 or 0; any non-zero value, for example 2, is read back
                // as true.
                _tmp = _cursor.getInt(_cursorIndexOfCharging);
                _tmpCharging = _tmp != 0;
                final int _tmpBatteryPercentage;
                _tmpBatteryPercentage = _cursor.getInt(_cursorIndexOfBatteryPercentage);
                final List<String> _tmpCollectionMethod;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCollectionMethod);
                // The shared converter turns the collectionMechanism text back into the list the
                // entity expects; what it does for a NULL column is up to Converters.fromString.
                _tmpCollectionMethod = __converters.fromString(_tmp_1);
                final String _tmpProviderUserId;
                _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
                final String _tmpAdUdid;
                _tmpAdUdid = _cursor.getString(_cursorIndexOfAdUdid);
                // The constructor takes every field except id, and the argument order here must
                // match that constructor.
                _item = new LocationEntity(_tmpTimestamp,_tmpTimezone,_tmpLocallyReceivedTimestamp,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpCourse,_tmpCourseAccuracy,_tmpElapsedRealtimeNanos,_tmpElapsedRealtimeUncertaintyNanos,_tmpProvider,_tmpProviderExtras,_tmpAccuracy,_tmpVerticalAccuracy,_tmpSpeed,_tmpSpeedAccuracy,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpCharging,_tmpBatteryPercentage,_tmpCollectionMethod,_tmpProviderUserId,_tmpAdUdid);
                // id is set afterwards because the constructor has no slot for it; without this
                // line every entity would carry the default id, and update or delete calls made
                // with it would not find their row.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both happen even if
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the first row whose timestamp, longitude, latitude and accuracy all equal the
    // arguments exactly, or null when no row matches.
    @Override
    public LocationEntity getLocationByParams(final long timestamp, final double longitude,
            final double latitude, final float accuracy) {
        // The WHERE clause lists longitude before latitude, and the binds below follow that order,
        // not the order of the method's parameters.
        final String _sql = "SELECT * FROM location_items WHERE timestamp= ? AND longitude = ? AND latitude = ? AND accuracy = ?";
        // Four bind slots, filled in positions 1 to 4 in the order of the placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        // Position 2 takes longitude and position 3 latitude; swapping them would look for a
        // different point.
        _statement.bindDouble(_argIndex, longitude);
        _argIndex = 3;
        _statement.bindDouble(_argIndex, latitude);
        _argIndex = 4;
        // The float accuracy is widened to double exactly as the insert binder widened it, so a
        // row stored with 0.1f is matched by passing 0.1f again, since both sides become the same
        // double.
        _statement.bindDouble(_argIndex, accuracy);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
            final int _cursorIndexOfLocallyReceivedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyReceivedTimestamp");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
            final int _cursorIndexOfCourseAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "courseAccuracy");
            final int _cursorIndexOfElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedRealtimeNanos");
            final int _cursorIndexOfElapsedRealtimeUncertaintyNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedRealtimeUncertaintyNanos");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfProviderExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "providerExtras");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalAccuracy");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfSpeedAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "speedAccuracy");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
            final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
            final int _cursorIndexOfCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "charging");
            final int _cursorIndexOfBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryPercentage");
            final int _cursorIndexOfCollectionMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMechanism");
            final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
            final int _cursorIndexOfAdUdid = CursorUtil.getColumnIndexOrThrow(_cursor, "adUdid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final LocationEntity _result;
            // Only the first matching row is read; if several rows share these four values, the
            // rest are ignored, and which one comes first is not fixed by the query.
            if (_cursor.moveToFirst()) {
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpTimezone;
                _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
                final long _tmpLocallyReceivedTimestamp;
                _tmpLocallyReceivedTimestamp = _cursor.getLong(_cursorIndexOfLocallyReceivedTimestamp);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final double _tmpAltitude;
                _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                final float _tmpCourse;
                _tmpCourse = _cursor.getFloat(_cursorIndexOfCourse);
                final Float _tmpCourseAccuracy;
                if (_cursor.isNull(_cursorIndexOfCourseAccuracy)) {
                    _tmpCourseAccuracy = null;
                } else {
                    _tmpCourseAccuracy = _cursor.getFloat(_cursorIndexOfCourseAccuracy);
                }
                final long _tmpElapsedRealtimeNanos;
                _tmpElapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos);
                final Double _tmpElapsedRealtimeUncertaintyNanos;
                if (_cursor.isNull(_cursorIndexOfElapsedRealtimeUncertaintyNanos)) {
                    _tmpElapsedRealtimeUncertaintyNanos = null;
                } else {
                    _tmpElapsedRealtimeUncertaintyNanos = _cursor.getDouble(_cursorIndexOfElapsedRealtimeUncertaintyNanos);
                }
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                final String _tmpProviderExtras;
                _tmpProviderExtras = _cursor.getString(_cursorIndexOfProviderExtras);
                final float _tmpAccuracy;
                _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                final Float _tmpVerticalAccuracy;
                if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
                    _tmpVerticalAccuracy = null;
                } else {
                    _tmpVerticalAccuracy = _cursor.getFloat(_cursorIndexOfVerticalAccuracy);
                }
                final float _tmpSpeed;
                _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                final Float _tmpSpeedAccuracy;
                if (_cursor.isNull(_cursorIndexOfSpeedAccuracy)) {
                    _tmpSpeedAccuracy = null;
                } else {
                    _tmpSpeedAccuracy = _cursor.getFloat(_cursorIndexOfSpeedAccuracy);
                }
                final String _tmpSessionId;
                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                final String _tmpOsVersion;
                _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
                final String _tmpRunningVersion;
                _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
                final String _tmpAppVersion;
                _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                final boolean _tmpCharging;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCharging);
                _tmpCharging = _tmp != 0;
                final int _tmpBatteryPercentage;
                _tmpBatteryPercentage = _cursor.getInt(_cursorIndexOfBatteryPercentage);
                final List<String> _tmpCollectionMethod;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCollectionMethod);
                _tmpCollectionMethod = __converters.fromString(_tmp_1);
                final String _tmpProviderUserId;
                _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
                final String _tmpAdUdid;
                _tmpAdUdid = _cursor.getString(_cursorIndexOfAdUdid);
                _result = new LocationEntity(_tmpTimestamp,_tmpTimezone,_tmpLocallyReceivedTimestamp,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpCourse,_tmpCourseAccuracy,_tmpElapsedRealtimeNanos,_tmpElapsedRealtimeUncertaintyNanos,_tmpProvider,_tmpProviderExtras,_tmpAccuracy,_tmpVerticalAccuracy,_tmpSpeed,_tmpSpeedAccuracy,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpCharging,_tmpBatteryPercentage,_tmpCollectionMethod,_tmpProviderUserId,_tmpAdUdid);
                // Same id restoration as in getAll, so the returned entity can be passed straight
                // to updateExistingLocationEntity or delete.
                _result.setId(_cursor.getLong(_cursorIndexOfId));
            } else {
                // No matching row gives null, so callers must check the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns at most limit rows, taking the smallest timestamps first, rebuilt into entities the
    // same way as in getAll.
    @Override
    public List<LocationEntity> getOldestLocationsLimitedAmount(final int limit) {
        // ORDER BY timestamp ASC puts the earliest rows first; rows with equal timestamps have no
        // fixed order among themselves, so which of them fall inside the limit can vary.
        final String _sql = "SELECT * FROM location_items ORDER BY timestamp ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The limit is bound as an integer parameter; a limit of 0 returns an empty list, and
        // SQLite treats a negative LIMIT as no limit, returning every row.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
            final int _cursorIndexOfLocallyReceivedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyReceivedTimestamp");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
            final int _cursorIndexOfCourseAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "courseAccuracy");
            final int _cursorIndexOfElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedRealtimeNanos");
            final int _cursorIndexOfElapsedRealtimeUncertaintyNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedRealtimeUncertaintyNanos");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfProviderExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "providerExtras");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalAccuracy");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfSpeedAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "speedAccuracy");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
            final int _cursorIndexOfRunningVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "runningVersion");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
            final int _cursorIndexOfCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "charging");
            final int _cursorIndexOfBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryPercentage");
            final int _cursorIndexOfCollectionMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMechanism");
            final int _cursorIndexOfProviderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUserId");
            final int _cursorIndexOfAdUdid = CursorUtil.getColumnIndexOrThrow(_cursor, "adUdid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Sized from the row count, which the LIMIT keeps at or below the requested amount.
            final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
            // Rows arrive already sorted by the query, so the list keeps the oldest-first order
            // without any sorting here.
            while(_cursor.moveToNext()) {
                final LocationEntity _item;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpTimezone;
                _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
                final long _tmpLocallyReceivedTimestamp;
                _tmpLocallyReceivedTimestamp = _cursor.getLong(_cursorIndexOfLocallyReceivedTimestamp);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final double _tmpAltitude;
                _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                final float _tmpCourse;
                _tmpCourse = _cursor.getFloat(_cursorIndexOfCourse);
                final Float _tmpCourseAccuracy;
                // As in the other readers, a NULL courseAccuracy stays null rather than turning
                // into 0.
                if (_cursor.isNull(_cursorIndexOfCourseAccuracy)) {
                    _tmpCourseAccuracy = null;
                } else {
                    _tmpCourseAccuracy = _cursor.getFloat(_cursorIndexOfCourseAccuracy);
                }
                final long _tmpElapsedRealtimeNanos;
                _tmpElapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos);
                final Double _tmpElapsedRealtimeUncertaintyNanos;
                if (_cursor.isNull(_cursorIndexOfElapsedRealtimeUncertaintyNanos)) {
                    _tmpElapsedRealtimeUncertaintyNanos = null;
                } else {
                    _tmpElapsedRealtimeUncertaintyNanos = _cursor.getDouble(_cursorIndexOfElapsedRealtimeUncertaintyNanos);
                }
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                final String _tmpProviderExtras;
                _tmpProviderExtras = _cursor.getString(_cursorIndexOfProviderExtras);
                final float _tmpAccuracy;
                _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                final Float _tmpVerticalAccuracy;
                if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
                    _tmpVerticalAccuracy = null;
                } else {
                    _tmpVerticalAccuracy = _cursor.getFloat(_cursorIndexOfVerticalAccuracy);
                }
                final float _tmpSpeed;
                _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                final Float _tmpSpeedAccuracy;
                if (_cursor.isNull(_cursorIndexOfSpeedAccuracy)) {
                    _tmpSpeedAccuracy = null;
                } else {
                    _tmpSpeedAccuracy = _cursor.getFloat(_cursorIndexOfSpeedAccuracy);
                }
                final String _tmpSessionId;
                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                final String _tmpOsVersion;
                _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
                final String _tmpRunningVersion;
                _tmpRunningVersion = _cursor.getString(_cursorIndexOfRunningVersion);
                final String _tmpAppVersion;
                _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                final boolean _tmpCharging;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCharging);
                // Same rule as the other readers: any non-zero stored value means charging.
                _tmpCharging = _tmp != 0;
                final int _tmpBatteryPercentage;
                _tmpBatteryPercentage = _cursor.getInt(_cursorIndexOfBatteryPercentage);
                final List<String> _tmpCollectionMethod;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCollectionMethod);
                // Uses the same shared converter as the writers, so the list read here matches
                // what fromStringList stored.
                _tmpCollectionMethod = __converters.fromString(_tmp_1);
                final String _tmpProviderUserId;
                _tmpProviderUserId = _cursor.getString(_cursorIndexOfProviderUserId);
                final String _tmpAdUdid;
                _tmpAdUdid = _cursor.getString(_cursorIndexOfAdUdid);
                _item = new LocationEntity(_tmpTimestamp,_tmpTimezone,_tmpLocallyReceivedTimestamp,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpCourse,_tmpCourseAccuracy,_tmpElapsedRealtimeNanos,_tmpElapsedRealtimeUncertaintyNanos,_tmpProvider,_tmpProviderExtras,_tmpAccuracy,_tmpVerticalAccuracy,_tmpSpeed,_tmpSpeedAccuracy,_tmpSessionId,_tmpOsVersion,_tmpRunningVersion,_tmpAppVersion,_tmpCharging,_tmpBatteryPercentage,_tmpCollectionMethod,_tmpProviderUserId,_tmpAdUdid);
                // Restores the row id so each returned entity refers to its own row for a later
                // delete or update.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query goes back only after the cursor is closed, on both the normal and
            // the exception path.
            _statement.release();
        }
    }
}
