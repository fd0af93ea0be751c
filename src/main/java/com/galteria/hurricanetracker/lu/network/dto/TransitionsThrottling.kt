/*
 * Sets the minimum gap between identical transition events, by default 600 seconds, which is ten
 * minutes.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class TransitionsThrottling(
    val minDiffSecondsForSameEvents: Int = 10 * 60
)
