/*
 * Carries Play services activity broadcasts into the SDK. onReceive keeps the broadcast alive with
 * goAsync, hands the intent to a new UserActivityManager on the lcs handler, and always finishes
 * the pending result. LcsApplication uses the same companion factory to start activity updates, so
 * both paths build the manager the same way.
 */
package com.galteria.hurricanetracker.lu.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.daos.AndroidTelemetryDao
import com.galteria.hurricanetracker.lu.daos.AndroidUserActivityConfigDao
import com.galteria.hurricanetracker.lu.helpers.AndroidBuildVersionChecker
import com.galteria.hurricanetracker.lu.helpers.AndroidDateUtils
import com.galteria.hurricanetracker.lu.helpers.AndroidPermissionChecker
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector

/**
 * Receives the activity samples and transitions that Play services sends to the PendingIntent of
 * UserActivityManager, and stores them on the lcs thread, where the database may be used.
 */
class UserActivityBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // goAsync lets the work go on after onReceive returns, but the posted block must call
        // finish, which the finally block does even when handling throws.
        val pendingResult = goAsync()
        DependencyInjector.lcsHandler.post {
            try {
                createUserActivityManager(context).handleIncomingEvents(context, intent)
            } catch (ex: Exception) {
                Logger.error(TAG, "Failed to handle the received user activities, exception: $ex")
            } finally {
                pendingResult.finish()
            }
        }
    }

    /**
     * Each call builds new DAOs over DependencyInjector's storage and dbProvider, so
     * DependencyInjector must be initialized before a broadcast arrives.
     */
    companion object {
        const val TAG = "UserActivityBroadcastReceiver"

        /**
         * A UserActivityManager over the Android parts and the started SDK.
         */
        fun createUserActivityManager(context: Context) = UserActivityManager(
            AndroidPermissionChecker(context),
            AndroidBuildVersionChecker(),
            AndroidUserActivityConfigDao(DependencyInjector.getStorageAccessor()),
            AndroidTelemetryDao(DependencyInjector.getStorageAccessor()),
            AndroidDateUtils(),
            DependencyInjector.dbProvider
        )
    }
}
