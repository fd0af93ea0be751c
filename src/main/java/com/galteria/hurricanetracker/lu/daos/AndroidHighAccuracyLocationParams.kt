/*
 * Keeps high-accuracy location tuning values in the shared preferences reached through
 * StorageAccessor, with one key per property. Each getter re-reads its key on every access and
 * copies the result into the backing field, so the field only caches the last value read. Each
 * setter writes through with apply(). HALCInterval and HALCFastestInterval are also mirrored into
 * MemoryStoredData, which then serves reads without touching preferences. The fallback given in
 * each initializer must equal the one in its getter, since either can be the value a caller first
 * sees.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.data.MemoryStoredData
import com.galteria.hurricanetracker.lu.helpers.StorageAccessor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Both collaborators are held for the object's lifetime. memoryStoredData is touched only by the
 * two interval properties; every other property depends on storageAccessor alone.
 */
class AndroidHighAccuracyLocationParams(private val storageAccessor: StorageAccessor,
                                        private val memoryStoredData: MemoryStoredData
) :
    HighAccuracyLocationParams {

    /**
     * A Moshi instance built once per object and used only to turn forceHighPowerIntervals to and
     * from a JSON string, because shared preferences have no integer-array type.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * A Moshi adapter for a primitive IntArray, shared by the initializer, getter and setter of
     * forceHighPowerIntervals.
     */
    private val moshiIntArrayAdapter = moshi.adapter(IntArray::class.java)

    /**
     * The initializer reads the preference once at construction, and 0 is returned while the key
     * is absent. Callers never see this value directly, because the getter re-reads the key.
     */
    override var suspectedVisitThresholdMeters: Int = storageAccessor.lcsSharedPreferences.getInt(SUSPECTED_VISIT_THRESHOLD_METERS, 0)
        set(value) {
            Logger.debug(TAG,"Storing suspectedVisitThresholdMeters = $value")
            // The setter leaves the backing field unchanged. apply() updates the in-memory
            // preference map at once and writes to disk in the background, so the next get already
            // returns the new value.
            storageAccessor.lcsSharedPreferences.edit().putInt(SUSPECTED_VISIT_THRESHOLD_METERS, value).apply()
        }
        get() {
            // Reading again on every get means a value written by any other holder of the same
            // preferences is seen here at once.
            field = storageAccessor.lcsSharedPreferences.getInt(SUSPECTED_VISIT_THRESHOLD_METERS, 0)
            return field
        }

    /**
     * Same read-through pattern as the meters threshold, with a fallback of 0 when the key has
     * never been written.
     */
    override var suspectedVisitThresholdSeconds: Int = storageAccessor.lcsSharedPreferences.getInt(SUSPECTED_VISIT_THRESHOLD_SECONDS, 0)
        set(value) {
            Logger.debug(TAG,"Storing suspectedVisitThresholdSeconds = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(SUSPECTED_VISIT_THRESHOLD_SECONDS, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(SUSPECTED_VISIT_THRESHOLD_SECONDS, 0)
            return field
        }

    /**
     * Stored under its own key with fallback 0, and it follows the same read-on-every-get pattern.
     */
    override var HALCDurationSeconds: Int = storageAccessor.lcsSharedPreferences.getInt(HALC_DURATION_SECONDS, 0)
        set(value) {
            Logger.debug(TAG,"Storing HALCDurationSeconds = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(HALC_DURATION_SECONDS, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(HALC_DURATION_SECONDS, 0)
            return field
        }
    /**
     * Unlike the plain properties, this one keeps an in-memory copy in MemoryStoredData, so
     * preferences are read at most once while that copy is non-null.
     */
    override var HALCInterval: Int = storageAccessor.lcsSharedPreferences.getInt(HALC_INTERVAL, 0)
        set(value) {
            Logger.debug(TAG,"Storing HALCInterval = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(HALC_INTERVAL, value).apply()
            // Updating the memory copy after the write keeps later gets from returning the value
            // cached before this set.
            memoryStoredData.HALCIntervalInSeconds = value
        }
        get() {
            // A null memory copy means nothing has loaded it yet. For example, when the key was
            // never stored, the first get reads 0, caches 0 in memory, and every later get returns
            // 0 without reading preferences.
            if(memoryStoredData.HALCIntervalInSeconds == null){
                field = storageAccessor.lcsSharedPreferences.getInt(HALC_INTERVAL, 0)
                memoryStoredData.HALCIntervalInSeconds = field
            } else {
                // The !! relies on the null check just above; the value comes from the shared
                // memory object, not from preferences.
                field = memoryStoredData.HALCIntervalInSeconds!!
            }
            return field
        }

    /**
     * Follows the same pattern as HALCInterval, using its own key and its own MemoryStoredData
     * slot.
     */
    override var HALCFastestInterval: Int = storageAccessor.lcsSharedPreferences.getInt(HALC_FASTEST_INTERVAL, 0)
        set(value) {
            Logger.debug(TAG,"Storing HALCFastestInterval = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(HALC_FASTEST_INTERVAL, value).apply()
            memoryStoredData.HALCFastestIntervalInSeconds = value
        }
        get() {
            if(memoryStoredData.HALCFastestIntervalInSeconds == null){
                field = storageAccessor.lcsSharedPreferences.getInt(HALC_FASTEST_INTERVAL, 0)
                memoryStoredData.HALCFastestIntervalInSeconds = field
            } else {
                field = memoryStoredData.HALCFastestIntervalInSeconds!!
            }
            return field
        }

    /**
     * Fallback 0 when unset; this property has no in-memory copy, so every get reads preferences.
     */
    override var smallestDisplacement: Int = storageAccessor.lcsSharedPreferences.getInt(SMALLEST_DISPLACEMENT, 0)
        set(value) {
            Logger.debug(TAG,"Storing smallestDisplacement = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(SMALLEST_DISPLACEMENT, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(SMALLEST_DISPLACEMENT, 0)
            return field
        }

    /**
     * Fallback 0, so a counter that has never been stored reads as zero.
     */
    override var numOfHALCsDoneOnCurrentTimeframe: Int = storageAccessor.lcsSharedPreferences.getInt(
        NUM_OF_HALCS_CURRENT_TIMEFRAME, 0)
        set(value) {
            Logger.debug(TAG,"Storing numOfHALCsDoneOnCurrentTimeframe = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(NUM_OF_HALCS_CURRENT_TIMEFRAME, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(NUM_OF_HALCS_CURRENT_TIMEFRAME, 0)
            return field
        }

    /**
     * Fallback false, so this flag reads as off until something stores true.
     */
    override var HALCEnabled: Boolean = storageAccessor.lcsSharedPreferences.getBoolean(HALC_ENABLED, false)
        set(value) {
            // The comparison is against the cached field, which holds the value from the latest
            // get, the latest set or construction. An equal value causes no write and no log.
            if (field != value) {
                field = value
                Logger.debug(TAG,"Storing HALCEnabled = $value")
                storageAccessor.lcsSharedPreferences.edit().putBoolean(HALC_ENABLED, value).apply()
            }
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getBoolean(HALC_ENABLED, false)
            return field
        }

    /**
     * Fallback 200 when the key is absent.
     */
    override var halcMinAccuracy: Int = storageAccessor.lcsSharedPreferences.getInt(HALC_MIN_ACCURACY, 200)
        set(value) {
            // Compares against the value last read or written. The fallback of 200 must match the
            // one in the getter.
            if (field == value) {
                return
            }

            // The field is assigned before the write so that the next set with the same number
            // returns early.
            field = value
            Logger.debug(TAG,"Storing 'HALC_MIN_ACCURACY' = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(HALC_MIN_ACCURACY, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(HALC_MIN_ACCURACY, 200)
            return field
        }

    /**
     * Fallback 1 when unset.
     */
    override var maxHALCInTimeframe: Int = storageAccessor.lcsSharedPreferences.getInt(MAX_HALC_IN_CURRENT_TIMEFRAME, 1)
        set(value) {
            Logger.debug(TAG,"Storing maxHALCInTimeframe = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(MAX_HALC_IN_CURRENT_TIMEFRAME, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(MAX_HALC_IN_CURRENT_TIMEFRAME, 1)
            return field
        }

    /**
     * The key string differs from the property name, and the fallback is 60 when unset.
     */
    override var HALCTimeframeInMinutes: Int = storageAccessor.lcsSharedPreferences.getInt(HALC_LIMIT_INTERVAL_IN_MINUTES, 60)
        set(value) {
            Logger.debug(TAG,"Storing HALCTimeframeInMinutes = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(HALC_LIMIT_INTERVAL_IN_MINUTES, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(HALC_LIMIT_INTERVAL_IN_MINUTES, 60)
            return field
        }

    /**
     * Stored as a Long, with fallback 0 when it has never been written.
     */
    override var lastHALCTime: Long = storageAccessor.lcsSharedPreferences.getLong(LAST_HALC_TIME, 0)
        set(value) {
            Logger.debug(TAG,"Storing lastHALCTime = $value")
            storageAccessor.lcsSharedPreferences.edit().putLong(LAST_HALC_TIME, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getLong(LAST_HALC_TIME, 0)
            return field
        }

    /**
     * Fallback 3 when unset.
     */
    override var HALCCooldownInMinutes: Int = storageAccessor.lcsSharedPreferences.getInt(HALC_COOLDOWN_IN_MINUTES, 3)
        set(value) {
            Logger.debug(TAG,"Storing HALCCooldownInMinutes = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(HALC_COOLDOWN_IN_MINUTES, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(HALC_COOLDOWN_IN_MINUTES, 3)
            return field
        }


    /**
     * Fallback 15 when unset.
     */
    override var maxValidTimeBetweenLocationsMinutes: Int = storageAccessor.lcsSharedPreferences.getInt(MAX_VALID_TIME_BETWEEN_LOCATIONS_IN_MINUTES, 15)
        set(value) {
            Logger.debug(TAG,"Storing maxValidTimeBetweenLocationsMinutes = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(MAX_VALID_TIME_BETWEEN_LOCATIONS_IN_MINUTES, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(MAX_VALID_TIME_BETWEEN_LOCATIONS_IN_MINUTES, 15)
            return field
        }

    /**
     * Fallback 20 when unset.
     */
    override var HALCNumOfRowsOnTempDb: Int = storageAccessor.lcsSharedPreferences.getInt(NUM_OF_ROWS_ON_TEMP_DB, 20)
        set(value) {
            Logger.debug(TAG,"Storing HALCNumOfRowsOnTempDb = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(NUM_OF_ROWS_ON_TEMP_DB, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(NUM_OF_ROWS_ON_TEMP_DB, 20)
            return field
        }

    /**
     * Fallback true, so this flag reads as on until something stores false.
     */
    override var HALCForceOneHighPowerLocation: Boolean = storageAccessor.lcsSharedPreferences.getBoolean(FORCE_ONE_HIGH_POWER_LOCATION, true)
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG,"Storing HALCForceOneHighPowerLocation = $value")
                storageAccessor.lcsSharedPreferences.edit().putBoolean(FORCE_ONE_HIGH_POWER_LOCATION, value).apply()
            }
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getBoolean(FORCE_ONE_HIGH_POWER_LOCATION, true)
            return field
        }


    /**
     * When the key is absent, the fallback JSON "[10,20,40,80]" parses to a four-element array.
     * The !! throws if the stored text is the JSON literal null, and malformed JSON makes Moshi
     * throw during construction.
     */
    override var forceHighPowerIntervals: IntArray = moshiIntArrayAdapter.fromJson(storageAccessor.lcsSharedPreferences.getString(
        FORCE_HIGH_POWER_LOCATION_INTERVALS, "[10,20,40,80]")
    )!!
        set(value) {
            field = value
            Logger.debug(TAG,"Storing forceHighPowerIntervals = $value")
            // The array is stored as JSON text; for example, intArrayOf(5, 15) is saved as
            // "[5,15]".
            storageAccessor.lcsSharedPreferences.edit().putString(FORCE_HIGH_POWER_LOCATION_INTERVALS, moshiIntArrayAdapter.toJson(value)).apply()
        }
        get() {
            // Each get parses a new array, so changing an element of the returned array leaves the
            // stored value unchanged until the setter is called.
            field = moshiIntArrayAdapter.fromJson(storageAccessor.lcsSharedPreferences.getString(
                FORCE_HIGH_POWER_LOCATION_INTERVALS, "[10,20,40,80]")
            )!!
            return field
        }

    /**
     * Fallback true. A set is written only when the value differs from the cached field.
     */
    override var useGeofenceForVisits: Boolean = storageAccessor.lcsSharedPreferences.getBoolean(USE_GEOFENCE_FOR_VISITS, true)
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG,"Storing useGeofenceForVisits = $value")
                storageAccessor.lcsSharedPreferences.edit().putBoolean(USE_GEOFENCE_FOR_VISITS, value).apply()
            }
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getBoolean(USE_GEOFENCE_FOR_VISITS, true)
            return field
        }

    /**
     * Fallback true, with the same skip-on-equal behaviour as the other Boolean properties.
     */
    override var useWifiForVisits: Boolean = storageAccessor.lcsSharedPreferences.getBoolean(USE_WIFI_FOR_VISITS, true)
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG,"Storing useWifiForVisits = $value")
                storageAccessor.lcsSharedPreferences.edit().putBoolean(USE_WIFI_FOR_VISITS, value).apply()
            }
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getBoolean(USE_WIFI_FOR_VISITS, true)
            return field
        }

    /**
     * Fallback true. The key string names visits rather than wifi, and that string is what the
     * stored value is found under.
     */
    override var useBroadcastReceiverForWifi: Boolean = storageAccessor.lcsSharedPreferences.getBoolean(USE_BROADCAST_RECEIVER_FOR_VISITS, true)
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG,"Storing useBroadcastReceiverForWifi = $value")
                storageAccessor.lcsSharedPreferences.edit().putBoolean(USE_BROADCAST_RECEIVER_FOR_VISITS, value).apply()
            }
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getBoolean(USE_BROADCAST_RECEIVER_FOR_VISITS, true)
            return field
        }

    /**
     * Fallback false; it stays off until something stores true.
     */
    override var startForegroundServiceFromGeofence: Boolean = storageAccessor.lcsSharedPreferences.getBoolean(START_FOREGROUND_SERVICE_FROM_GEOFENCE, false)
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG,"Storing startForegroundServiceFromGeofence = $value")
                storageAccessor.lcsSharedPreferences.edit().putBoolean(START_FOREGROUND_SERVICE_FROM_GEOFENCE, value).apply()
            }
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getBoolean(START_FOREGROUND_SERVICE_FROM_GEOFENCE, false)
            return field
        }

    /**
     * Fallback 500 when unset.
     */
    override var distanceBetweenLocationToStopHALCInMeters: Int = storageAccessor.lcsSharedPreferences.getInt(DISTANCE_BETWEEN_LOCATIONS_TO_STOP_HALC, 500)
        set(value) {
            Logger.debug(TAG,"Storing distanceBetweenLocationToStopHALCInMeters = $value")
            storageAccessor.lcsSharedPreferences.edit().putInt(DISTANCE_BETWEEN_LOCATIONS_TO_STOP_HALC, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getInt(DISTANCE_BETWEEN_LOCATIONS_TO_STOP_HALC, 500)
            return field
        }

    /**
     * Stored as a Float, with fallback 10f when unset.
     */
    override var speedOfLocationToStopHALCMeterPerSecond: Float = storageAccessor.lcsSharedPreferences.getFloat(MAX_SPEED_OF_LOCATION_TO_STOP_HALC_IN_METERS_PER_SECOND, 10f)
        set(value) {
            Logger.debug(TAG,"Storing speedOfLocationToStopHALCMeterPerSecond = $value")
            storageAccessor.lcsSharedPreferences.edit().putFloat(MAX_SPEED_OF_LOCATION_TO_STOP_HALC_IN_METERS_PER_SECOND, value).apply()
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getFloat(MAX_SPEED_OF_LOCATION_TO_STOP_HALC_IN_METERS_PER_SECOND, 10f)
            return field
        }

    /**
     * Fallback false, with the same skip-on-equal behaviour as the other Boolean properties.
     */
    override var stopHALCIfMeetsConditions: Boolean = storageAccessor.lcsSharedPreferences.getBoolean(STOP_HALC_IF_MEETS_CONDITIONS, false)
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG,"Storing stopHALCIfMeetsConditions = $value")
                storageAccessor.lcsSharedPreferences.edit().putBoolean(STOP_HALC_IF_MEETS_CONDITIONS, value).apply()
            }
        }
        get() {
            field = storageAccessor.lcsSharedPreferences.getBoolean(STOP_HALC_IF_MEETS_CONDITIONS, false)
            return field
        }

    /**
     * Stored values are found only by these exact strings. Changing one makes existing stored data
     * unreachable, and the property then reads its fallback.
     */
    private companion object {
        const val TAG = "AndroidHighAccuracyLocationParams"
        /**
         * The stored key uses this spelling, which differs from the constant name; values already
         * stored can be read only under this exact string.
         */
        const val SUSPECTED_VISIT_THRESHOLD_METERS = "suspected_visit_threshold_meteres"
        const val SUSPECTED_VISIT_THRESHOLD_SECONDS = "suspected_visit_threshold_seconds"
        const val HALC_DURATION_SECONDS = "halc_duration_seconds"
        const val HALC_INTERVAL = "halc_interval"
        const val HALC_FASTEST_INTERVAL = "halc_fastest_interval"
        const val SMALLEST_DISPLACEMENT = "smallest_displacement"
        const val NUM_OF_HALCS_CURRENT_TIMEFRAME = "num_of_halcs_current_timeframe"
        const val HALC_ENABLED = "halc_enabled"
        const val HALC_MIN_ACCURACY = "halc_min_accuracy"
        const val MAX_HALC_IN_CURRENT_TIMEFRAME = "max_halcs_current_timeframe"
        /**
         * The property HALCTimeframeInMinutes is stored under this key.
         */
        const val HALC_LIMIT_INTERVAL_IN_MINUTES = "halc_limit_interval_in_minutes"
        const val LAST_HALC_TIME = "last_halc_time"
        const val HALC_COOLDOWN_IN_MINUTES = "halc_cooldown_in_minutes"
        const val MAX_VALID_TIME_BETWEEN_LOCATIONS_IN_MINUTES = "max_valid_time_between_locations_in_minutes"
        const val NUM_OF_ROWS_ON_TEMP_DB = "num_of_rows_on_temp_db"
        const val FORCE_ONE_HIGH_POWER_LOCATION = "force_one_high_power_location"
        const val FORCE_HIGH_POWER_LOCATION_INTERVALS = "force_high_power_location_intervals"
        const val USE_GEOFENCE_FOR_VISITS = "use_geofence_for_visits"
        const val USE_WIFI_FOR_VISITS = "use_wifi_for_visits"
        /**
         * The property useBroadcastReceiverForWifi is stored under this key.
         */
        const val USE_BROADCAST_RECEIVER_FOR_VISITS = "use_broadcast_receiver_for_visits"
        const val START_FOREGROUND_SERVICE_FROM_GEOFENCE = "start_foreground_service_from_geofence"
        const val DISTANCE_BETWEEN_LOCATIONS_TO_STOP_HALC = "distance_between_locations_to_stop_halc"
        const val MAX_SPEED_OF_LOCATION_TO_STOP_HALC_IN_METERS_PER_SECOND = "max_speed_of_location_to_stop_halc_in_meters_per_second"
        const val STOP_HALC_IF_MEETS_CONDITIONS = "stop_halc_if_meets_conditions"

    }
}
