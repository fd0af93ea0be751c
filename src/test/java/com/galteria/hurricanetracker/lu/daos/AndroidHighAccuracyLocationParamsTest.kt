/*
 * Checks under Robolectric that each high-accuracy location setting of
 * AndroidHighAccuracyLocationParams reads a default when absent and round-trips through the shared
 * preferences. Every read builds a fresh instance from the injected storage accessor and
 * memoryStoredData, so a value read back must come from those sources and not from the instance
 * that wrote it. Most settings go through checkSetting. Separate tests cover the two intervals
 * cached in memory, the JSON-encoded interval array, and repeated sets on one instance.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.checkSetting
import com.galteria.hurricanetracker.lu.lcsPreferences
import kotlin.reflect.KMutableProperty1
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * P is only an alias, so the long property references below fit on one line each.
 */
private typealias P = AndroidHighAccuracyLocationParams

@RunWith(RobolectricTestRunner::class)
class AndroidHighAccuracyLocationParamsTest {
    /**
     * A new instance is built on every call, so each assertion reads through the constructor's
     * storage and memory sources again.
     */
    private fun params() = P(DependencyInjector.getStorageAccessor(), DependencyInjector.memoryStoredData)

    /**
     * Passes the params factory rather than one instance, together with the key, the expected
     * default and a new value; T forces the property type, the default and the value to agree, so
     * 10f and 2.5f can only pair with a Float property.
     */
    private fun <T> check(p: KMutableProperty1<P, T>, key: String, default: T, value: T) = checkSetting(::params, p, key, default, value)

    /** Each HALC setting reads its default when unset and persists under its key and type. */
    @Test
    fun settingsPersistAcrossInstances() {
        // Each new value differs from its default, so reading it back cannot pass by simply
        // returning the default.
        check(P::suspectedVisitThresholdMeters, "suspected_visit_threshold_meteres", 0, 1)
        check(P::suspectedVisitThresholdSeconds, "suspected_visit_threshold_seconds", 0, 2)
        check(P::HALCDurationSeconds, "halc_duration_seconds", 0, 3)
        check(P::HALCInterval, "halc_interval", 0, 4)
        check(P::HALCFastestInterval, "halc_fastest_interval", 0, 5)
        check(P::smallestDisplacement, "smallest_displacement", 0, 6)
        check(P::numOfHALCsDoneOnCurrentTimeframe, "num_of_halcs_current_timeframe", 0, 7)
        check(P::HALCEnabled, "halc_enabled", false, true)
        check(P::halcMinAccuracy, "halc_min_accuracy", 200, 8)
        check(P::maxHALCInTimeframe, "max_halcs_current_timeframe", 1, 9)
        check(P::HALCTimeframeInMinutes, "halc_limit_interval_in_minutes", 60, 10)
        // lastHALCTime is the only Long setting here, hence 0L and 11L.
        check(P::lastHALCTime, "last_halc_time", 0L, 11L)
        check(P::HALCCooldownInMinutes, "halc_cooldown_in_minutes", 3, 12)
        check(P::maxValidTimeBetweenLocationsMinutes, "max_valid_time_between_locations_in_minutes", 15, 13)
        check(P::HALCNumOfRowsOnTempDb, "num_of_rows_on_temp_db", 20, 14)
        // Boolean settings that default to true are set to false, and those that default to false
        // are set to true.
        check(P::HALCForceOneHighPowerLocation, "force_one_high_power_location", true, false)
        check(P::useGeofenceForVisits, "use_geofence_for_visits", true, false)
        check(P::useWifiForVisits, "use_wifi_for_visits", true, false)
        check(P::useBroadcastReceiverForWifi, "use_broadcast_receiver_for_visits", true, false)
        check(P::startForegroundServiceFromGeofence, "start_foreground_service_from_geofence", false, true)
        check(P::distanceBetweenLocationToStopHALCInMeters, "distance_between_locations_to_stop_halc", 500, 15)
        // The speed limit is a Float and defaults to 10f.
        check(P::speedOfLocationToStopHALCMeterPerSecond, "max_speed_of_location_to_stop_halc_in_meters_per_second", 10f, 2.5f)
        check(P::stopHALCIfMeetsConditions, "stop_halc_if_meets_conditions", false, true)
    }

    /** The HALC intervals are loaded once into MemoryStoredData, then read from there; setters update both. */
    @Test
    fun halcIntervalsPreferTheMemoryCopy() {
        listOf(P::HALCInterval to "halc_interval", P::HALCFastestInterval to "halc_fastest_interval").forEach { (p, key) ->
            lcsPreferences().edit().putInt(key, 30).commit()
            // The first read after the preference is set to 30 loads that value.
            assertEquals(30, p.get(params()))
            // After the preference is overwritten directly with 60, a new instance still reads 30,
            // because the copy already held in the shared memoryStoredData takes precedence over
            // the preference.
            lcsPreferences().edit().putInt(key, 60).commit()
            assertEquals(30, p.get(params()))
            // Going through the setter updates the preference and the memory copy together, so
            // both of the next checks see 45.
            p.set(params(), 45)
            assertEquals(45, lcsPreferences().getInt(key, 0))
            assertEquals(45, p.get(params()))
        }
    }

    /** forceHighPowerIntervals is kept as a JSON int array, [10,20,40,80] by default. */
    @Test
    fun forceHighPowerIntervalsPersistAsJson() {
        // With nothing stored, the getter falls back to 10, 20, 40, 80.
        assertArrayEquals(intArrayOf(10, 20, 40, 80), params().forceHighPowerIntervals)
        params().forceHighPowerIntervals = intArrayOf(5, 15)
        // The setter writes compact JSON text under its key, so intArrayOf(5, 15) becomes
        // "[5,15]".
        assertEquals("[5,15]", lcsPreferences().getString("force_high_power_location_intervals", null))
        // A new instance parses that text back into an equal array.
        assertArrayEquals(intArrayOf(5, 15), params().forceHighPowerIntervals)
    }

    /** A second halcMinAccuracy set on the same instance is stored (the setter keeps its field). */
    @Test
    fun halcMinAccuracyStoresEachSet() {
        // The last value set, 200, equals the setting's default, but the preference is read with 0
        // as the fallback, so only a real write of 200 passes.
        val params = params()
        params.halcMinAccuracy = 100
        params.halcMinAccuracy = 200
        assertEquals(200, lcsPreferences().getInt("halc_min_accuracy", 0))
    }
}
