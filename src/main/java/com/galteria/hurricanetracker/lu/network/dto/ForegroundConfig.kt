/*
 * Foreground settings: enabled defaults to true, while intervals and limits must be passed.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class ForegroundConfig(
    var enabled: Boolean = true,
    var intervals: Intervals?,
    var limits: Limits?
)
