/*
 * A contract for stored activity samples and transitions. It covers insert, delete, a puid
 * back-fill, pruning by age, batch reads of the oldest rows, and lookups of the latest sample or
 * transition.
 */
package com.galteria.hurricanetracker.lu.db.dao

import com.galteria.hurricanetracker.lu.db.entities.UserActivityEntity

interface UserActivityDao {
    fun insertAll(vararg userActivityEntity: UserActivityEntity): List<Long>
    fun delete(vararg activityEntity: UserActivityEntity)
    fun updateExistingActivityEntityWithNewPUID(providerUserId: String)
    fun deleteOlderData(deleteIfOlderThan: Long): Int
    fun getAll(): List<UserActivityEntity>
    /**
     * Takes the transition type as the int that Converters stores, as given by
     * UserActivityTransitionType.getIntValue().
     */
    fun getLastKnownActivity(transitionTypeInt: Int): List<UserActivityEntity>
    fun getLastKnownActivityTransition(): UserActivityEntity?
    fun getLastKnownActivitySample(): UserActivityEntity?
    fun getOldestActivitiesLimitedAmount(limit: Int): List<UserActivityEntity>
}
