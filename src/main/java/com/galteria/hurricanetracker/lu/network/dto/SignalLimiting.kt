/*
 * Mutable limit settings, off by default, allowing 1000 signals per 1440-minute counting interval.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class SignalLimiting(
    var enabled: Boolean = false,
    var maxSignalCount: Int = 1000,
    var countIntervalInMinutes: Int = 24 * 60,
)
