/*
 * Robolectric test of process start. The Application the manifest names has already run by the
 * time the test body starts, so the test only inspects its results: the injector, the lcs handler
 * thread, the lifecycle observer and the unique Wi-Fi work.
 */
package com.galteria.hurricanetracker.lu

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.worker.WifiScanWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LcsApplicationTest {
    /** The start: the Application the manifest names fills the injector, observes the process and schedules the Wi-Fi worker. */
    @Test
    fun theAppFromTheManifestStartsTheSdk() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is LcsApplication)

        assertTrue(DependencyInjector.isInitialized)
        assertEquals("lcs", DependencyInjector.lcsHandler.looper.thread.name)
        assertNotNull(DependencyInjector.memoryStoredData.sessionId)
        assertNotNull(DependencyInjector.wifiScanner)

        // Exactly one observer is expected. Any observer left from an earlier test in the same JVM
        // would raise the count, which is why ResetProcessSingletonsPlugin swaps in a new
        // registry.
        assertEquals(1, (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount)

        val wifiWork = WorkManager.getInstance(app).getWorkInfosForUniqueWork(WifiScanWorker.TAG).get()
        assertEquals(1, wifiWork.size)
        // Not finished means the work is still enqueued, blocked or running, so it was scheduled
        // and not dropped.
        assertFalse(wifiWork.single().state.isFinished)
        // WorkManager adds the worker's class name as a tag on every request it builds, so this
        // confirms the unique work runs WifiScanWorker.
        assertTrue(wifiWork.single().tags.contains(WifiScanWorker::class.java.name))
    }
}
