/*
 * Captures device and app state, permissions, connectivity, power and collection settings, plus
 * the shared event fields overridden from BaseEvent.
 */
package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.EventName

data class SessionStartedEvent(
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

    override val timestamp: Long,
    override val timezone: String,
    override val runningVersion: String,
    override val appVersion: String,
    override val osVersion: String,
    override val sessionId: String,
    override val puid: String?,
) : BaseEvent() {
    /**
     * Fixed from the enum rather than passed in; as a body property it is left out of equals,
     * hashCode, toString and copy.
     */
    override val name: String = EventName.SESSION_STARTED.normalizedName
}
