/*
 * Runs the Wi-Fi scan worker synchronously against a Robolectric Wi-Fi service that reports three
 * networks at RSSI -50, -67 and -80 while connected to bb, then reads the stored scan rows and the
 * telemetry counters. Each test starts from a granted fine location permission and a config that
 * only turns scanning on; tests rewrite the config JSON or the permission to change one input.
 * Workers are built by hand with WorkManager's own factory and executors and called through
 * doWork, so no scheduling is involved and the result is known on return.
 */
package com.galteria.hurricanetracker.lu.worker

import android.Manifest
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.galteria.hurricanetracker.lu.daos.AndroidTelemetryDao
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.lcsPreferences
import com.galteria.hurricanetracker.lu.onLcs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class WifiScanWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao get() = DependencyInjector.dbProvider.db.wifiScanResultsDao()
    /**
     * Getters make a fresh DAO on every read, so each assertion sees the stored values at that
     * moment.
     */
    private val telemetry get() = AndroidTelemetryDao(DependencyInjector.getStorageAccessor())

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        // The three strengths straddle the default floor: the first two are stored and -80 is not.
        wifi.setScanResults(listOf(scan("aa", -50), scan("bb", -67), scan("cc", -80)))
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setBSSID("bb") })
        config("""{"enabled":true}""")
    }

    /** The worker stores the device's scan results filtered by RSSI, marks the connected one, counts, and waits out the interval. */
    @Test
    fun workerStoresFilteredScanResultsOncePerInterval() {
        assertEquals(Result.success(), onLcs { worker(WifiScanWorker::class.java).doWork() })
        val rows = onLcs { dao.getAll() }.sortedBy { it.bssid }
        // Only bb, the BSSID in the connection info, is marked as the active network.
        assertEquals(listOf("aa" to false, "bb" to true), rows.map { it.bssid to it.activeNetwork })
        assertEquals(listOf("net-aa", "[ESS]", -50, 2412), rows[0].let { listOf(it.ssid, it.capabilities, it.rssi, it.frequency) })
        // One scan was started and two results counted as new, matching the two stored rows.
        assertEquals(1 to 2, telemetry.getNumberOfStartWifiScans() to telemetry.getNumberOfNewWifiScanResults())

        // An immediate second run finds the interval not yet over, so it neither starts a scan nor
        // adds rows.
        assertEquals(Result.success(), onLcs { worker(WifiScanWorker::class.java).doWork() })
        assertEquals(2, onLcs { dao.getAll() }.size)
        assertEquals(1, telemetry.getNumberOfStartWifiScans())

        onLcs {
            // Moving every request time back 180,000 ms, three minutes, makes the last scan old
            // enough for a new one; the id is copied by hand so the update hits the existing rows.
            val aged = dao.getAll().map { it.copy(scanRequestedTimestamp = it.scanRequestedTimestamp - 180_000).apply { id = it.id } }
            aged.forEach { dao.updateExistingWifiScanResultEntity(it) }
            worker(WifiScanWorker::class.java).doWork()
        }
        // The new scan adds the same two networks again, so rows and the new-result counter reach
        // 4 and starts reach 2.
        assertEquals(4, onLcs { dao.getAll() }.size)
        assertEquals(2 to 4, telemetry.getNumberOfStartWifiScans() to telemetry.getNumberOfNewWifiScanResults())
    }

    /** The stored config's RSSI floor and connected-network check are honoured. */
    @Test
    fun workerFollowsTheStoredRssiFloorAndConnectedNetworkCheck() {
        // A floor of -90 lets all three strengths in, and with the check off no row is marked
        // active.
        config("""{"enabled":true,"minimumRssiLevelForStoring":-90,"checkConnectedNetwork":false}""")
        onLcs { worker(WifiScanWorker::class.java).doWork() }
        assertEquals(listOf("aa", "bb", "cc"), onLcs { dao.getAll() }.filter { !it.activeNetwork }.map { it.bssid }.sorted())
    }

    /** Nothing is stored or counted without the location permission or with scanning off. */
    @Test
    fun workerStoresNothingWhenNotAllowed() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Without the permission the worker still reports success, only nothing is stored.
        assertEquals(Result.success(), onLcs { worker(WifiScanWorker::class.java).doWork() })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        config("""{"enabled":false}""")
        onLcs { worker(WifiScanWorker::class.java).doWork() }
        assertEquals(0, onLcs { dao.getAll() }.size)
        assertEquals(0, telemetry.getNumberOfStartWifiScans())
    }

    /** Woken before the start, WifiScanWorker fails without working; a retrying BaseWorker retries. */
    @Test
    fun workerBeforeTheStartFailsOrRetriesAsItsFlagSays() {
        // Flipping the injector's private flag makes the workers see start-up as not done; the
        // finally block sets it back so later tests keep working.
        val flag = DependencyInjector::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }
        try {
            flag.setBoolean(null, false)
            // WifiScanWorker fails at once, while the subclass that asks for retry gets
            // Result.retry, and neither stores rows.
            assertEquals(Result.failure(), worker(WifiScanWorker::class.java).doWork())
            assertEquals(Result.retry(), worker(RetryingWorker::class.java).doWork())
        } finally {
            flag.setBoolean(null, true)
        }
        assertEquals(0, onLcs { dao.getAll() }.size)
    }

    /**
     * Does nothing but succeed, so a retry result can only come from BaseWorker's own check before
     * work runs.
     */
    class RetryingWorker(context: Context, params: WorkerParameters) : BaseWorker(context, params) {
        override val TAG = "RetryingWorker"
        override val name = TAG
        override fun work(): Result = Result.success()
        override fun shouldRetryWhenUninitialized() = true
    }

    private fun config(json: String) = lcsPreferences().edit().putString(WifiScanner.WIFI_SCAN_CONFIG, json).commit()

    /**
     * Only the fields the worker stores are filled in.
     */
    private fun scan(bssid: String, rssi: Int) = ScanResult().apply {
        SSID = "net-$bssid"; BSSID = bssid; level = rssi; frequency = 2412; capabilities = "[ESS]"
    }

    private fun worker(cls: Class<out BaseWorker>): Worker {
        val wm = WorkManagerImpl.getInstance(app)
        val executor = wm.workTaskExecutor
        // Random id, empty input, no tags and run attempt 0; the plain executor runs tasks on the
        // calling thread.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, Executor { it.run() }, executor,
            wm.configuration.workerFactory, WorkProgressUpdater(wm.workDatabase, executor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, executor)
        )
        // The factory falls back to building the class by name, and the cast to Worker allows
        // calling doWork directly.
        return wm.configuration.workerFactory.createWorkerWithDefaultFallback(app, cls.name, params) as Worker
    }
}
