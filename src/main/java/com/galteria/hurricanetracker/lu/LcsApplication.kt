/*
 * Runs the SDK's startup in Application.onCreate, and the order of its steps matters.
 * DependencyInjector.initialize comes first because every later step reads its handler, Wi-Fi
 * scanner or session data. WorkManager is set up before AndroidWorkerHelper schedules the scan
 * worker. Activity updates start later on the lcs handler, so the closing log only says they were
 * requested.
 */
package com.galteria.hurricanetracker.lu

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkManager
import com.galteria.hurricanetracker.lu.activity.UserActivityBroadcastReceiver
import com.galteria.hurricanetracker.lu.helpers.AppLifecycleObserver
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.worker.AndroidWorkerHelper
import com.galteria.hurricanetracker.lu.worker.WifiScanWorker

/**
 * The start: fills DependencyInjector, follows the app's lifecycle, registers for user activities
 * and schedules the Wi-Fi scan worker.
 */
class LcsApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        DependencyInjector.initialize(this)
        // WorkManager is initialized explicitly here with a default Configuration, and WorkManager
        // allows this only once per process.
        WorkManager.initialize(this, Configuration.Builder().build())
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(this))
        // Posting keeps start() off the main thread that runs onCreate, the same way the receiver
        // handles incoming events.
        DependencyInjector.lcsHandler.post { UserActivityBroadcastReceiver.createUserActivityManager(this).start(this) }
        val wifiScanConfig = DependencyInjector.wifiScanner!!.loadConfig()
        // The interval comes from the stored Wi-Fi scan config, so a value of 30 schedules the
        // worker every 30 minutes, and NOT_REQUIRED lets it run with no network connection.
        AndroidWorkerHelper(this).setPeriodicallyListenableWorker(
            WifiScanWorker::class.java,
            wifiScanConfig.wifiScanWorkerIntervalInMinutes.toLong(),
            WifiScanWorker.TAG,
            false,
            NetworkType.NOT_REQUIRED
        )
        Logger.debug(
            TAG, "started: session ${DependencyInjector.memoryStoredData.sessionId}, lifecycle observed, " +
                    "user activities requested, ${WifiScanWorker.TAG} every ${wifiScanConfig.wifiScanWorkerIntervalInMinutes} minutes"
        )
    }

    companion object {
        const val TAG = "LcsApplication"
    }
}
