/*
 * Sample thresholds with defaults; the two gaps use different units, seconds and minutes.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class SamplesThrottling (
    val minSampleConfidence: Int = 65,
    val minDiffSecondsForSameEvents: Int = 600, // 10 mins
    val minDiffMinutesFromLastSample: Int = 1, // 1 min
)
