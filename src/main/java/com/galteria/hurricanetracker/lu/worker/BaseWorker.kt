/*
 * Runs a subclass's work() only once DependencyInjector is initialized. Otherwise doWork logs a
 * warning under the subclass's TAG and name and returns retry or failure, as
 * shouldRetryWhenUninitialized answers.
 */
package com.galteria.hurricanetracker.lu.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector

/**
 * A worker whose work needs the SDK started. WorkManager may wake it before the app has started
 * the SDK; it is then retried later or failed, as the subclass says.
 */
abstract class BaseWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    abstract val TAG: String
    abstract val name: String

    abstract fun work(): Result

    /**
     * Read only on the uninitialized path: true asks WorkManager to run the job again later, and
     * false ends this run as failed.
     */
    abstract fun shouldRetryWhenUninitialized(): Boolean

    override fun doWork(): Result {
        if (!DependencyInjector.isInitialized) {
            Logger.warning(TAG, "$name woke up before the SDK started")
            return if (shouldRetryWhenUninitialized()) Result.retry() else Result.failure()
        }
        return work()
    }
}
