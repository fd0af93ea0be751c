/*
 * Groups the interval, sampling and transition settings under one switch that is off by default,
 * and each nested part falls back to its own defaults.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class UserActivityConfig(
    val intervalSecondsForType: IntervalSecondsForType = IntervalSecondsForType(),
    val samplesThrottling: SamplesThrottling = SamplesThrottling(),
    val transitionsThrottling: TransitionsThrottling = TransitionsThrottling(),
    val enabled: Boolean = false
)
