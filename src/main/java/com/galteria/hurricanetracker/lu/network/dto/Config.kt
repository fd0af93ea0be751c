/*
 * Describes one settings snapshot for location collection, sampling, uploads, retention and
 * several subsystems, carried by a single data class whose constructor gives every parameter a
 * default. Because every parameter has a default, Config() builds a complete configuration, and
 * callers can override only the fields they know. Nested settings groups are separate objects held
 * by reference. Fields declared var can be changed after construction and val fields cannot, so
 * any code that shares one instance sees those changes.
 */
package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.PowerConsumptionLevel
import java.util.concurrent.TimeUnit

/**
 * The default androidCollectionMechanisms list has three entries, one each for the NO_POWER,
 * LOW_POWER and BALANCED normalizedName. All three use the same timings in milliseconds: 1,200,000
 * (20 minutes) twice, 7,200,000 (2 hours), then 600,000 (10 minutes) twice. The retention defaults
 * of 72 hours keep three days of data. Since this is a data class, copy() copies the nested config
 * objects by reference, so a copy shares them with the original. Its equals and hashCode also read
 * the var fields, so changing one of them changes the instance's hash.
 */
data class Config(
    val loginTtlSeconds: Long = 0,
    val locationCollectionEnabled: Boolean = false,
    val minUploadIntervalInMinutes: Long = 240,
    val bauCountries: List<String> = emptyList(),
    val systemLoggingVersions: List<String> = emptyList(),
    val loginRequestTimeoutSeconds: Int = 15,
    val dataRequestTimeoutSeconds: Int = 60,
    val batterySampleTtlSeconds: Int = 60,
    val chargerSampleTtlSeconds: Int = 60,
    val androidCollectionMechanisms: List<AndroidLocationProviderConfig> = listOf(
        AndroidLocationProviderConfig(
            PowerConsumptionLevel.NO_POWER.normalizedName,
            TimeUnit.MINUTES.toMillis(20),
            TimeUnit.MINUTES.toMillis(20),
            TimeUnit.HOURS.toMillis(2),
            TimeUnit.MINUTES.toMillis(10),
            TimeUnit.MINUTES.toMillis(10)
        ),
        AndroidLocationProviderConfig(
            PowerConsumptionLevel.LOW_POWER.normalizedName,
            TimeUnit.MINUTES.toMillis(20),
            TimeUnit.MINUTES.toMillis(20),
            TimeUnit.HOURS.toMillis(2),
            TimeUnit.MINUTES.toMillis(10),
            TimeUnit.MINUTES.toMillis(10)
        ),
        AndroidLocationProviderConfig(
            PowerConsumptionLevel.BALANCED.normalizedName,
            TimeUnit.MINUTES.toMillis(20),
            TimeUnit.MINUTES.toMillis(20),
            TimeUnit.HOURS.toMillis(2),
            TimeUnit.MINUTES.toMillis(10),
            TimeUnit.MINUTES.toMillis(10)
        )
    ),
    val suspectedVisitThresholdMeters: Int = 10,
    val suspectedVisitThresholdSeconds: Int = 30,
    val HALCDurationSeconds: Int = 30,
    val HALCEnabled: Boolean = false,
    val HALCInterval: Int = 20,
    val HALCFastestInterval: Int = 10,
    val smallestDisplacement: Int = 5,
    val maxHALC: Int = 5,
    val HALCTimeframeInMinutes: Int = 20,
    val distanceBetweenLocationToStopHALCInMeters: Int = 500,
    val speedOfLocationToStopHALCMeterPerSecond: Float = 10f,
    val stopHALCIfMeetsConditions: Boolean = false,
    var deleteLocationsOlderThanInHours: Int = 72,
    var deleteEventsOlderThanInHours: Int = 72,
    var deleteUserActivitiesOlderThanInHours: Int = 72,
    var userActivitiesConfig: UserActivityConfig = UserActivityConfig(),
    var automaticInit: AutoInitConfig = AutoInitConfig(),
    var exceptionsCatcherConfig: ExceptionsCatcherConfig = ExceptionsCatcherConfig(),
    var conditionalNetworkConfig: ConditionalNetworkConfig = ConditionalNetworkConfig(),
    var maxUserActivitiesRowsPerBatch: Int = 1000,
    var maxEventsRowsPerBatch: Int = 1000,
    var maxLocationsRowsPerBatch: Int = 1000,
    var HALCIntervalToleranceForStoringInPercentages: Int = 100,
    var halcMinAccuracy: Int = 200,
    var intervalToleranceForStoringInPercentages: Int = 300,
    var accuracyThresholdMeters: Int = 200,
    var HALCNumOfRowsOnTempDb: Int = 20,
    var maxValidTimeBetweenLocationsMinutes: Int = 15,
    var HALCForceOneHighPowerLocation: Boolean = true,
    var forceHighPowerIntervalsList: List<Int> = listOf(30, 60),
    var useWifiForVisits: Boolean = true,
    var useGeofenceForVisits: Boolean = true,
    var startForegroundServiceFromGeofence: Boolean = false,
    var telemetryCollectionIntervalSeconds: Long = 0,
    var initSemaphoreTimeoutInSeconds: Int = 4,
    var networkReportingEnabled: Boolean = false,
    var runningCodeTimeoutInSeconds: Int = 0,
    val foregroundConfig: ForegroundConfig = ForegroundConfig(false, null, null),
    var useBroadcastReceiverForWifi: Boolean = false,
    var wifiScanConfig: WifiScanConfig = WifiScanConfig(),
    var burstModeConfig: BurstModeConfig = BurstModeConfig(),
    var filtering: FilteringConfig = FilteringConfig(),
    var sessionStartedEventThrottlingConfig: SessionStartedEventThrottlingConfig = SessionStartedEventThrottlingConfig(),
    var clientApiConfig: ClientApiConfig = ClientApiConfig(),
    var signalLimiting: SignalLimiting = SignalLimiting()
)
