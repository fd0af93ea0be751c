package com.galteria.hurricanetracker.lu.worker

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector

class WifiScanWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : BaseWorker(appContext, workerParams) {

    override val TAG: String = "WifiScanWorker"

    override val name: String
        get() {
            return TAG
        }

    override fun work(): Result {
        try {
            // Does nothing while the injector holds no scanner.
            DependencyInjector.wifiScanner?.storeIfNeededAndAllowed(false)
        } catch (e: Exception) {
            Logger.debug(TAG, "error while doing work")
        }
        // Success is returned even when the scan throws, so WorkManager never retries or backs off
        // this run. Errors only reach the debug log.
        return Result.success(Data.Builder().build())
    }

    override fun shouldRetryWhenUninitialized(): Boolean {
        return false
    }

    companion object {
        const val TAG = "WifiScanWorker"
    }
}
