/*
 * Read-only view of the sdk_enabled flag; every read goes back to the preferences, nothing is
 * cached here.
 */
package com.galteria.hurricanetracker.lu.initialization

import com.galteria.hurricanetracker.lu.helpers.StorageAccessor

/**
 * Whether the SDK is switched on, kept in the lcs preferences; false until stored.
 */
class AndroidSdkEnabledDao(private val storageAccessor: StorageAccessor) {
    val sdkEnabled: Boolean
        get() = storageAccessor.lcsSharedPreferences.getBoolean(SDK_ENABLED, false)

    companion object {
        const val SDK_ENABLED = "sdk_enabled"
    }
}
