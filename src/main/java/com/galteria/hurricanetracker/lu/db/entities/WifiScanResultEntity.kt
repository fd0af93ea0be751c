package com.galteria.hurricanetracker.lu.db.entities

/**
 * Indicates the raw wifi scan detected by the device.
 */
data class WifiScanResultEntity(
    // Epoch time UTC
    val timestamp: Long = 0,
    val ssid: String,
    val bssid: String,
    val capabilities: String, // "[ESS]" etc
    val rssi: Int, // signal strength (dBm)
    val frequency: Int, // in Mhz

    val passpoint: Boolean?,
    val channelBandwidth: Int?,
    val centerFreq0: Int?,
    val centerFreq1: Int?,
    val standard: Int?,
    val mcResponderval80211: Boolean?,

    val providerUserId: String?,

    // The moment when the scan was requested from provider.
    val scanRequestedTimestamp: Long,
    // For eg, "Asia/Kolkata"
    val timezone: String,

    // Unique session id for this app.
    val sessionId: String,
    // Operating system version of the device.
    val osVersion: String,
    // Where the application is running.
    var runningVersion: String,
    // The application build version.
    var appVersion: String,

    var activeNetwork: Boolean = false
) {
    /**
     * Kept out of the primary constructor, so data-class equality and copy() skip it. Copies
     * restart at 0, and scan results that differ only by id are equal.
     */
    var id : Long = 0
}
