/*
 * Requests high-accuracy updates from the fused location provider at caller-given intervals in
 * seconds, and replaces or removes that request through one shared callback. Each delivered batch
 * becomes LocationEntity rows that share one snapshot of charging state, battery level, provider
 * user id and memoryStoredData, and is inserted in a single call. Only a fully saved batch is
 * added to AppLifecycleObserver.foregroundReceiverHelper, which may then change the request.
 * DependencyInjector.initialize must have run first, because the handler, the storage accessor,
 * the memory data and the database all come from it.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.BatteryManager
import android.os.Build
import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.country_code.AndroidTimeZoneCountryCodeFetcher
import com.galteria.hurricanetracker.lu.db.entities.LocationEntity
import com.galteria.hurricanetracker.lu.initialization.AndroidUserIdsDao
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.concurrent.TimeUnit

/**
 * Foreground location collection through Play services' fused location client. Locations arrive
 * on the lcs thread, are stored as location_items rows and are counted against the foreground
 * limits.
 */
class AndroidLocationFetcherManager(private val context: Context) {
    /**
     * Created on first use, so constructing this class in DependencyInjector.initialize does not
     * yet reach Play services.
     */
    private val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(context) }

    /**
     * One instance serves both requesting and removing: removeLocationUpdates matches the callback
     * that was passed to requestLocationUpdates, so a fresh object would leave updates running.
     */
    internal val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            storeLocations(locationResult.locations)
        }
    }

    /**
     * No permission check is made here; a request made without a location permission ends in the
     * catch block or the failure listener, and both only log.
     */
    @SuppressLint("MissingPermission")
    fun updateForegroundCollection(intervalSeconds: Long, fastestIntervalSeconds: Long) {
        Logger.debug(TAG, "requesting foreground locations every $intervalSeconds s, at most every $fastestIntervalSeconds s")
        try {
            // Seconds become milliseconds for the builder: intervalSeconds 30 and
            // fastestIntervalSeconds 10 ask for updates about every 30000 ms, never closer than
            // 10000 ms.
            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, TimeUnit.SECONDS.toMillis(intervalSeconds))
                .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(fastestIntervalSeconds))
                .build()
            // Results arrive on the lcs looper, so storeLocations and its database insert run off
            // the main thread. Requesting again with the same callback replaces the earlier
            // request instead of adding a second one.
            fusedLocationClient.requestLocationUpdates(request, locationCallback, DependencyInjector.lcsHandler.looper)
                .addOnFailureListener { ex -> Logger.error(TAG, "Failed to request foreground locations, got exception: $ex") }
        } catch (ex: Exception) {
            Logger.error(TAG, "Failed to request foreground locations, exception: $ex")
        }
    }

    /**
     * Stops delivery to locationCallback; a failed removal is only logged, so updates may keep
     * arriving.
     */
    fun stopForegroundCollection() {
        Logger.debug(TAG, "stopping foreground locations")
        try {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        } catch (ex: Exception) {
            Logger.error(TAG, "Failed to stop foreground locations, exception: $ex")
        }
    }

    private fun storeLocations(locations: List<Location>) {
        // An empty batch stores nothing and leaves the signal count and the request unchanged.
        if (locations.isEmpty()) return
        val memoryStoredData = DependencyInjector.memoryStoredData
        // Charging, battery level and PUID are read once per batch, so every row of one batch
        // shares them.
        val charging = CheckDevicePowerStatus(context).isConnectedToPowerSource()
        // Remaining battery capacity in percent.
        val batteryPercentage = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // Null while no PUID is stored; the rows then carry a null providerUserId.
        val providerUserId = AndroidUserIdsDao(DependencyInjector.getStorageAccessor()).getProviderUserId()
        // Bearing, vertical and speed accuracy exist only from Android 8 (O); older devices and
        // fixes without these values store null.
        val isAtLeastO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        // timestamp is the provider's fix time and locallyReceivedTimestamp is when the batch was
        // mapped here. appVersion joins name and code: versionName "2.1.0" and versionCode 42 give
        // "2.1.0+42". A null provider is stored as an empty string.
        val entities = locations.map { location ->
            LocationEntity(
                timestamp = location.time,
                timezone = AndroidTimeZoneCountryCodeFetcher().timeZone,
                locallyReceivedTimestamp = System.currentTimeMillis(),
                latitude = location.latitude,
                longitude = location.longitude,
                altitude = location.altitude,
                course = location.bearing,
                courseAccuracy = if (isAtLeastO && location.hasBearingAccuracy()) location.bearingAccuracyDegrees else null,
                elapsedRealtimeNanos = location.elapsedRealtimeNanos,
                elapsedRealtimeUncertaintyNanos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    location.hasElapsedRealtimeUncertaintyNanos()) location.elapsedRealtimeUncertaintyNanos else null,
                provider = location.provider ?: "",
                providerExtras = location.extras?.toString(),
                accuracy = location.accuracy,
                verticalAccuracy = if (isAtLeastO && location.hasVerticalAccuracy()) location.verticalAccuracyMeters else null,
                speed = location.speed,
                speedAccuracy = if (isAtLeastO && location.hasSpeedAccuracy()) location.speedAccuracyMetersPerSecond else null,
                sessionId = memoryStoredData.sessionId,
                osVersion = Build.VERSION.RELEASE,
                runningVersion = memoryStoredData.runningVersion,
                appVersion = memoryStoredData.versionName + "+" + memoryStoredData.versionCode,
                charging = charging,
                batteryPercentage = batteryPercentage,
                collectionMethod = listOf(COLLECTION_METHOD),
                providerUserId = providerUserId,
                adUdid = null
            )
        }
        // insertAll gives one row id per entity and a negative id is taken as a failed insert, so
        // one failure marks the whole batch unsuccessful even if other rows were written.
        val isSaveSuccessful = DependencyInjector.dbProvider.db.locationDao().insertAll(*entities.toTypedArray()).none { it < 0 }
        Logger.debug(TAG, "stored ${entities.size} foreground location(s): $isSaveSuccessful")
        // With no helper set, nothing is counted and the request is left as it is.
        val helper = AppLifecycleObserver.foregroundReceiverHelper
        if (isSaveSuccessful && helper != null) {
            // Counted before didArriveLimit is asked, so the batch that reaches a limit is itself
            // the one that is checked.
            helper.addSignalCount(entities.size)
            // The interval grows as locations keep arriving; a batch that reaches a limit stops collection instead.
            if (!helper.didArriveLimit()) helper.changeForegroundReceiverConfigIfNeeded(System.currentTimeMillis())
        }
    }

    companion object {
        const val TAG = "AndroidLocationFetcherManager"
        /**
         * The single entry of every row's collectionMethod list.
         */
        const val COLLECTION_METHOD = "foreground"
    }
}
