/*
 * Wraps the DetectedActivity ints that the SDK stores, so an int read from the database converts
 * back through from(), which scans values() and takes the first match.
 */
package com.galteria.hurricanetracker.lu.activity

import com.google.android.gms.location.DetectedActivity

/**
 * The activity types the SDK keeps, each holding its Play services DetectedActivity constant.
 */
enum class UserActivityType(private val intValue: Int) {
    WALKING(DetectedActivity.WALKING),
    RUNNING(DetectedActivity.RUNNING),
    ON_FOOT(DetectedActivity.ON_FOOT),
    ON_BICYCLE(DetectedActivity.ON_BICYCLE),
    STILL(DetectedActivity.STILL),
    UNKNOWN(DetectedActivity.UNKNOWN),
    IN_VEHICLE(DetectedActivity.IN_VEHICLE);

    fun getIntValue(): Int = intValue

    /**
     * from() gives UNKNOWN both for DetectedActivity.UNKNOWN and for any unlisted int, so the two
     * cannot be told apart after a round trip.
     */
    companion object {
        /**
         * A constant no type holds, such as TILTING, gives UNKNOWN.
         */
        fun from(value: Int): UserActivityType = values().firstOrNull { it.intValue == value } ?: UNKNOWN
    }
}
