/*
 * Robolectric test that round-trips each AndroidFilteringConfigDao property through checkSetting,
 * with every key carrying the android_filtering_ prefix. New instances are used for every read and
 * write.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.checkSetting
import kotlin.reflect.KMutableProperty1
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private typealias F = AndroidFilteringConfigDao

@RunWith(RobolectricTestRunner::class)
class AndroidFilteringConfigDaoTest {
    private fun dao() = F(DependencyInjector.getStorageAccessor())

    private fun <T> check(p: KMutableProperty1<F, T>, key: String, default: T, value: T, stored: Any? = value) =
        checkSetting(::dao, p, "android_filtering_$key", default, value, stored)

    /** Each filter setting reads the FilteringConfig default when unset and persists under its key and type. */
    @Test
    fun settingsPersistAcrossInstances() {
        // The set settings read null when unset, and a stored set must come back equal from a new
        // instance.
        check(F::allowedBackgroundEvents, "allowed_background_events", null, setOf("a"))
        check(F::allowedForegroundEvents, "allowed_foreground_events", null, setOf("b"))
        // The interval property is a Double but is stored as a Float: 0.1 is kept as 0.1f and
        // reads back as 0.1f widened, which checkSetting expects.
        check(F::minIntervalBetweenLocationSignals, "min_interval_between_location_signals", 3.0, 0.1, 0.1f)
        check(F::minIntervalBetweenLocationEnabled, "min_interval_between_location_enabled", false, true)
        check(F::maxAllowedLocationAccuracyEnabled, "max_allowed_location_accuracy_enabled", false, true)
        check(F::maxAllowedLocationAccuracyInMeters, "max_allowed_location_accuracy_in_meters", 200, 50)
    }
}
