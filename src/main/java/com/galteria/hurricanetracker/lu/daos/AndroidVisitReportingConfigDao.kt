/*
 * Keeps the visit-reporting settings in the shared preferences exposed by StorageAccessor, with
 * each setting held both in a private field and under a prefixed key. Each field is loaded at
 * construction and falls back to VisitReportingConfigDao.defaultConfig when its key is absent.
 * Getters re-read the preference on every call and overwrite the field, so they see writes made by
 * any holder of the same preferences. Setters update the field and write the key with apply();
 * every setter except setEnabled skips the write when the field already equals the new value.
 * Double settings are stored as Float and widened back to Double on read.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.helpers.StorageAccessor

class AndroidVisitReportingConfigDao(
    private val storageAccessor: StorageAccessor,
) : VisitReportingConfigDao {
    companion object {
        const val TAG = "AndroidVisitReportingConfigDao"
    }

    /**
     * Each field below starts as the stored value or the default. After that, only this class's
     * getters and setters update it.
     */
    private var enabled = storageAccessor.lcsSharedPreferences.getBoolean(
        ConfigKeys.ENABLED,
        VisitReportingConfigDao.defaultConfig.enabled
    )

    /**
     * Precision is lost in the Float round trip. For example, a stored 0.1 is read back as
     * 0.10000000149011612.
     */
    private var requiredAccuracyMeters =
        storageAccessor.lcsSharedPreferences.getFloat(
            ConfigKeys.REQUIRED_ACCURACY,
            VisitReportingConfigDao.defaultConfig.requiredAccuracy.toFloat()
        ).toDouble()

    private var minSignalsCount =
        storageAccessor.lcsSharedPreferences.getInt(
            ConfigKeys.MIN_SIGNALS_COUNT,
            VisitReportingConfigDao.defaultConfig.minSignalsCount
        )

    private var maxSpeedSignalMps =
        storageAccessor.lcsSharedPreferences.getFloat(
            ConfigKeys.MAX_SPEED_SIGNAL,
            VisitReportingConfigDao.defaultConfig.maxSpeedSignal.toFloat()
        ).toDouble()

    private var maxSpeedMps =
        storageAccessor.lcsSharedPreferences.getFloat(
            ConfigKeys.MAX_SPEED_TOTAL,
            VisitReportingConfigDao.defaultConfig.maxSpeedTotal.toFloat()
        ).toDouble()

    private var minIntervalSeconds =
        storageAccessor.lcsSharedPreferences.getFloat(
            ConfigKeys.MIN_INTERVAL,
            VisitReportingConfigDao.defaultConfig.minIntervalInSeconds.toFloat()
        ).toDouble()

    private var minDistanceFromPreviousVisit =
        storageAccessor.lcsSharedPreferences.getFloat(
            ConfigKeys.MIN_DISTANCE_FROM_PREVIOUS_VISIT,
            VisitReportingConfigDao.defaultConfig.minDistanceFromPreviousVisit.toFloat()
        ).toDouble()

    private var shouldGenerateEvents =
        storageAccessor.lcsSharedPreferences.getBoolean(
            ConfigKeys.SHOULD_CREATE_GENERIC_EVENTS,
            VisitReportingConfigDao.defaultConfig.shouldGenerateEvents
        )

    /**
     * These strings are the names persisted on the device. Renaming one leaves the old stored
     * value unread, so the setting falls back to its default.
     */
    private class ConfigKeys {
        companion object {
            const val PREFIX = "visit_reporting_config_"
            const val ENABLED = "${PREFIX}enabled"
            /**
             * The persisted name is "visit_reporting_config_required", not a name that contains
             * "accuracy". Reads and writes must both go through this constant.
             */
            const val REQUIRED_ACCURACY = "${PREFIX}required"
            const val MIN_SIGNALS_COUNT = "${PREFIX}min_signals_count"
            const val MAX_SPEED_SIGNAL = "${PREFIX}max_speed_signal"
            const val MAX_SPEED_TOTAL = "${PREFIX}max_speed_total"
            const val MIN_INTERVAL = "${PREFIX}min_interval"
            const val MIN_DISTANCE_FROM_PREVIOUS_VISIT =
                "${PREFIX}min_distance_from_previous_visit"
            const val SHOULD_CREATE_GENERIC_EVENTS =
                "${PREFIX}should_create_generic_events"
        }
    }

    override fun setEnabled(value: Boolean) {
        this.enabled = value
        Logger.debug(TAG, "Storing ${ConfigKeys.ENABLED} = $value")
        // Unlike the other setters, this writes even when the value is unchanged. apply() updates
        // the in-memory preferences at once and saves to disk in the background, so a following
        // isEnabled sees the new value.
        storageAccessor.lcsSharedPreferences.edit().putBoolean(ConfigKeys.ENABLED, value).apply()
    }

    /**
     * Reads from preferences rather than returning the field, so a value written elsewhere through
     * the same preferences is picked up.
     */
    override fun isEnabled(): Boolean {
        enabled = storageAccessor.lcsSharedPreferences.getBoolean(
            ConfigKeys.ENABLED,
            VisitReportingConfigDao.defaultConfig.enabled
        )
        return enabled
    }

    override fun setRequiredAccuracyMeters(value: Double) {
        // The check compares against the field, which holds the value from construction, the last
        // getter call or the last setter call on this instance. It does not compare against what
        // is stored now.
        if (this.requiredAccuracyMeters != value) {
            this.requiredAccuracyMeters = value
            Logger.debug(
                TAG,
                "Storing ${ConfigKeys.REQUIRED_ACCURACY} = $value"
            )
            // The Double is narrowed to Float, so the stored value may differ slightly from the
            // argument.
            storageAccessor.lcsSharedPreferences.edit()
                .putFloat(ConfigKeys.REQUIRED_ACCURACY, value.toFloat()).apply()
        }
    }

    override fun getRequiredAccuracyMeters(): Double {
        // Refreshing the field here also changes the next setter's comparison. After reading back
        // 0.10000000149011612, a call with 0.1 counts as a change and is written again.
        this.requiredAccuracyMeters =
            storageAccessor.lcsSharedPreferences.getFloat(
                ConfigKeys.REQUIRED_ACCURACY,
                VisitReportingConfigDao.defaultConfig.requiredAccuracy.toFloat()
            ).toDouble()
        return this.requiredAccuracyMeters
    }

    override fun setMinSignalsCount(value: Int) {
        // Ints are stored with putInt, so there is no rounding and equality is exact.
        if (this.minSignalsCount != value) {
            this.minSignalsCount = value
            Logger.debug(
                TAG,
                "Storing ${ConfigKeys.MIN_SIGNALS_COUNT} = $value"
            )
            storageAccessor.lcsSharedPreferences.edit()
                .putInt(ConfigKeys.MIN_SIGNALS_COUNT, value).apply()
        }
    }

    override fun getMinSignalsCount(): Int {
        // getInt must match putInt above. Reading a key stored with a different type throws from
        // SharedPreferences.
        this.minSignalsCount = storageAccessor.lcsSharedPreferences.getInt(
            ConfigKeys.MIN_SIGNALS_COUNT,
            VisitReportingConfigDao.defaultConfig.minSignalsCount
        )
        return this.minSignalsCount
    }

    override fun setMaxSpeedSignalMps(value: Double) {
        // Same skip-if-equal rule as the other numeric setters, based on the field.
        if (this.maxSpeedSignalMps != value) {
            this.maxSpeedSignalMps = value
            Logger.debug(
                TAG,
                "Storing ${ConfigKeys.MAX_SPEED_SIGNAL} = $value"
            )
            storageAccessor.lcsSharedPreferences.edit()
                .putFloat(ConfigKeys.MAX_SPEED_SIGNAL, value.toFloat()).apply()
        }
    }

    override fun getMaxSpeedSignalMps(): Double {
        this.maxSpeedSignalMps = storageAccessor.lcsSharedPreferences.getFloat(
            ConfigKeys.MAX_SPEED_SIGNAL,
            VisitReportingConfigDao.defaultConfig.maxSpeedSignal.toFloat()
        ).toDouble()
        return this.maxSpeedSignalMps
    }

    /**
     * Stored under the key ending "max_speed_total", which is separate from the per-signal limit
     * above.
     */
    override fun setMaxSpeedMps(value: Double) {
        if (this.maxSpeedMps != value) {
            this.maxSpeedMps = value
            Logger.debug(
                TAG,
                "Storing ${ConfigKeys.MAX_SPEED_TOTAL} = $value"
            )
            storageAccessor.lcsSharedPreferences.edit()
                .putFloat(ConfigKeys.MAX_SPEED_TOTAL, value.toFloat()).apply()
        }
    }

    override fun getMaxSpeedMps(): Double {
        this.maxSpeedMps = storageAccessor.lcsSharedPreferences.getFloat(
            ConfigKeys.MAX_SPEED_TOTAL,
            VisitReportingConfigDao.defaultConfig.maxSpeedTotal.toFloat()
        ).toDouble()
        return this.maxSpeedMps
    }

    /**
     * The value is in seconds and stored as Float, so fractional seconds keep only Float
     * precision.
     */
    override fun setMinIntervalSeconds(value: Double) {
        if (this.minIntervalSeconds != value) {
            this.minIntervalSeconds = value
            Logger.debug(
                TAG,
                "Storing ${ConfigKeys.MIN_INTERVAL} = $value"
            )
            storageAccessor.lcsSharedPreferences.edit()
                .putFloat(ConfigKeys.MIN_INTERVAL, value.toFloat()).apply()
        }
    }

    override fun getMinIntervalSeconds(): Double {
        this.minIntervalSeconds = storageAccessor.lcsSharedPreferences.getFloat(
            ConfigKeys.MIN_INTERVAL,
            VisitReportingConfigDao.defaultConfig.minIntervalInSeconds.toFloat()
        ).toDouble()
        return this.minIntervalSeconds
    }

    /**
     * Follows the same field-compare, narrow-to-Float and apply() sequence as the other Double
     * setters.
     */
    override fun setMinDistanceFromPreviousVisit(value: Double) {
        if (this.minDistanceFromPreviousVisit != value) {
            this.minDistanceFromPreviousVisit = value
            Logger.debug(
                TAG,
                "Storing ${ConfigKeys.MIN_DISTANCE_FROM_PREVIOUS_VISIT} = $value"
            )
            storageAccessor.lcsSharedPreferences.edit().putFloat(
                ConfigKeys.MIN_DISTANCE_FROM_PREVIOUS_VISIT,
                value.toFloat()
            ).apply()
        }
    }

    /**
     * Falls back to the default until a value has been written for this key.
     */
    override fun getMinDistanceFromPreviousVisit(): Double {
        this.minDistanceFromPreviousVisit = storageAccessor.lcsSharedPreferences.getFloat(
            ConfigKeys.MIN_DISTANCE_FROM_PREVIOUS_VISIT,
            VisitReportingConfigDao.defaultConfig.minDistanceFromPreviousVisit.toFloat()
        ).toDouble()
        return this.minDistanceFromPreviousVisit
    }

    /**
     * Uses the stored key ending "should_create_generic_events" even though the method says
     * generate events.
     */
    override fun setShouldGenerateEvents(value: Boolean) {
        if (this.shouldGenerateEvents != value) {
            this.shouldGenerateEvents = value
            Logger.debug(
                TAG,
                "Storing ${ConfigKeys.SHOULD_CREATE_GENERIC_EVENTS} = $value"
            )
            storageAccessor.lcsSharedPreferences.edit()
                .putBoolean(ConfigKeys.SHOULD_CREATE_GENERIC_EVENTS, value).apply()
        }
    }

    /**
     * Re-reads the stored flag on every call, so the field only records the most recent read.
     */
    override fun getShouldGenerateEvents(): Boolean {
        this.shouldGenerateEvents = storageAccessor.lcsSharedPreferences.getBoolean(
            ConfigKeys.SHOULD_CREATE_GENERIC_EVENTS,
            VisitReportingConfigDao.defaultConfig.shouldGenerateEvents
        )
        return this.shouldGenerateEvents
    }
}
