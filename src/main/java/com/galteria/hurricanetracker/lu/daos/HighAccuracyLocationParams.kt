/*
 * A contract for the HALC settings and the state that goes with them. It covers suspected-visit
 * thresholds, request intervals, how many HALCs ran in the current timeframe and when the last one
 * ran, cooldowns, switches for geofence and Wi-Fi use, and the stop conditions.
 */
package com.galteria.hurricanetracker.lu.daos

interface HighAccuracyLocationParams {
    var suspectedVisitThresholdMeters: Int
    var suspectedVisitThresholdSeconds: Int
    var HALCDurationSeconds: Int
    var HALCInterval: Int
    var HALCFastestInterval: Int
    var smallestDisplacement: Int
    var numOfHALCsDoneOnCurrentTimeframe: Int
    var HALCEnabled: Boolean
    var halcMinAccuracy: Int
    var maxHALCInTimeframe: Int
    var HALCTimeframeInMinutes: Int
    var lastHALCTime: Long
    var HALCCooldownInMinutes: Int
    var maxValidTimeBetweenLocationsMinutes: Int
    var HALCNumOfRowsOnTempDb: Int
    var HALCForceOneHighPowerLocation: Boolean
    var forceHighPowerIntervals: IntArray
    var useGeofenceForVisits: Boolean
    var useWifiForVisits: Boolean
    var useBroadcastReceiverForWifi: Boolean
    var startForegroundServiceFromGeofence: Boolean
    var distanceBetweenLocationToStopHALCInMeters: Int
    /**
     * A speed in meters per second, kept as a Float while the thresholds around it are Ints.
     */
    var speedOfLocationToStopHALCMeterPerSecond: Float
    var stopHALCIfMeetsConditions: Boolean
}
