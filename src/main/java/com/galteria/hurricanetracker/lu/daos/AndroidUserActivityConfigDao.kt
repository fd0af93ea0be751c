/*
 * Implements UserActivityConfigDao by calling loadJsonConfig. A missing entry, an unreadable entry
 * or a JSON null all give defaultConfig, and only the unreadable case is logged under TAG.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.helpers.StorageAccessor
import com.galteria.hurricanetracker.lu.network.dto.UserActivityConfig

/**
 * The user-activity config is kept as JSON under one key of the lcs preferences.
 */
class AndroidUserActivityConfigDao(private val storageAccessor: StorageAccessor) : UserActivityConfigDao {
    override fun loadConfig(): UserActivityConfig =
        storageAccessor.loadJsonConfig(USER_ACTIVITY_CONFIG, UserActivityConfig::class.java, defaultConfig, TAG)

    companion object {
        const val TAG = "AndroidUserActivityConfigDao"
        const val USER_ACTIVITY_CONFIG = "user_activity_config"
        // Every fallback returns this same shared instance.
        val defaultConfig: UserActivityConfig = UserActivityConfig()
    }
}
