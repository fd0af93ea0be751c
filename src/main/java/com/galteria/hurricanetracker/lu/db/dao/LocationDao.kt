/*
 * A contract for stored locations. It covers batch insert and delete, in-place update, a puid
 * back-fill, pruning by age that returns the deleted count, and reads of all rows or of the oldest
 * rows up to a limit.
 */
package com.galteria.hurricanetracker.lu.db.dao

import com.galteria.hurricanetracker.lu.db.entities.LocationEntity

interface LocationDao {
    fun insertAll(vararg locationEntity: LocationEntity): List<Long>
    fun delete(vararg locationEntity: LocationEntity)
    fun updateExistingLocationEntity(locationEntity: LocationEntity)
    fun updateExistingLocationEntityWithNewPUID(providerUserId: String)
    fun deleteOlderData(deleteIfOlderThan: Long): Int
    fun getAll(): List<LocationEntity>
    /**
     * Finds a location by timestamp, position and accuracy, and is nullable for when no row
     * matches.
     */
    fun getLocationByParams(timestamp: Long, longitude: Double, latitude: Double, accuracy: Float): LocationEntity?
    fun getOldestLocationsLimitedAmount(limit: Int): List<LocationEntity>
}
