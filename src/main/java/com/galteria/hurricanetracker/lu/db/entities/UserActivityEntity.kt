package com.galteria.hurricanetracker.lu.db.entities

import com.galteria.hurricanetracker.lu.activity.UserActivityTransitionType
import com.galteria.hurricanetracker.lu.activity.UserActivityType

data class UserActivityEntity(
    // Epoch time UTC
    val timestamp: Long = 0,
    // For eg, "Asia/Kolkata"
    val timezone: String,
    // The time when this update is received locally.
    val locallyReceivedTimestamp: Long,
    // Detected activity.
    val activityType: UserActivityType,
    // Indicates if the user is stationary.
    val stationary: Boolean,
    // Activity confidence of the device.
    val confidence: Int?,
    val transitionType: UserActivityTransitionType?,

    // Unique session id for this app.
    val sessionId: String,
    // Operating system version of the device.
    val osVersion: String,
    // Where the application is running.
    var runningVersion: String,
    // The application build version.
    var appVersion: String,
    var providerUserId: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it. A copy
     * starts again at id 0, and two entities that differ only in id compare equal.
     */
    var id : Long = 0

    companion object {
        const val TAG = "UserActivityEntity"
    }
}
