/*
 * Checks the SDK state that getSdkState reports from three stored preferences, the location
 * permissions and the default time zone. state() writes the enabled flag, consent and country
 * list, commits, and then asks the helper; each case changes one input from the enabled,
 * consented, listed default. With the zone set to New York, the default list with "us" counts as
 * listed and a list of only "IL" does not, so a lowercase code still matches.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import com.galteria.hurricanetracker.lu.helpers.SdkStateHelper.SdkStateEnum.SDK_DISABLED
import com.galteria.hurricanetracker.lu.helpers.SdkStateHelper.SdkStateEnum.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_BACKGROUND
import com.galteria.hurricanetracker.lu.helpers.SdkStateHelper.SdkStateEnum.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.lcsPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SdkStateHelperTest {
    private val app = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * The default zone is JVM-wide, so it is saved here and restored after each test, otherwise
     * later tests would run in New York time.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
    }

    private fun state(enabled: Boolean = true, consent: Boolean = true, countries: Set<String> = setOf("IL", "us")) =
        lcsPreferences().edit().putBoolean("sdk_enabled", enabled).putBoolean("has_location_collection_consent", consent)
            .putStringSet("bau_countries", countries).commit()
            .let { DependencyInjector.enableDisableLocationCollectionHelper.getSdkState() }

    /** Guards the SDK state: disabled unless enabled, in a listed country and consented; then the permission picks background or foreground. */
    @Test
    fun stateNeedsEnabledListedCountryAndConsentThenFollowsPermission() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // Enabled, consented and listed still give disabled while no location permission is held.
        assertEquals(SDK_DISABLED, state())
        app.grantPermissions(ACCESS_FINE_LOCATION)
        assertEquals(SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND, state())
        assertEquals(listOf(SDK_DISABLED, SDK_DISABLED, SDK_DISABLED),
            listOf(state(enabled = false), state(consent = false), state(countries = setOf("IL"))))
        app.grantPermissions(ACCESS_BACKGROUND_LOCATION)
        // Adding background permission on top of fine moves the state from foreground to
        // background collection.
        assertEquals(SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_BACKGROUND, state())
    }
}
