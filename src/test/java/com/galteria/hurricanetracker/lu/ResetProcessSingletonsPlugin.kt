/*
 * Robolectric lifecycle plugin whose one hook writes values into private fields by reflection,
 * through setField. It therefore depends on the exact field names in WorkManagerImpl,
 * AppInitializer, ProcessLifecycleOwner, AppLifecycleObserver and ForegroundReceiverHelper. A
 * renamed field makes getDeclaredField throw NoSuchFieldException, and the hook then fails.
 */
package com.galteria.hurricanetracker.lu

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.galteria.hurricanetracker.lu.helpers.AppLifecycleObserver
import com.galteria.hurricanetracker.lu.helpers.ForegroundReceiverHelper
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric creates a new Application for every test in one JVM, but WorkManager,
 * androidx.startup's AppInitializer, ProcessLifecycleOwner and the SDK's lifecycle and foreground
 * state are process-wide: the next start would find WorkManager initialised already, the
 * initializers bound to the last test's app, the last tests' observers still registered and the
 * last session still in the foreground. Before each Application is created, this gives
 * them the state a new process has.
 */
class ResetProcessSingletonsPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Both statics are cleared, so WorkManager treats the next initialization as the first
        // one.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            setField(WorkManagerImpl::class.java, null, name, null)
        }
        setField(AppInitializer::class.java, null, "sInstance", null)
        val owner = ProcessLifecycleOwner.get()
        // ProcessLifecycleOwner.get() returns the same owner each time, so its fields are replaced
        // in place. The new registry has no observers, both counters restart at zero, and
        // pauseSent and stopSent are true, as for a process that has never shown an activity.
        val fresh = mapOf("registry" to LifecycleRegistry(owner), "startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
        fresh.forEach { (name, value) -> setField(ProcessLifecycleOwner::class.java, owner, name, value) }
        // A null target works only for static fields, so these names must stay static in
        // AppLifecycleObserver and ForegroundReceiverHelper.
        mapOf("isInForeground" to false, "startTime" to 0L, "foregroundReceiverHelper" to null)
            .forEach { (name, value) -> setField(AppLifecycleObserver::class.java, null, name, value) }
        mapOf("signalCountForCurrentSession" to 0, "lastIntervalSwitchTime" to 0L, "currentInterval" to 0.0, "currentFastestInterval" to 0.0)
            .forEach { (name, value) -> setField(ForegroundReceiverHelper::class.java, null, name, value) }
    }

    private fun setField(type: Class<*>, target: Any?, name: String, value: Any?) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
    }
}
