/*
 * Mutable on/off switch for burst mode, off by default.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class BurstModeConfig(
    var enabled: Boolean = false
)
