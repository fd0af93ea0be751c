/*
 * Writes user activity rows through dbProvider's userActivityDao and reports the outcome to the
 * caller as one Boolean.
 */
package com.galteria.hurricanetracker.lu.helpers

import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.db.DbProvider
import com.galteria.hurricanetracker.lu.db.entities.UserActivityEntity
import com.galteria.hurricanetracker.lu.initialization.UserIdsDao

class AndroidUserActivityEntityGenerator(private val dbProvider: DbProvider) {
    /**
     * Gives stored rows without a PUID the current one, as events do, then inserts the entities.
     * Returns true when no insert failed (no negative id).
     */
    fun createAndStoreActivityEntities(entities: List<UserActivityEntity>, userIdsDao: UserIdsDao): Boolean {
        val userActivityDao = dbProvider.db.userActivityDao()
        // Skipped while no PUID is stored, so older rows then keep their missing PUID.
        userIdsDao.getProviderUserId()?.let { userActivityDao.updateExistingActivityEntityWithNewPUID(it) }
        // An empty list inserts nothing and counts as success, since none is true on no ids.
        val isSaveSuccessful = userActivityDao.insertAll(*entities.toTypedArray()).none { it < 0 }
        if (!isSaveSuccessful) {
            Logger.warning(TAG, "Error saving ${entities.size} user activities to DB!")
        }
        return isSaveSuccessful
    }

    companion object {
        const val TAG = "AndroidUserActivityEntityGenerator"
    }
}
