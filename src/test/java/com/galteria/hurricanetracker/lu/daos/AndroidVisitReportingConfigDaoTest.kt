/*
 * Checks that AndroidVisitReportingConfigDao reads the VisitReportingConfig defaults and persists
 * each visit setting under a key prefixed with visit_reporting_config_. Getters and setters are
 * found by reflection on VisitReportingConfigDao; the get lookup also accepts the is prefix used
 * by Boolean getters.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.lcsPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidVisitReportingConfigDaoTest {
    private fun dao() = AndroidVisitReportingConfigDao(DependencyInjector.getStorageAccessor())

    private fun get(name: String) = VisitReportingConfigDao::class.java.methods
        .single { it.name == "get$name" || it.name == "is$name" }.invoke(dao())

    private fun check(name: String, key: String, default: Any, value: Any, stored: Any = value) {
        assertEquals(name, default, get(name))
        VisitReportingConfigDao::class.java.methods.single { it.name == "set$name" }.invoke(dao(), value)
        // Decimal settings are stored as Float but read back as Double, so the expected read
        // widens the stored float; 0.1f reads back as the Double nearest that float, not 0.1.
        assertEquals(name, (stored as? Float)?.toDouble() ?: value, get(name))
        // Compares the raw preference entry, so each decimal setting must be stored as a Float and
        // not as a Double.
        assertEquals(name, stored, lcsPreferences().all["visit_reporting_config_$key"])
    }

    /** Each visit setting reads the VisitReportingConfig default when unset and persists under its key and type. */
    @Test
    fun settingsPersistAcrossInstances() {
        check("Enabled", "enabled", false, true)
        // The fifth argument gives the Float form expected in storage for a Double setting.
        check("RequiredAccuracyMeters", "required", 50.0, 0.1, 0.1f)
        check("MinSignalsCount", "min_signals_count", 5, 8)
        check("MaxSpeedSignalMps", "max_speed_signal", 2.5, 1.1, 1.1f)
        check("MaxSpeedMps", "max_speed_total", 2.5, 1.2, 1.2f)
        check("MinIntervalSeconds", "min_interval", 10.0, 1.3, 1.3f)
        check("MinDistanceFromPreviousVisit", "min_distance_from_previous_visit", 100.0, 1.4, 1.4f)
        check("ShouldGenerateEvents", "should_create_generic_events", false, true)
    }
}
