/*
 * Reads the PUID; AndroidUserIdsDao takes provider_user_id from the lcs preferences and returns
 * null while none is stored.
 */
package com.galteria.hurricanetracker.lu.initialization

import com.galteria.hurricanetracker.lu.helpers.StorageAccessor

interface UserIdsDao {
    fun getProviderUserId(): String?
}

/**
 * The provider user id (PUID) kept in the lcs preferences; null until one is stored.
 */
class AndroidUserIdsDao(private val storageAccessor: StorageAccessor) : UserIdsDao {
    override fun getProviderUserId(): String? =
        storageAccessor.lcsSharedPreferences.getString(PROVIDER_USER_ID, null)

    companion object {
        const val PROVIDER_USER_ID = "provider_user_id"
    }
}
