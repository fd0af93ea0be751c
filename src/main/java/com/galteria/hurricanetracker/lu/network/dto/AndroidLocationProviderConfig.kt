package com.galteria.hurricanetracker.lu.network.dto

/**
 * One location collection mechanism; the intervals are in milliseconds.
 */
data class AndroidLocationProviderConfig(
    val type: String,
    val interval: Long,
    val fastestInterval: Long,
    val maxWaitTime: Long,
    val intervalInTransit: Long,
    val fastestIntervalInTransit: Long
)
