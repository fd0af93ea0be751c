/*
 * Drives ForegroundReceiverHelper through the location fetcher's own callback and checks what the
 * fetcher logs and what gets stored. Limits and interval settings go into the shared preferences
 * first, then the helper is started. Each fake fix is then delivered, and the test reads back the
 * row count, the helper's counters and the requesting/stopping log lines in order. Interval
 * switching is steered by moving the static lastIntervalSwitchTime backwards just before a
 * delivery.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.location.Location
import com.galteria.hurricanetracker.lu.daos.AndroidForegroundConfigDao
import com.galteria.hurricanetracker.lu.daos.AndroidForegroundConfigDao.Companion.CURRENT_SIGNALS_COLLECTED_TODAY
import com.galteria.hurricanetracker.lu.daos.AndroidForegroundConfigDao.Companion.START_COLLECTION_TIME
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.lcsPreferences
import com.galteria.hurricanetracker.lu.onLcs
import com.google.android.gms.location.LocationResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ForegroundReceiverHelperTest {
    private val dao = AndroidForegroundConfigDao(DependencyInjector.getStorageAccessor())
    /**
     * Built on the same DAO the tests read back, so counters the helper writes are visible through
     * dao.
     */
    private val helper = ForegroundReceiverHelper(Config(dao, DependencyInjector.androidLocationFetcherManager, AndroidDateUtils()))

    /**
     * Folds every pair into one editor and commits synchronously, so the values are in place
     * before the helper reads them.
     */
    private fun store(vararg ints: Pair<String, Int>) =
        ints.fold(lcsPreferences().edit()) { editor, (key, value) -> editor.putInt(key, value) }.commit()

    /**
     * Only request and stop lines from the fetcher count; any other line under that tag is dropped
     * so the lists compare exactly.
     */
    private fun fetcherLogs() =
        ShadowLog.getLogsForTag(AndroidLocationFetcherManager.TAG).map { it.msg }
            .filter { it.startsWith("requesting") || it.startsWith("stopping") }

    private fun steps() = fetcherLogs().map { it.substringBefore(' ') }

    /**
     * Runs the hook, then hands one fused fix to the fetcher's callback and returns the total of
     * rows in location_items, which grows by one per stored fix.
     */
    private fun receiveLocation(beforeDelivery: () -> Unit = {}) = onLcs {
        beforeDelivery()
        DependencyInjector.androidLocationFetcherManager.locationCallback
            .onLocationResult(LocationResult.create(listOf(Location("fused"))))
        DependencyInjector.dbProvider.db.query("SELECT COUNT(*) FROM location_items", null).use { it.moveToFirst(); it.getInt(0) }
    }

    /**
     * Guards interval switching as received locations drive it: max/min first, then times the exponent only once strictly
     * more than intervalIncreaseSeconds passed since the last switch; a batch that reaches the limit stops without a new request.
     */
    @Test
    fun receivedLocationsGrowIntervalsByExponentAfterIncreaseSeconds() {
        store(AndroidForegroundConfigDao.MAX_INTERVAL_IN_SECONDS to 60, AndroidForegroundConfigDao.MIN_INTERVAL_IN_SECONDS to 30,
            AndroidForegroundConfigDao.INTERVAL_INCREASE_SECONDS to 300, AndroidForegroundConfigDao.MAX_ALLOWED_SIGNALS_PER_SESSION to 4)
        lcsPreferences().edit().putFloat(AndroidForegroundConfigDao.INTERVAL_INCREASE_EXPONENT, 1.5f).commit()
        AppLifecycleObserver.foregroundReceiverHelper = helper
        helper.start(System.currentTimeMillis())
        // With intervalIncreaseSeconds 300, a fix 301 s after the last switch is strictly more, so
        // 60/30 become 90/45; 300 s is not more, so nothing changes; 302 s gives 135 and 67, since
        // 45 times 1.5 is 67.5 and the fastest interval is cut to a whole second; the fourth fix
        // reaches the session limit of 4, so collection stops instead.
        for (millisAgo in listOf(301_000L, 300_000L, 302_000L, 302_000L)) {
            receiveLocation { ForegroundReceiverHelper.lastIntervalSwitchTime = System.currentTimeMillis() - millisAgo }
        }
        // A fresh start goes back to the stored max and min, not the grown intervals.
        helper.start(System.currentTimeMillis())
        assertEquals(listOf(60 to 30, 90 to 45, 135 to 67).map { (interval, fastest) ->
            "requesting foreground locations every $interval s, at most every $fastest s"
        } + listOf("stopping foreground locations", "requesting foreground locations every 60 s, at most every 30 s"), fetcherLogs())
    }

    /** Guards the receiving side (stored and counted) and the inclusive session/day limits, with the day's count reset on a new day. */
    @Test
    fun receivedLocationsCountTowardsLimitsThatStopCollection() {
        store(AndroidForegroundConfigDao.MAX_ALLOWED_SIGNALS_PER_SESSION to 2, AndroidForegroundConfigDao.MAX_ALLOWED_SIGNALS_PER_DAY to 5,
            CURRENT_SIGNALS_COLLECTED_TODAY to 5)
        // A start time two days back makes the first start open a new day, which stamps NOW and
        // resets the day's count of 5 so the first fix makes it 1.
        lcsPreferences().edit().putLong(START_COLLECTION_TIME, NOW - 2 * DAY).commit()
        AppLifecycleObserver.foregroundReceiverHelper = helper
        helper.start(NOW)
        assertEquals(NOW, dao.getStartCollectionTime())
        assertEquals(1, receiveLocation())
        assertEquals(listOf(1, 1), listOf(ForegroundReceiverHelper.getNumberOfSignalsInCurrentSession(), dao.getCurrentSignalsCollectedToday()))
        assertEquals(listOf("requesting"), steps())
        // The second fix meets the session limit of 2 exactly, so the limit is inclusive and
        // collection stops.
        assertEquals(2, receiveLocation())
        assertEquals(listOf("requesting", "stopping"), steps())
        // A new session with 4 of 5 already counted today still starts.
        store(CURRENT_SIGNALS_COLLECTED_TODAY to 4)
        helper.start(NOW + 1_000)
        // The one added signal brings the day to its limit of 5; together with the next start this
        // yields two stops and no further request.
        helper.addSignalCount(1)
        helper.start(NOW + 2_000)
        assertEquals(listOf("requesting", "stopping", "requesting", "stopping", "stopping"), steps())
    }

    companion object {
        /**
         * Fixed once, so every start in the second test measures days from the same instant; DAY
         * is 24 hours in milliseconds.
         */
        private val NOW = System.currentTimeMillis()
        private const val DAY = 86_400_000L
    }
}
