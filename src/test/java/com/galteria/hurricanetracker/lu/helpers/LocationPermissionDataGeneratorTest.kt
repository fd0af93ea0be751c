/*
 * Checks how LocationPermissionDataGenerator turns granted permissions, the Android version and
 * the consent flag into the accuracy, frequency and consent names that events carry. Permissions
 * are granted or denied one at a time on a Robolectric application, and the three names are read
 * after each change.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationPermissionDataGeneratorTest {
    /** Guards the permission state every event carries: accuracy, collection frequency and consent. */
    @Test
    fun permissionsGiveAccuracyFrequencyAndConsent() {
        val app = RuntimeEnvironment.getApplication()
        // Answers true only for versions up to P, so the generator sees a Pie device, where
        // background access needs no separate permission.
        val onPie = object : BuildVersionChecker {
            override fun isBuildAtLeast(version: Int) = version <= Build.VERSION_CODES.P
        }
        fun data(consent: Boolean, versions: BuildVersionChecker = AndroidBuildVersionChecker()) =
            LocationPermissionDataGenerator(AndroidPermissionChecker(app), versions).getLocationPermissionData(consent)
                .run { "${locationAccuracy.normalizedName} ${collectionFrequency.normalizedName} ${locationConsent.normalizedName}" }

        assertEquals("none none denied", data(false))
        shadowOf(app).grantPermissions(ACCESS_BACKGROUND_LOCATION)
        // Background permission without coarse or fine still gives no accuracy and no frequency.
        assertEquals("none none granted", data(true))
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION)
        assertEquals("coarse background granted", data(true))
        shadowOf(app).denyPermissions(ACCESS_BACKGROUND_LOCATION)
        assertEquals("coarse foreground_only granted", data(true))
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // Consent only mirrors the flag passed in, whatever the permissions, so fine access with
        // false still reads denied.
        assertEquals("fine foreground_only denied", data(false))
        // On Pie the same fine-only grant counts as background.
        assertEquals("fine background denied", data(false, onPie))
    }
}
