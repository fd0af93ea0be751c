/*
 * Holds one interval in seconds for each activity type: walking, driving and still.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class IntervalSecondsForType(
    val walking: Int = 300, //5 Minutes
    val driving: Int = 1800, //30 Minutes
    val still: Int = 3600 //60 minutes
)
