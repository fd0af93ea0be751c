/*
 * Drives AppLifecycleObserver under Robolectric to check what happens as the app enters and leaves
 * the foreground: which events are stored, and when foreground location collection starts and
 * stops. Collection is measured by counting log lines from the location fetcher. Each test pins
 * the default time zone to America/New_York and restores it afterwards. switchOn writes the
 * enablement, consent and BAU country preferences and grants permissions. session opens an
 * Activity, backdates the observer's start time and closes the activity, running an empty onLcs
 * block after opening and again after closing.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.location.Location
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import com.galteria.hurricanetracker.lu.daos.AndroidForegroundConfigDao
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.lcsPreferences
import com.galteria.hurricanetracker.lu.onLcs
import com.galteria.hurricanetracker.lu.storedEvents
import com.google.android.gms.location.LocationResult
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AppLifecycleObserverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Saved before any test changes the JVM-wide default, so tearDown can restore it.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
    }

    /**
     * Clears the observer's static isInForeground flag through reflection so the next onStart
     * counts as a new transition; null is the receiver because the field is static.
     */
    private fun leaveForeground() =
        AppLifecycleObserver::class.java.getDeclaredField("isInForeground").apply { isAccessible = true }.setBoolean(null, false)

    private fun switchOn(vararg permissions: String) {
        lcsPreferences().edit().putBoolean("sdk_enabled", true).putBoolean("has_location_collection_consent", true)
            .putStringSet("bau_countries", setOf("US")).commit()
        shadowOf(app).grantPermissions(*permissions)
    }

    private fun events() = storedEvents().map { it.name.name }

    /**
     * Counts the fetcher log lines that start with the prefix, so each request or stop is measured
     * by how many times it was logged.
     */
    private fun fetcherLogs(prefix: String) =
        ShadowLog.getLogsForTag(AndroidLocationFetcherManager.TAG).count { it.msg.startsWith(prefix) }

    private fun session(inForeground: () -> Unit = {}) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        onLcs {}
        inForeground()
        // Moving startTime back by 90,000 ms makes the session look 90 seconds long, which the
        // background event reports as 90 or 91 secondsInForeground.
        AppLifecycleObserver.startTime -= 90_000
        activity.pause().stop()
        // Idles the main looper for a second so the process lifecycle can deliver its delayed stop
        // after the activity stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onLcs {}
    }

    /** Guards onStart/onStop as the process lifecycle drives them: app-open, daily BAU, collection, background event and stopped collection once no longer started. */
    @Test
    fun processSessionsStoreEventsAndRunForegroundCollection() {
        switchOn(ACCESS_FINE_LOCATION)
        // Android creates the manifest's providers before the Application; Robolectric does not.
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()
        session {
            // An onStop on a second observer while the activity is still started adds no event, so
            // the list below still holds only the app-open and BAU events.
            AppLifecycleObserver(app).onStop(ProcessLifecycleOwner.get())
            assertEquals(listOf("APP_DISPLAYED", "BAU_EVENT"), events())
            // Exactly one foreground request has been logged in this session, with the 20 s
            // interval and 5 s fastest interval.
            assertEquals(1, fetcherLogs("requesting foreground locations every 20 s, at most every 5 s"))
            onLcs {
                // Passing one fused location to the fetcher's callback produces the
                // signalsCollected value of 1 asserted below.
                DependencyInjector.androidLocationFetcherManager.locationCallback
                    .onLocationResult(LocationResult.create(listOf(Location("fused"))))
            }
        }
        val metadata = storedEvents().last().eventEntityMetadata!!
        assertEquals("background_event", metadata.subName)
        val payload = JSONObject(metadata.payload!!)
        // The 90 seconds come from the startTime shift; the extra second allows for elapsed clock
        // time.
        assertTrue(payload.getInt("secondsInForeground") in 90..91)
        assertEquals(1, payload.getInt("signalsCollected"))
        assertEquals(1, fetcherLogs("stopping foreground locations"))
        // Background permission granted while open: the receiver started at open still stops at close.
        session { shadowOf(app).grantPermissions(ACCESS_BACKGROUND_LOCATION) }
        // The second session adds another app-open event and a generic event but no second BAU
        // event.
        assertEquals(listOf("APP_DISPLAYED", "BAU_EVENT", "GENERIC_EVENT", "APP_DISPLAYED", "GENERIC_EVENT"), events())
        assertEquals(2, fetcherLogs("stopping foreground locations"))
    }

    /** Guards onStart's conditions: nothing while disabled; collection only with foreground-only permission and config on; one app-open per transition. */
    @Test
    fun onStartStoresAndCollectsOnlyWhenAllowed() {
        val observer = AppLifecycleObserver(app)
        switchOn(ACCESS_FINE_LOCATION)
        // With sdk_enabled off, onStart stores nothing.
        lcsPreferences().edit().putBoolean("sdk_enabled", false).commit()
        observer.onStart(ProcessLifecycleOwner.get())
        onLcs {}
        assertEquals(0, events().size)
        // Each case gives the granted permissions, the foreground config flag and the number of
        // new requests expected: coarse only with the config on requests once, while adding
        // background permission, or turning the config off, requests nothing.
        for ((permissions, enabled, collects) in listOf(
            Triple(arrayOf(ACCESS_COARSE_LOCATION), true, 1),
            Triple(arrayOf(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION), true, 0),
            Triple(arrayOf(ACCESS_FINE_LOCATION), false, 0)
        )) {
            // Clearing the flag and denying every permission first keeps one case's state from
            // leaking into the next.
            leaveForeground()
            shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
            switchOn(*permissions)
            lcsPreferences().edit().putBoolean(AndroidForegroundConfigDao.ENABLED, enabled).commit()
            // Baseline counts, so each case checks only the increase it causes.
            val (opened, requested) = events().count { it == "APP_DISPLAYED" } to fetcherLogs("requesting")
            // Two onStart calls add exactly one app-open event, so the second call within the same
            // foreground stretch stores nothing more.
            repeat(2) { observer.onStart(ProcessLifecycleOwner.get()) }
            onLcs {}
            assertEquals(opened + 1, events().count { it == "APP_DISPLAYED" })
            assertEquals(requested + collects, fetcherLogs("requesting"))
        }
    }
}
