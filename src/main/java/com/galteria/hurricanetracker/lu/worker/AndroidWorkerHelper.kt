/*
 * Schedules one-time and periodic workers through WorkManager, turning the caller's flags into
 * constraints. Every call goes through safelyGetWorkManager, so when WorkManager cannot be had the
 * call logs and does nothing instead of throwing.
 */
package com.galteria.hurricanetracker.lu.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.galteria.hurricanetracker.lu.Logger
import java.util.concurrent.TimeUnit

/**
 * WorkerHelper over the app's WorkManager.
 */
class AndroidWorkerHelper(private val context: Context) : WorkerHelper {
    override fun setOneTimeListenableWorker(
        worker: Class<out ListenableWorker>,
        isWifiOnly: Boolean,
        isChargingOnly: Boolean,
        delayInSeconds: Int,
        inputData: Data?
    ) {
        // isWifiOnly asks for an unmetered network, which covers Wi-Fi and any other unmetered
        // link; false sets no network requirement.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(if (isWifiOnly) NetworkType.UNMETERED else NetworkType.NOT_REQUIRED)
            .setRequiresCharging(isChargingOnly)
            .build()
        val request = OneTimeWorkRequest.Builder(worker)
            .setConstraints(constraints)
            .setInitialDelay(delayInSeconds.toLong(), TimeUnit.SECONDS)
            .addTag(WorkerHelper.ONE_TIME_WORKER)
        // Without inputData the worker gets empty Data.
        inputData?.let { request.setInputData(it) }
        safelyGetWorkManager()?.enqueue(request.build())
    }

    override fun setPeriodicallyListenableWorker(
        worker: Class<out ListenableWorker>,
        intervalInMinutes: Long,
        tag: String,
        replace: Boolean,
        isInternetNeeded: Boolean
    ) {
        // isInternetNeeded true requires any connected network, metered or not.
        setPeriodicallyListenableWorker(
            worker, intervalInMinutes, tag, replace,
            if (isInternetNeeded) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED
        )
    }

    override fun setPeriodicallyListenableWorker(
        worker: Class<out ListenableWorker>,
        intervalInMinutes: Long,
        tag: String,
        replace: Boolean,
        networkType: NetworkType
    ) {
        // WorkManager raises intervals below its 15-minute minimum to 15 minutes.
        val request = PeriodicWorkRequest.Builder(worker, intervalInMinutes, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(networkType).build())
            .addTag(tag)
            .build()
        // REPLACE cancels an existing schedule with this name and starts the new one; KEEP leaves
        // an existing one as it is and drops the new interval.
        val policy = if (replace) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP
        // The tag serves as both the unique work name and a tag, so
        // stopPeriodicallyListenableWorker can cancel it by tag.
        safelyGetWorkManager()?.enqueueUniquePeriodicWork(tag, policy, request)
    }

    override fun stopPeriodicallyListenableWorker(tag: String) {
        // Cancels every work with this tag, one-time work included.
        safelyGetWorkManager()?.cancelAllWorkByTag(tag)
    }

    override fun safelyGetWorkManager(): WorkManager? =
        try {
            WorkManager.getInstance(context)
        } catch (ex: IllegalStateException) {
            Logger.error(WorkerHelper.TAG, "WorkManager is not available: $ex")
            null
        }
}
