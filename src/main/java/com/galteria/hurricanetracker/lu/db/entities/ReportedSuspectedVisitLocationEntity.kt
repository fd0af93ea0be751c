/*
 * Holds a reported suspected visit location, shaped like the pending one; id defaults to zero and
 * is mutable.
 */
package com.galteria.hurricanetracker.lu.db.entities

import com.galteria.hurricanetracker.lu.helpers.LocationCalculationHelper

data class ReportedSuspectedVisitLocationEntity(
    override val timestamp: Long = 0L,
    override val latitude: Double,
    override val longitude: Double,
    override val accuracy: Float,
    var id: Long = 0L
) : LocationCalculationHelper.ComparableLocationEntity
