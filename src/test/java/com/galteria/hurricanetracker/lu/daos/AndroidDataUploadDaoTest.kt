/*
 * Robolectric test that round-trips each AndroidDataUploadDao property through checkSetting. A new
 * DAO over the DependencyInjector storage accessor is built for every read and write, so a value
 * passes only if it was stored under the named preference key with the expected type.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.checkSetting
import com.galteria.hurricanetracker.lu.lcsPreferences
import kotlin.reflect.KMutableProperty1
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private typealias D = AndroidDataUploadDao

@RunWith(RobolectricTestRunner::class)
class AndroidDataUploadDaoTest {
    private fun dao() = D(DependencyInjector.getStorageAccessor())

    /**
     * No stored argument is passed, so each value must be kept under the same type it has in the
     * property.
     */
    private fun <T> check(p: KMutableProperty1<D, T>, key: String, default: T, value: T) = checkSetting(::dao, p, key, default, value)

    /** Each upload setting reads its default when unset and persists under its key and type. */
    @Test
    fun settingsPersistAcrossInstances() {
        check(D::networkReportingEnabled, "network_reporting_enabled", false, true)
        check(D::deleteLocationsOlderThanInHours, "delete_locations_older_than_in_hours", 72, 1)
        check(D::deleteEventsOlderThanInHours, "delete_events_older_than_in_hours", 72, 2)
        check(D::deleteUserActivitiesOlderThanInHours, "user_activity_items_max_age_in_hours", 72, 3)
        check(D::maxEventsRowsPerBatch, "max_eventss_rows_per_batch", 100, 4)
        check(D::maxUserActivitiesRowsPerBatch, "max_user_activities_rows_per_batch", 1000, 5)
        check(D::maxLocationsRowsPerBatch, "max_locations_rows_per_batch", 100, 6)
        // 0L and 7L make the stored value a Long; an Int under this key would fail the check on
        // the raw preferences.
        check(D::telemetryCollectionIntervalSeconds, "telemetry_collection_interval_seconds", 0L, 7L)
    }

    /** A new instance switches a stored network reporting flag off (its initializer reads storage). */
    @Test
    fun newInstanceTurnsStoredNetworkReportingOff() {
        // Two separate instances: the second one sets false after the first has already written
        // true.
        dao().networkReportingEnabled = true
        dao().networkReportingEnabled = false
        // The fallback true in getBoolean means the assertion fails if the key is missing, not
        // only if it holds true.
        assertFalse(lcsPreferences().getBoolean("network_reporting_enabled", true))
    }
}
