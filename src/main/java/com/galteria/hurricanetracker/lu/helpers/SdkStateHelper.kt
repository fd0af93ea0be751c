/*
 * Folds the switch, country, consent and permission checks into one of three states, read afresh
 * on every call.
 */
package com.galteria.hurricanetracker.lu.helpers

import com.galteria.hurricanetracker.lu.initialization.AndroidSdkEnabledDao
import com.galteria.hurricanetracker.lu.initialization.LocationConsentDao

/**
 * The SDK runs only when it is switched on, the device is in a listed country and the user has
 * consented; the location permission then says whether it collects in the background or only in
 * the foreground.
 */
class SdkStateHelper(private val config: Config) {
    enum class SdkStateEnum {
        SDK_DISABLED,
        SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND,
        SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_BACKGROUND
    }

    class Config(
        val validCountryChecker: ValidCountryChecker,
        val sdkEnabledDao: AndroidSdkEnabledDao,
        val locationConsentDao: LocationConsentDao,
        val locationPermissionDataGenerator: LocationPermissionDataGenerator
    )

    fun checkState(): SdkStateEnum {
        /**
         * Read once and used both for the gate and for the permission data.
         */
        val hasConsent = config.locationConsentDao.hasLocationCollectionConsent
        /**
         * Evaluated left to right, so the country lookup runs only when the SDK is switched on.
         */
        if (!config.sdkEnabledDao.sdkEnabled || !config.validCountryChecker.isValidCountry() || !hasConsent) {
            return SdkStateEnum.SDK_DISABLED
        }
        /**
         * Consent is true at this point, so only frequency matters: a device with consent but no
         * location permission reaches SDK_DISABLED through NONE.
         */
        return when (config.locationPermissionDataGenerator.getLocationPermissionData(hasConsent).collectionFrequency) {
            LocationPermissionDataGenerator.CollectionFrequency.BACKGROUND -> SdkStateEnum.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_BACKGROUND
            LocationPermissionDataGenerator.CollectionFrequency.FOREGROUND_ONLY -> SdkStateEnum.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND
            LocationPermissionDataGenerator.CollectionFrequency.NONE -> SdkStateEnum.SDK_DISABLED
        }
    }
}
