/*
 * A contract for visit reporting settings as getter and setter pairs: a switch, required accuracy,
 * a minimum signal count, two speed limits in meters per second, a minimum interval in seconds, a
 * minimum distance from the previous visit, and whether events are generated.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.network.dto.VisitReportingConfig

interface VisitReportingConfigDao {
    fun setEnabled(value: Boolean)
    fun isEnabled(): Boolean
    fun setRequiredAccuracyMeters(value: Double)
    fun getRequiredAccuracyMeters(): Double
    fun setMinSignalsCount(value: Int)
    fun getMinSignalsCount(): Int
    fun setMaxSpeedSignalMps(value: Double)
    fun getMaxSpeedSignalMps(): Double
    fun setMaxSpeedMps(value: Double)
    fun getMaxSpeedMps(): Double
    fun setMinIntervalSeconds(value: Double)
    fun getMinIntervalSeconds(): Double
    fun setMinDistanceFromPreviousVisit(value: Double)
    fun getMinDistanceFromPreviousVisit(): Double
    fun setShouldGenerateEvents(value: Boolean)
    fun getShouldGenerateEvents(): Boolean

    companion object {
        /**
         * One shared VisitReportingConfig, built when the interface's companion loads.
         */
        val defaultConfig: VisitReportingConfig = VisitReportingConfig()
    }
}
