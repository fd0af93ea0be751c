/*
 * Holds one recorded location fix with device, battery, app and session details. Version, battery,
 * collection-method and identifier fields stay mutable after construction; timestamp and speed
 * default to 0.
 */
package com.galteria.hurricanetracker.lu.db.entities

data class LocationEntity(
    val timestamp: Long = 0L,
    val timezone: String,
    val locallyReceivedTimestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val course: Float,
    val courseAccuracy: Float?,
    val elapsedRealtimeNanos: Long,
    val elapsedRealtimeUncertaintyNanos: Double?,
    val provider: String,
    val providerExtras: String?,
    val accuracy: Float,
    val verticalAccuracy: Float?,
    val speed: Float = 0F,
    val speedAccuracy: Float?,
    val sessionId: String,
    val osVersion: String,
    var runningVersion: String,
    var appVersion: String,
    var charging: Boolean,
    var batteryPercentage: Int,
    var collectionMethod: List<String>,
    var providerUserId: String?,
    var adUdid: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it: two
     * entities differing only in id compare equal. Starts at 0.
     */
    var id: Long = 0
}
