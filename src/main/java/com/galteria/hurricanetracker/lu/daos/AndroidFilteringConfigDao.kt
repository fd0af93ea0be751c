/*
 * Keeps the event and location filtering settings in storageAccessor's lcsSharedPreferences store.
 * These are the sets of event names allowed in background and foreground, a minimum interval
 * between location signals with its enable flag, and a maximum location accuracy in meters with
 * its enable flag. Location defaults come from FilteringConfigDao.getDefault(), while the event
 * sets default to null when nothing is stored. Each getter re-reads the store, caches the result
 * in its backing field and logs it. Each setter writes and logs only when the value differs from
 * that field.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.helpers.StorageAccessor
import com.galteria.hurricanetracker.lu.network.dto.FilteringConfig

/**
 *  Prefixes android_filtering in all SharedPreferences keys.
 **/
class AndroidFilteringConfigDao(private val storageAccessor: StorageAccessor) : FilteringConfigDao {
    companion object {
        const val TAG = "AndroidFilteringConfigDao"
        private const val PREFIX = "android_filtering_"
        const val ALLOWED_BACKGROUND_EVENTS = PREFIX + "allowed_background_events"
        const val ALLOWED_FOREGROUND_EVENTS = PREFIX + "allowed_foreground_events"
        const val MIN_INTERVAL_BETWEEN_LOCATION_SIGNALS = PREFIX + "min_interval_between_location_signals"
        const val MIN_INTERVAL_BETWEEN_LOCATION_ENABLED = PREFIX + "min_interval_between_location_enabled"
        const val MAX_ALLOWED_LOCATION_ACCURACY_ENABLED = PREFIX + "max_allowed_location_accuracy_enabled"
        const val MAX_ALLOWED_LOCATION_ACCURACY_IN_METERS =
            PREFIX + "max_allowed_location_accuracy_in_meters"
    }

    /**
     * This must stay declared above the properties, because Kotlin runs property initializers in
     * order and the location properties read defaultValue while being initialized. The default is
     * fetched once per instance.
     */
    private val defaultValue: FilteringConfig = FilteringConfigDao.getDefault()

    /**
     * Null means no set is stored, which callers can tell apart from a stored empty set.
     */
    override var allowedBackgroundEvents: Set<String>? =
        storageAccessor.lcsSharedPreferences.getStringSet(ALLOWED_BACKGROUND_EVENTS, null)
        get() {
            // The set returned by getStringSet comes straight from the preferences store and must
            // not be modified by callers; copy it before changing it.
            field = storageAccessor.lcsSharedPreferences.getStringSet(ALLOWED_BACKGROUND_EVENTS, null)
            Logger.debug(TAG, "Loaded '$ALLOWED_BACKGROUND_EVENTS': $field")
            return field
        }
        set(value) {
            // Set equality compares contents, so assigning a new set with the same elements in any
            // order writes nothing. Assigning null removes the key from the store.
            if (field != value) {
                field = value
                storageAccessor.lcsSharedPreferences.edit()
                    .putStringSet(ALLOWED_BACKGROUND_EVENTS, value).apply()
                Logger.debug(TAG, "Stored '$ALLOWED_BACKGROUND_EVENTS': $field")
            }
        }

    override var allowedForegroundEvents: Set<String>? =
        storageAccessor.lcsSharedPreferences.getStringSet(ALLOWED_FOREGROUND_EVENTS, null)
        get() {
            field = storageAccessor.lcsSharedPreferences.getStringSet(ALLOWED_FOREGROUND_EVENTS, null)
            Logger.debug(TAG, "Loaded '$ALLOWED_FOREGROUND_EVENTS': $field")
            return field
        }
        set(value) {
            if (field != value) {
                field = value
                storageAccessor.lcsSharedPreferences.edit()
                    .putStringSet(ALLOWED_FOREGROUND_EVENTS, value).apply()
                Logger.debug(TAG, "Stored '$ALLOWED_FOREGROUND_EVENTS': $field")
            }
        }

