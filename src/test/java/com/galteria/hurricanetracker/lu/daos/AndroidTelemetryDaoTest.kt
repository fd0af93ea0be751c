/*
 * Checks that AndroidTelemetryDao persists its usage counters and its start time in the shared
 * preferences. Counter names come from reflection over TelemetryDao's setNumberOf setters. The get
 * and set extension helpers then call the matching getter and setter by name, so every counter on
 * the interface is tested without being listed here.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.lcsPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AndroidTelemetryDaoTest {
    /**
     * Only the "set" prefix is stripped, which leaves names such as NumberOfHalcs; the helpers
     * below put "get" or "set" back in front.
     */
    private val counters = TelemetryDao::class.java.methods.map { it.name }
        .filter { it.startsWith("setNumberOf") }.map { it.removePrefix("set") }

    private fun dao() = AndroidTelemetryDao(DependencyInjector.getStorageAccessor())

    /**
     * The lookup uses the dao's runtime class, so getMethod finds AndroidTelemetryDao's public
     * getter.
     */
    private fun TelemetryDao.get(name: String) = javaClass.getMethod("get$name").invoke(this)

    private fun TelemetryDao.set(name: String, value: Int) =
        javaClass.getMethod("set$name", Int::class.java).invoke(this, value)

    /** Every counter reads 0 when unset and persists as an Int under its own key; the start time as a Long. */
    @Test
    fun countersPersistAcrossInstances() {
        // The count is pinned at 21, so adding or removing a counter on the interface makes this
        // test fail.
        assertEquals(21, counters.size)
        counters.forEachIndexed { i, name ->
            assertEquals(name, 0, dao().get(name))
            // Each counter gets a distinct value, i + 1. If two counters shared a key, one of the
            // values would be missing from the check below.
            dao().set(name, i + 1)
            assertEquals(name, i + 1, dao().get(name))
        }
        // Collects every stored preference whose key starts with "num". Once sorted, the values
        // must be exactly 1 to 21, one per counter.
        val stored = lcsPreferences().all.filterKeys { it.startsWith("num") }.values
        assertEquals((1..counters.size).toList(), stored.map { it as Int }.sorted())
        dao().setStartTime(1234L)
        assertEquals(1234L, dao().getStartTime())
        assertEquals(1234L, lcsPreferences().all["telemetry_dao_start_time"])
    }

    /** clearAll zeroes every counter and stores the reset time as the start time. */
    @Test
    fun clearAllZeroesCountersAndFixesStartTime() {
        val dao = dao()
        counters.forEach { dao.set(it, 5) }
        dao.setStartTime(1L)
        // before and after bracket the clearAll call, so the start time it stores must be the
        // clock reading at reset and not the 1L set earlier.
        val before = System.currentTimeMillis()
        dao.clearAll()
        val after = System.currentTimeMillis()
        counters.forEach { assertEquals(it, 0, dao().get(it)) }
        assertTrue(dao().getStartTime() in before..after)
    }

    /** setNumberOfHalcs logs the counter it stores. */
    @Test
    fun numberOfHalcsLogsItsOwnName() {
        dao().setNumberOfHalcs(3)
        assertTrue(ShadowLog.getLogsForTag("AndroidTelemetryDao").any { it.msg == "Storing numberOfHalcs = 3" })
    }
}
