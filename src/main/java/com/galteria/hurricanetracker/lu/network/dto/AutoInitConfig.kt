/*
 * Mutable on/off switch for auto initialization, off by default.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class AutoInitConfig(
    var enabled: Boolean = false
)
