package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.helpers.StorageAccessor
import com.galteria.hurricanetracker.lu.network.dto.UserActivityConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The user-activity config is kept as JSON under one key of the lcs preferences.
 */
class AndroidUserActivityConfigDao(private val storageAccessor: StorageAccessor) : UserActivityConfigDao {
    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserActivityConfig::class.java)

    /**
     * The stored config, or the default one when nothing (or nothing readable) is stored.
     */
    override fun loadConfig(): UserActivityConfig {
        val json = storageAccessor.lcsSharedPreferences.getString(USER_ACTIVITY_CONFIG, null) ?: return defaultConfig
        return try {
            adapter.fromJson(json) ?: defaultConfig
        } catch (ex: Exception) {
            Logger.error(TAG, "Failed to read '$USER_ACTIVITY_CONFIG': $ex")
            defaultConfig
        }
    }

    companion object {
        const val TAG = "AndroidUserActivityConfigDao"
        const val USER_ACTIVITY_CONFIG = "user_activity_config"
        val defaultConfig: UserActivityConfig = UserActivityConfig()
    }
}