    /**
     * The value is stored as a Float and exposed as a Double, so precision is lost on the round
     * trip: setting 0.1 stores 0.1f, and a later get returns 0.10000000149011612.
     */
    override var minIntervalBetweenLocationSignals: Double =
        storageAccessor.lcsSharedPreferences.getFloat(
            MIN_INTERVAL_BETWEEN_LOCATION_SIGNALS,
            defaultValue.locations.frequency.minIntervalInSeconds.toFloat()
        ).toDouble()
        get() {
            val interval = storageAccessor.lcsSharedPreferences
                .getFloat(
                MIN_INTERVAL_BETWEEN_LOCATION_SIGNALS,
                defaultValue.locations.frequency.minIntervalInSeconds.toFloat()
            )
            Logger.debug(TAG, "Loaded '$MIN_INTERVAL_BETWEEN_LOCATION_SIGNALS': $interval")
            // Widening the float into field means that setting the original 0.1 again differs from
            // field and is written again, even though the stored float is unchanged.
            field = interval.toDouble()
            return field
        }
        set(value) {
            if (field != value) {
                field = value
                storageAccessor.lcsSharedPreferences.edit()
                    .putFloat(MIN_INTERVAL_BETWEEN_LOCATION_SIGNALS, value.toFloat()).apply()
                Logger.debug(TAG, "Stored '$MIN_INTERVAL_BETWEEN_LOCATION_SIGNALS': $value")
            }
        }

    override var minIntervalBetweenLocationEnabled: Boolean =
        storageAccessor.lcsSharedPreferences.getBoolean(
            MIN_INTERVAL_BETWEEN_LOCATION_ENABLED,
            defaultValue.locations.frequency.enabled
        )
        get() {
            // Falls back to the default config's frequency.enabled flag when nothing is stored.
            val enabled = storageAccessor.lcsSharedPreferences
                .getBoolean(
                MIN_INTERVAL_BETWEEN_LOCATION_ENABLED,
                defaultValue.locations.frequency.enabled
            )
            Logger.debug(TAG, "Loaded '$MIN_INTERVAL_BETWEEN_LOCATION_ENABLED': $enabled")
            field = enabled
            return enabled
        }
        set(value) {
            if (field != value) {
                field = value
                storageAccessor.lcsSharedPreferences.edit()
                    .putBoolean(MIN_INTERVAL_BETWEEN_LOCATION_ENABLED, value).apply()
                Logger.debug(TAG, "Stored '$MIN_INTERVAL_BETWEEN_LOCATION_ENABLED': $field")
            }
        }

    override var maxAllowedLocationAccuracyEnabled: Boolean =
        storageAccessor.lcsSharedPreferences.getBoolean(
            MAX_ALLOWED_LOCATION_ACCURACY_ENABLED,
            defaultValue.locations.accuracy.enabled
        )
        get() {
            // Falls back to the default config's accuracy.enabled flag when nothing is stored.
            val enabled = storageAccessor.lcsSharedPreferences
                .getBoolean(
                MAX_ALLOWED_LOCATION_ACCURACY_ENABLED,
                defaultValue.locations.accuracy.enabled
            )
            Logger.debug(TAG, "Loaded '$MAX_ALLOWED_LOCATION_ACCURACY_ENABLED': $enabled")
            field = enabled
            return enabled
        }
        set(value) {
            if (field != value) {
                field = value
                storageAccessor.lcsSharedPreferences.edit()
                    .putBoolean(MAX_ALLOWED_LOCATION_ACCURACY_ENABLED, value).apply()
                Logger.debug(TAG, "Stored '$MAX_ALLOWED_LOCATION_ACCURACY_ENABLED': $value")
            }
        }

    override var maxAllowedLocationAccuracyInMeters: Int =
        storageAccessor.lcsSharedPreferences.getInt(
            MAX_ALLOWED_LOCATION_ACCURACY_IN_METERS,
            defaultValue.locations.accuracy.maxAllowedAccuracyInMeters
        )
        get() {
            // An unset key yields the default config's maxAllowedAccuracyInMeters. Values are
            // whole meters, since the key is stored with putInt.
            val accuracyInMeters = storageAccessor.lcsSharedPreferences
                .getInt(
                MAX_ALLOWED_LOCATION_ACCURACY_IN_METERS,
                defaultValue.locations.accuracy.maxAllowedAccuracyInMeters
            )
            Logger.debug(TAG, "Loaded '$MAX_ALLOWED_LOCATION_ACCURACY_IN_METERS': $accuracyInMeters")
            field = accuracyInMeters
            return accuracyInMeters
        }
        set(value) {
            if (field != value) {
                field = value
                // apply() makes the new value visible to the next get at once, while the disk save
                // runs in the background.
                storageAccessor.lcsSharedPreferences.edit()
                    .putInt(MAX_ALLOWED_LOCATION_ACCURACY_IN_METERS, value).apply()
                Logger.debug(TAG, "Stored '$MAX_ALLOWED_LOCATION_ACCURACY_IN_METERS': $value")
            }
        }
}
