/*
 * Holds mutable caps on signals per session and per day, plus retention ages in hours.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class Limits(
    var maxAllowedSignalsPerSession: Int = 16,
    var maxAllowedSignalsPerDay: Int = 100,
    var deleteOlderEventsThanInHours: Int = 480, //20 days
    var deleteOlderLocationsThanInHours: Int = 480, //20 days
)
