/*
 * Turns the granted permissions, the OS level and a consent flag into one LocationPermissionData
 * value. The checker and version checker are interfaces, so the same rules apply whatever
 * implementation is passed in.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.Manifest
import android.os.Build
import com.galteria.hurricanetracker.lu.db.entities.ConsentStatus

/**
 * Describes what the granted location permissions allow: how often (in the background, in the
 * foreground only, or not at all) and how precisely locations can be collected.
 */
class LocationPermissionDataGenerator(
    private val permissionChecker: PermissionChecker,
    private val buildVersionChecker: BuildVersionChecker
) {
    enum class CollectionFrequency(val normalizedName: String) {
        BACKGROUND("background"),
        FOREGROUND_ONLY("foreground_only"),
        NONE("none")
    }

    enum class LocationAccuracy(val normalizedName: String) {
        FINE("fine"),
        COARSE("coarse"),
        NONE("none")
    }

    data class LocationPermissionData(
        val collectionFrequency: CollectionFrequency,
        val locationAccuracy: LocationAccuracy,
        val locationConsent: ConsentStatus
    )

    /**
     * Fine wins when both are granted. Example: Android 11 with fine but no background permission
     * gives FOREGROUND_ONLY and FINE; Android 9 with coarse only gives BACKGROUND and COARSE.
     */
    fun getLocationPermissionData(hasConsent: Boolean): LocationPermissionData {
        val locationAccuracy = when {
            permissionChecker.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationAccuracy.FINE
            permissionChecker.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationAccuracy.COARSE
            else -> LocationAccuracy.NONE
        }
        // Before Android 10 (Q) there is no background permission: a granted location permission
        // holds in the background too.
        val collectionFrequency = when {
            // Without fine or coarse permission there is no collection, whatever the background
            // permission or OS level.
            locationAccuracy == LocationAccuracy.NONE -> CollectionFrequency.NONE
            !buildVersionChecker.isBuildAtLeast(Build.VERSION_CODES.Q) ||
                    permissionChecker.isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> CollectionFrequency.BACKGROUND
            else -> CollectionFrequency.FOREGROUND_ONLY
        }
        /**
         * Consent is only reported here; it never changes frequency or accuracy.
         */
        val locationConsent = if (hasConsent) ConsentStatus.GRANTED else ConsentStatus.DENIED
        return LocationPermissionData(collectionFrequency, locationAccuracy, locationConsent)
    }
}
