/*
 * Holds the Wi-Fi scan settings in a data class whose properties are all var, so they can be
 * changed after construction.
 */
package com.galteria.hurricanetracker.lu.network.dto

/**
 * With no arguments, scanning starts disabled, the speed bounds default to 0.5 and 3.0, and worker
 * use is on.
 */
data class WifiScanConfig(
    var enabled: Boolean = false,
    var maxWifiScanRowsPerBatch: Int = 200,
    var deleteWifiScansOlderThanInHours: Int = 72,
    var maxSpeedForWifiScansKph: Float = 3.0f,
    var minSpeedForWifiScansKph: Float = 0.5f,
    var maxLastScansForVisit: Int = 10,
    var useWorkerForWifiScans:Boolean = true,
    var lastScanIntervalInMinutes:Int = 2,
    var minimumRssiLevelForStoring:Int = -67,
    var wifiScanWorkerIntervalInMinutes:Int = 15,
    var checkConnectedNetwork:Boolean = true
)
