/*
 * Holds one location provider's request timings, with separate in-transit intervals and optional
 * event metadata.
 */
package com.galteria.hurricanetracker.lu.db.entities

data class LocationProviderEntity(
    val type: String,
    val interval: Long,
    val fastestInterval: Long,
    val maxWaitTime: Long,
    val intervalInTransit: Long,
    val fastestIntervalInTransit: Long,
    val eventEntityMetadata: EventEntityMetadata?
) {
    /**
     * Outside the constructor, so equality and copy ignore it.
     */
    var id: Long = 0
}
