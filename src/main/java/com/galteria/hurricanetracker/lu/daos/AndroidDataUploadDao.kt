/*
 * Keeps the upload and retention settings in storageAccessor's lcsSharedPreferences store: the
 * network reporting flag, the age limits in hours for deleting locations, events and user
 * activities, the row limits per batch, and the telemetry interval. Each property is seeded from
 * the store when the object is built and re-read from the store on every get. A set writes back
 * only when the new value differs from the property's backing field. Unset keys yield the defaults
 * in the code: false, 72 hours, 100 rows, 1000 rows for user activities and 0 seconds.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.helpers.StorageAccessor

class AndroidDataUploadDao(val storageAccessor: StorageAccessor) : DataUploadDao {
    /**
     * The key strings below name entries in the shared preferences store. Renaming one leaves
     * values saved under the old key unread, so the getters fall back to their defaults.
     */
    companion object {
        const val TAG = "AndroidDataUploadDao"
        const val DELETE_LOCATIONS_OLDER_THAN_IN_HOURS =
            "delete_locations_older_than_in_hours"
        const val DELETE_EVENTS_OLDER_THAN_IN_HOURS = "delete_events_older_than_in_hours"
        /**
         * This key backs deleteUserActivitiesOlderThanInHours, even though its wording differs
         * from the property name.
         */
        const val USER_ACTIVITY_ITEMS_MAX_AGE_IN_HOURS =
            "user_activity_items_max_age_in_hours"
        const val MAX_EVENTS_ROWS_PER_BATCH = "max_eventss_rows_per_batch"
        const val MAX_LOCATIONS_ROWS_PER_BATCH = "max_locations_rows_per_batch"
        const val MAX_USER_ACTIVITIES_ROWS_PER_BATCH = "max_user_activities_rows_per_batch"
        /**
         * This is not a key. It is the default row limit for user activity batches, used when
         * MAX_USER_ACTIVITIES_ROWS_PER_BATCH has no stored value.
         */
        const val MAX_USER_ACTIVITIES_ROWS_PER_BATCH_VALUE = 1000
        const val TELEMETRY_COLLECTION_INTERVAL_SECONDS = "telemetry_collection_interval_seconds"
        const val NETWORK_REPORTING_ENABLED = "network_reporting_enabled"

        const val NETWORK_REPORTING_ENABLED_DEFAULT_VALUE = false
    }

    /**
     * The getter returns the stored flag, or false when none is stored.
     */
    override var networkReportingEnabled: Boolean =
        storageAccessor.lcsSharedPreferences.getBoolean(NETWORK_REPORTING_ENABLED, NETWORK_REPORTING_ENABLED_DEFAULT_VALUE)
        get() {
            // Re-reading on every access picks up writes made to the same store elsewhere.
            // Refreshing field keeps the setter's comparison in step with what was last read.
            field = storageAccessor.lcsSharedPreferences.getBoolean(NETWORK_REPORTING_ENABLED, NETWORK_REPORTING_ENABLED_DEFAULT_VALUE)
            return field
        }
        set(value) {
            // The comparison is against field, which holds the value of the last get or set rather
            // than a fresh read. An equal value skips both the log line and the write.
            if (field != value) {
                field = value
                Logger.debug(TAG, "Storing ${NETWORK_REPORTING_ENABLED} = $value")
                // apply() updates the in-memory preferences at once and saves to disk in the
                // background. A following get already sees the new value, but a failed disk write
                // is not reported here.
                storageAccessor.lcsSharedPreferences.edit().putBoolean(NETWORK_REPORTING_ENABLED, value).apply()
            }
        }

    /**
     * Defaults to 72 hours when no value has been stored.
     */
    override var deleteLocationsOlderThanInHours: Int =
        storageAccessor.lcsSharedPreferences.getInt(DELETE_LOCATIONS_OLDER_THAN_IN_HOURS, 72)
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(DELETE_LOCATIONS_OLDER_THAN_IN_HOURS, 72)
            return field
        }
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG, "Storing deleteLocationsOlderThanInHours = $value")
                storageAccessor.lcsSharedPreferences.edit().putInt(DELETE_LOCATIONS_OLDER_THAN_IN_HOURS, value).apply()
            }
        }

    override var deleteEventsOlderThanInHours: Int =
        storageAccessor.lcsSharedPreferences.getInt(DELETE_EVENTS_OLDER_THAN_IN_HOURS, 72)
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(DELETE_EVENTS_OLDER_THAN_IN_HOURS, 72)
            return field
        }
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG, "Storing deleteEventsOlderThanInHours = $value")
                storageAccessor.lcsSharedPreferences.edit().putInt(DELETE_EVENTS_OLDER_THAN_IN_HOURS, value).apply()
            }
        }

    override var deleteUserActivitiesOlderThanInHours: Int =
        storageAccessor.lcsSharedPreferences.getInt(USER_ACTIVITY_ITEMS_MAX_AGE_IN_HOURS, 72)
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(USER_ACTIVITY_ITEMS_MAX_AGE_IN_HOURS, 72)
            return field
        }
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG, "Storing 'deleteUserActivitiesOlderThanInHours' = $value")
                storageAccessor.lcsSharedPreferences.edit()
                    .putInt(USER_ACTIVITY_ITEMS_MAX_AGE_IN_HOURS, value).apply()
            }
        }

    override var maxEventsRowsPerBatch: Int =
        storageAccessor.lcsSharedPreferences.getInt(MAX_EVENTS_ROWS_PER_BATCH, 100)
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(MAX_EVENTS_ROWS_PER_BATCH, 100)
            return field
        }
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG, "Storing maxEventsRowsPerBatch = $value")
                storageAccessor.lcsSharedPreferences.edit().putInt(MAX_EVENTS_ROWS_PER_BATCH, value).apply()
            }
        }

    /**
     * Defaults to 1000 rows, ten times the 100-row default used for events and locations.
     */
    override var maxUserActivitiesRowsPerBatch: Int =
        storageAccessor.lcsSharedPreferences.getInt(MAX_USER_ACTIVITIES_ROWS_PER_BATCH, MAX_USER_ACTIVITIES_ROWS_PER_BATCH_VALUE)
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(MAX_USER_ACTIVITIES_ROWS_PER_BATCH, MAX_USER_ACTIVITIES_ROWS_PER_BATCH_VALUE)
            return field
        }
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG, "Storing 'maxUserActivitiesRowsPerBatch' = $value")
                storageAccessor.lcsSharedPreferences.edit().putInt(MAX_USER_ACTIVITIES_ROWS_PER_BATCH, value).apply()
            }
        }

    override var maxLocationsRowsPerBatch: Int =
        storageAccessor.lcsSharedPreferences.getInt(MAX_LOCATIONS_ROWS_PER_BATCH, 100)
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(MAX_LOCATIONS_ROWS_PER_BATCH, 100)
            return field
        }
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG, "Storing maxLocationsRowsPerBatch = $value")
                storageAccessor.lcsSharedPreferences.edit().putInt(MAX_LOCATIONS_ROWS_PER_BATCH, value).apply()
            }
        }

    /**
     * Defaults to 0 when unset. getLong throws ClassCastException if the key holds a value of
     * another type, so the key must be written with putLong.
     */
    override var telemetryCollectionIntervalSeconds: Long =
        storageAccessor.lcsSharedPreferences.getLong(TELEMETRY_COLLECTION_INTERVAL_SECONDS, 0)
        get() {
            field = storageAccessor.lcsSharedPreferences.getLong(TELEMETRY_COLLECTION_INTERVAL_SECONDS, 0)
            return field
        }
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG, "Storing telemetryCollectionIntervalSeconds = $value")
                storageAccessor.lcsSharedPreferences.edit()
                    .putLong(TELEMETRY_COLLECTION_INTERVAL_SECONDS, value).apply()
            }
        }
}
