package com.galteria.hurricanetracker.lu.db.entities

/**
 * A row of event_item: one event and the device state when it was stored.
 */
data class EventEntity(
    // Epoch time UTC
    val timestamp: Long,
    val name: EventName,
    // For eg, "Asia/Kolkata"
    val timezone: String,
    val countryCode: String,
    val appStandbyBucket: Int,
    val exactAlarmSchedulePermissionGranted: Boolean,
    val highSamplingRateSensorsPermissionGranted: Boolean,
    val ignoreBatteryOptimization: Boolean,
    val isConnectedToWifi: Boolean,
    val isConnectedToPowerSource: Boolean,
    val currentCollectionFrequency: String,
    val currentCollectionAccuracy: String,
    val currentLocationConsent: String,
    // Android SDK level of the device.
    val osVersion: Int,
    var runningVersion: String,
    var appVersion: String,
    val sessionId: String,
    var puid: String?,
    val eventEntityMetadata: EventEntityMetadata?
) {
    /**
     * Declared outside the constructor, like the other entities: equals, hashCode and copy ignore
     * it, and 0 lets the database choose the id.
     */
    var id: Long = 0
}
