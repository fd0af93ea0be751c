/*
 * Read-only location consent flag; BauHelper and SdkStateHelper take any source, and the Android
 * one reads has_location_collection_consent.
 */
package com.galteria.hurricanetracker.lu.initialization

import com.galteria.hurricanetracker.lu.helpers.StorageAccessor

interface LocationConsentDao {
    val hasLocationCollectionConsent: Boolean
}

/**
 * The user's consent to location collection, kept in the lcs preferences; false until stored.
 */
class AndroidCollectLocationConsentDao(private val storageAccessor: StorageAccessor) : LocationConsentDao {
    /**
     * Read from the preferences on every access; nothing is cached.
     */
    override val hasLocationCollectionConsent: Boolean
        get() = storageAccessor.lcsSharedPreferences.getBoolean(HAS_LOCATION_COLLECTION_CONSENT, false)

    companion object {
        const val HAS_LOCATION_COLLECTION_CONSENT = "has_location_collection_consent"
    }
}
