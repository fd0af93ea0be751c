/*
 * Checks how AndroidWorkerHelper enqueues, keeps, replaces and cancels work on the Robolectric
 * WorkManager. Each case calls the helper and looks the work up by tag through WorkManager. It
 * then reads the stored WorkSpec from WorkManager's database to compare network type, charging,
 * delay, interval and input. The last case clears WorkManager's static instances by reflection to
 * reach the helper's null branch.
 */
package com.galteria.hurricanetracker.lu.worker

import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.galteria.hurricanetracker.lu.onLcs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class AndroidWorkerHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val helper = AndroidWorkerHelper(app)

    /** One-time work is enqueued under its tag with the asked network, charging, delay and input. */
    @Test
    fun oneTimeWorkIsEnqueuedWithTheAskedConstraints() {
        // The two flags ask for an unmetered network and for charging; the delay of 30 comes back
        // as 30,000 ms, so it is taken in seconds.
        helper.setOneTimeListenableWorker(WifiScanWorker::class.java, true, true, 30, Data.Builder().putString("k", "v").build())
        val asked = infos(WorkerHelper.ONE_TIME_WORKER).single().id
        assertEquals(listOf(NetworkType.UNMETERED, true, 30_000L, mapOf("k" to "v")), oneTime(asked))

        // Without delay and input the work gets a zero delay and an empty input.
        helper.setOneTimeListenableWorker(WifiScanWorker::class.java, false, false)
        // Both enqueues stay under the same tag, so the new one is told apart by id.
        val plain = infos(WorkerHelper.ONE_TIME_WORKER).single { it.id != asked }.id
        assertEquals(listOf(NetworkType.NOT_REQUIRED, false, 0L, emptyMap<String, Any>()), oneTime(plain))
    }

    /** Periodic work keeps its id when not replacing and gets a new one, with the new constraint, when replacing. */
    @Test
    fun periodicWorkIsKeptOrReplacedAsAsked() {
        // An interval of 20 is stored as 1,200,000 ms, that is 20 minutes; the fourth flag,
        // replace, is off, and so is the fifth, which asks for a connected network.
        helper.setPeriodicallyListenableWorker(WifiScanWorker::class.java, 20, "tag", false, false)
        val first = infos("tag").single()
        assertEquals(NetworkType.NOT_REQUIRED to 1_200_000L, spec(first.id).let { it.constraints.requiredNetworkType to it.intervalDuration })

        // Without replace the existing work is kept, so the same id stays and the connected
        // network asked for now is ignored.
        helper.setPeriodicallyListenableWorker(WifiScanWorker::class.java, 20, "tag", false, true)
        assertEquals(first.id, infos("tag").single().id)
        assertEquals(NetworkType.NOT_REQUIRED, spec(first.id).constraints.requiredNetworkType)

        helper.setPeriodicallyListenableWorker(WifiScanWorker::class.java, 20, "tag", true, true)
        // Replacing cancels the old work, which still shows under the tag, so the live one is the
        // entry not cancelled.
        val replaced = infos("tag").single { it.state != WorkInfo.State.CANCELLED }
        assertNotEquals(first.id, replaced.id)
        assertEquals(NetworkType.CONNECTED, spec(replaced.id).constraints.requiredNetworkType)
    }

    /** Stopping cancels the work of that tag only; without a WorkManager the helper gives null. */
    @Test
    fun stopCancelsByTagAndNoWorkManagerGivesNull() {
        helper.setPeriodicallyListenableWorker(WifiScanWorker::class.java, 20, "tag", false, NetworkType.NOT_REQUIRED)
        helper.stopPeriodicallyListenableWorker("tag")
        assertEquals(WorkInfo.State.CANCELLED, infos("tag").single().state)
        // Work under WifiScanWorker's own tag is already present and is left running.
        assertNotEquals(WorkInfo.State.CANCELLED, infos(WifiScanWorker.TAG).single().state)

        // Clearing both static instance fields leaves no WorkManager to fetch, so
        // safelyGetWorkManager returns null instead of throwing.
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        assertNull(helper.safelyGetWorkManager())
    }

    /**
     * get() blocks until WorkManager answers.
     */
    private fun infos(tag: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosByTag(tag).get()

    private fun spec(id: UUID): WorkSpec = onLcs { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(id.toString()) }

    private fun oneTime(id: UUID) = spec(id).let { listOf(it.constraints.requiredNetworkType, it.constraints.requiresCharging(), it.initialDelay, it.input.keyValueMap) }
}
