/*
 * A contract for the settings that filter events and locations. The two event sets are nullable.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.network.dto.FilteringConfig

interface FilteringConfigDao {
    var allowedBackgroundEvents: Set<String>?
    var allowedForegroundEvents: Set<String>?
    var minIntervalBetweenLocationSignals: Double
    var minIntervalBetweenLocationEnabled: Boolean
    var maxAllowedLocationAccuracyEnabled: Boolean
    var maxAllowedLocationAccuracyInMeters: Int

    companion object {
        /**
         * Builds a new FilteringConfig on every call, so no caller shares an instance with
         * another.
         */
        fun getDefault(): FilteringConfig = FilteringConfig()
    }
}
