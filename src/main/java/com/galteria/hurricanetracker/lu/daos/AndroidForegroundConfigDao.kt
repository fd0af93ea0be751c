/*
 * Typed access to the lcs SharedPreferences for foreground collection, with every key carrying the
 * foreground_ prefix. The start time and the day's signal count are read and written. The interval
 * and limit settings are only read here, and they fall back to DTO defaults that the companion
 * builds once.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.helpers.StorageAccessor
import com.galteria.hurricanetracker.lu.network.dto.ForegroundConfig
import com.galteria.hurricanetracker.lu.network.dto.Intervals
import com.galteria.hurricanetracker.lu.network.dto.Limits

/**
 * The foreground collection settings and the day's signal count, each under its own key of the
 * lcs preferences. Unset values read the defaults of ForegroundConfig, Intervals and Limits.
 */
class AndroidForegroundConfigDao(private val storageAccessor: StorageAccessor) {
    /**
     * This is a getter, not a stored field, so each read asks storageAccessor again and uses
     * whatever preferences object it returns at that moment.
     */
    private val preferences get() = storageAccessor.lcsSharedPreferences

    /**
     * The default comes from a ForegroundConfig built with null intervals and limits, because only
     * its enabled default is read.
     */
    val enabled: Boolean
        get() = preferences.getBoolean(ENABLED, ForegroundConfig(intervals = null, limits = null).enabled)

    /**
     * An unset start time reads as 0L.
     */
    fun getStartCollectionTime(): Long = preferences.getLong(START_COLLECTION_TIME, 0L)

    fun setStartCollectionTime(value: Long) {
        // apply() writes to disk in the background, and readers in this process see the new value
        // at once.
        preferences.edit().putLong(START_COLLECTION_TIME, value).apply()
    }

    /**
     * An unset count reads as 0.
     */
    fun getCurrentSignalsCollectedToday(): Int = preferences.getInt(CURRENT_SIGNALS_COLLECTED_TODAY, 0)

    fun setCurrentSignalsCollectedToday(value: Int) {
        preferences.edit().putInt(CURRENT_SIGNALS_COLLECTED_TODAY, value).apply()
    }

    /**
     * The !! means the value of defaultIntervals.intervalIncreaseSeconds is used as a non-null Int
     * default.
     */
    fun getIntervalIncreaseSeconds(): Int =
        preferences.getInt(INTERVAL_INCREASE_SECONDS, defaultIntervals.intervalIncreaseSeconds!!)

    fun getMaxIntervalInSeconds(): Int = preferences.getInt(MAX_INTERVAL_IN_SECONDS, defaultIntervals.maxIntervalInSeconds)

    fun getMinIntervalInSeconds(): Int = preferences.getInt(MIN_INTERVAL_IN_SECONDS, defaultIntervals.minIntervalInSeconds)

    /**
     * The exponent is stored as a Float, so a Double loses precision: 1.1 comes back as about
     * 1.100000023841858. The default passes through the same conversion.
     */
    fun getIntervalIncreaseExponent(): Double =
        preferences.getFloat(INTERVAL_INCREASE_EXPONENT, defaultIntervals.intervalIncreaseExponent!!.toFloat()).toDouble()

    fun getMaxAllowedSignalsPerSession(): Int =
        preferences.getInt(MAX_ALLOWED_SIGNALS_PER_SESSION, defaultLimits.maxAllowedSignalsPerSession)

    fun getMaxAllowedSignalsPerDay(): Int = preferences.getInt(MAX_ALLOWED_SIGNALS_PER_DAY, defaultLimits.maxAllowedSignalsPerDay)

    companion object {
        // The prefix keeps these keys apart from the other keys in the same lcs preferences, such
        // as last_bau_time.
        private const val PREFIX = "foreground_"
        const val ENABLED = PREFIX + "enabled"
        const val START_COLLECTION_TIME = PREFIX + "start_collection_time"
        const val CURRENT_SIGNALS_COLLECTED_TODAY = PREFIX + "current_signals_collected_today"
        const val INTERVAL_INCREASE_SECONDS = PREFIX + "interval_increase_seconds"
        const val MAX_INTERVAL_IN_SECONDS = PREFIX + "max_interval_in_seconds"
        const val MIN_INTERVAL_IN_SECONDS = PREFIX + "min_interval_in_seconds"
        const val INTERVAL_INCREASE_EXPONENT = PREFIX + "interval_increase_exponent"
        const val MAX_ALLOWED_SIGNALS_PER_SESSION = PREFIX + "max_allowed_signals_per_session"
        const val MAX_ALLOWED_SIGNALS_PER_DAY = PREFIX + "max_allowed_signals_per_day"
        // These are built once when the class loads, shared by every instance, and only read.
        private val defaultIntervals = Intervals()
        private val defaultLimits = Limits()
    }
}
