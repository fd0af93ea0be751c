/*
 * Wraps one Long preference as a property. Every get and set goes straight to the lcs preferences,
 * and nothing is cached.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.helpers.StorageAccessor

/**
 * When the last BAU event was stored, in epoch milliseconds; 0 when never.
 */
class AndroidLastBauTimeDao(private val storageAccessor: StorageAccessor) {
    var lastBauTime: Long
        get() = storageAccessor.lcsSharedPreferences.getLong(LAST_BAU_TIME, 0L)
        set(value) {
            // apply() writes in the background, but a get right after it in this process already
            // sees the new value.
            storageAccessor.lcsSharedPreferences.edit().putLong(LAST_BAU_TIME, value).apply()
        }

    companion object {
        const val LAST_BAU_TIME = "last_bau_time"
    }
}
