package com.galteria.hurricanetracker.lu.worker

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkManager

interface WorkerHelper {
    /**
     * delayInSeconds of 0 means no initial delay; null inputData passes no input to the worker.
     */
    fun setOneTimeListenableWorker(
        worker: Class<out ListenableWorker>,
        isWifiOnly: Boolean,
        isChargingOnly: Boolean,
        delayInSeconds: Int = 0,
        inputData: Data? = null
    )

    fun setPeriodicallyListenableWorker(
        worker: Class<out ListenableWorker>,
        intervalInMinutes: Long,
        tag: String,
        replace: Boolean,
        isInternetNeeded: Boolean
    )


    /**
     * Same as the overload above, but takes an exact NetworkType instead of an internet-needed
     * flag.
     */
    fun setPeriodicallyListenableWorker(
        worker: Class<out ListenableWorker>,
        intervalInMinutes: Long,
        tag: String,
        replace: Boolean,
        networkType: NetworkType
    )


    fun stopPeriodicallyListenableWorker(tag: String)

    /**
     * Nullable, so callers must handle a missing WorkManager.
     */
    fun safelyGetWorkManager(): WorkManager?

    companion object {
        const val TAG = "WorkerHelper"
        const val ONE_TIME_WORKER = "OneTime"
    }

}
