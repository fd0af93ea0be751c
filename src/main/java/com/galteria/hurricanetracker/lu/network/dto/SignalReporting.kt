/*
 * Mutable single flag for signal reporting, which stays off unless set.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class SignalReporting(
    var enabled: Boolean = false
)
