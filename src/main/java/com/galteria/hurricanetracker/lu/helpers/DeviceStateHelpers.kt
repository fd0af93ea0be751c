/*
 * Reads three pieces of device state for event entities: the standby bucket, the battery
 * optimization exemption and whether power is plugged in.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager

class AppStandbyBucketHelper(private val context: Context) {
    /**
     * The app's standby bucket; before Android 9 (P), which has no buckets, the active bucket.
     */
    fun getAppStandbyBucket(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager).appStandbyBucket
        } else {
            UsageStatsManager.STANDBY_BUCKET_ACTIVE
        }
}

class AppIgnoresBatteryOptimization(private val context: Context) {
    /**
     * True when this package is exempt from battery optimizations.
     */
    fun isIgnoreBatteryOptimizations(): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)
}

class CheckDevicePowerStatus(private val context: Context) {
    fun isConnectedToPowerSource(): Boolean {
        // A null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        val batteryStatus = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // EXTRA_PLUGGED is 0 on battery; any nonzero plug type counts as connected, and a missing
        // intent counts as not connected.
        return (batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
    }
}
