/*
 * Holds an on/off switch and a cool-down, defaulting to off and 1440 minutes, which is one day.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class SessionStartedEventThrottlingConfig(
    val enabled: Boolean = false,
    val coolDownInMinutes: Int = 24 * 60
)
