/*
 * Holds a pending suspected visit location, comparable by the helper's location interface; id
 * defaults to zero and is mutable.
 */
package com.galteria.hurricanetracker.lu.db.entities

import com.galteria.hurricanetracker.lu.helpers.LocationCalculationHelper

data class PendingSuspectedVisitLocationEntity(
    override val timestamp: Long = 0L,
    override val latitude: Double,
    override val longitude: Double,
    override val accuracy: Float,
    var id: Long = 0L
) : LocationCalculationHelper.ComparableLocationEntity
