package com.galteria.hurricanetracker.lu

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.impl.WorkManagerImpl
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric creates a new Application for every test in one JVM, but WorkManager and
 * ProcessLifecycleOwner are process singletons: the next start would find WorkManager initialised
 * already and the last tests' observers still registered. Before each Application is created,
 * this gives both the state a new process has.
 */
class ResetProcessSingletonsPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            setField(WorkManagerImpl::class.java, null, name, null)
        }
        val owner = ProcessLifecycleOwner.get()
        val fresh = mapOf("registry" to LifecycleRegistry(owner), "startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
        fresh.forEach { (name, value) -> setField(ProcessLifecycleOwner::class.java, owner, name, value) }
    }

    private fun setField(type: Class<*>, target: Any?, name: String, value: Any?) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
    }
}
