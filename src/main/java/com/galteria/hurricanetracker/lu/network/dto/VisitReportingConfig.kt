/*
 * Holds the visit-reporting settings as an immutable data class, so instances compare and copy by
 * value.
 */
package com.galteria.hurricanetracker.lu.network.dto

/**
 * Every parameter has a default, so a call with no arguments gives a disabled config with event
 * generation off.
 */
data class VisitReportingConfig(
    val enabled: Boolean = false,
    val requiredAccuracy: Double = 50.0,
    val minSignalsCount: Int = 5,
    val maxDistanceSignal: Double = 20.0,
    val maxDistanceTotal: Double = 20.0,
    val minDistanceFromPreviousVisit: Double = 100.0,
    val maxSpeedSignal: Double = 2.5,
    val maxSpeedTotal: Double = 2.5,
    val minIntervalInSeconds: Double = 10.0,
    val shouldGenerateEvents:Boolean = false
)
