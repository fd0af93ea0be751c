/*
 * Robolectric tests for UserActivityManager and UserActivityBroadcastReceiver. Results are
 * serialized into intents as Play services would send them and broadcast to the receiver. The main
 * looper and the lcs thread are then drained, so the stored rows and telemetry counters can be
 * read back. setUp pins the time zone and writes the throttling config the redundancy tests depend
 * on. Where a test asks for it, RecordingActivityRecognition replaces
 * ActivityRecognition.getClient, so registrations are recorded instead of sent.
 */
package com.galteria.hurricanetracker.lu.activity

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.galteria.hurricanetracker.lu.daos.AndroidTelemetryDao
import com.galteria.hurricanetracker.lu.daos.AndroidUserActivityConfigDao
import com.galteria.hurricanetracker.lu.daos.AndroidUserActivityConfigDao.Companion.USER_ACTIVITY_CONFIG
import com.galteria.hurricanetracker.lu.db.entities.UserActivityEntity
import com.galteria.hurricanetracker.lu.helpers.AndroidBuildVersionChecker
import com.galteria.hurricanetracker.lu.helpers.AndroidDateUtils
import com.galteria.hurricanetracker.lu.helpers.AndroidPermissionChecker
import com.galteria.hurricanetracker.lu.helpers.BuildVersionChecker
import com.galteria.hurricanetracker.lu.initialization.AndroidUserIdsDao
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.lcsPreferences
import com.galteria.hurricanetracker.lu.network.dto.SamplesThrottling
import com.galteria.hurricanetracker.lu.network.dto.TransitionsThrottling
import com.galteria.hurricanetracker.lu.network.dto.UserActivityConfig
import com.galteria.hurricanetracker.lu.onLcs
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransition.ACTIVITY_TRANSITION_ENTER
import com.google.android.gms.location.ActivityTransition.ACTIVITY_TRANSITION_EXIT
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.DetectedActivity.STILL
import com.google.android.gms.location.DetectedActivity.WALKING
import com.google.android.gms.tasks.Tasks
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class UserActivityManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()
    /**
     * A getter, so each read builds a new AndroidTelemetryDao over the current storage accessor.
     */
    private val telemetry get() = AndroidTelemetryDao(DependencyInjector.getStorageAccessor())
    /**
     * Queries again on every access, running on the lcs thread; the tests read it once, after
     * their last send.
     */
    private val rows get() = onLcs { DependencyInjector.dbProvider.db.userActivityDao().getAll() }

    @Before
    fun setUp() {
        // The expected rows carry America/New_York, so the zone is pinned for every test and
        // restored in tearDown.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // Waits until everything the app's start queued on the lcs thread has run, and only then
        // writes the test's config.
        onLcs {}
        // These throttling values decide which samples and transitions the two redundancy tests
        // expect to be kept.
        storeConfig(UserActivityConfig(samplesThrottling = SamplesThrottling(50, 300, 2), transitionsThrottling = TransitionsThrottling(60)))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
    }

    private fun storeConfig(config: UserActivityConfig) = lcsPreferences().edit().putString(
        USER_ACTIVITY_CONFIG, Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserActivityConfig::class.java).toJson(config)
    ).commit()

    private fun enableAll() {
        lcsPreferences().edit().putBoolean("sdk_enabled", true).putBoolean("has_location_collection_consent", true)
            .putStringSet("bau_countries", setOf("US")).commit()
        // This replaces setUp's throttling config with a default UserActivityConfig that only sets
        // enabled.
        storeConfig(UserActivityConfig(enabled = true))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
    }

    /**
     * build is a parameter, so a test can pass a checker that fails every version check.
     */
    private fun manager(build: BuildVersionChecker = AndroidBuildVersionChecker()) = UserActivityManager(
        AndroidPermissionChecker(app), build, AndroidUserActivityConfigDao(DependencyInjector.getStorageAccessor()),
        telemetry, AndroidDateUtils(), DependencyInjector.dbProvider
    )

    /** Runs the lcs thread, Play services' handler thread and then the main looper until idle. */
    private fun settle() {
        onLcs {}
        ShadowLooper.getAllLoopers().filter { it.thread.name == "GoogleApiHandler" }.forEach { shadowOf(it).idle() }
        // Play services' task listeners run on the main looper by default, so it is idled last.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Matches a log message prefix among everything logged under UserActivityManager.TAG.
     */
    private fun logged(start: String) = ShadowLog.getLogsForTag(UserActivityManager.TAG).any { it.msg.startsWith(start) }

    private fun send(intent: Intent) {
        // setClass makes the broadcast explicit for UserActivityBroadcastReceiver. onReceive runs
        // when the main looper is idled, and onLcs {} then waits for anything queued on the lcs
        // thread before the caller reads rows.
        app.sendBroadcast(intent.setClass(app, UserActivityBroadcastReceiver::class.java))
        ShadowLooper.idleMainLooper()
        onLcs {}
    }

    /**
     * time is the sample's own timestamp, which the stored row keeps unchanged, as the expected
     * row at before - 60 000 shows.
     */
    private fun samples(time: Long, vararg activities: DetectedActivity) =
        intent(ActivityRecognitionResult(activities.toList(), time, SystemClock.elapsedRealtime()), "ACTIVITY_RESULT")

    private fun transitions(vararg events: ActivityTransitionEvent) = intent(ActivityTransitionResult(events.toList()), "ACTIVITY_TRANSITION_RESULT")

    /** The intent as Play services fills it. */
    private fun intent(result: SafeParcelable, extra: String) = Intent().also {
        SafeParcelableSerializer.serializeToIntentExtra(result, it, "com.google.android.location.internal.EXTRA_$extra")
    }

    /** A transition [ms] milliseconds before now on the elapsed-realtime clock. */
    private fun transition(type: Int, transition: Int, ms: Long) =
        ActivityTransitionEvent(type, transition, (SystemClock.elapsedRealtime() - ms) * 1_000_000)

    /** start() asks Play services for both updates only when allowed; the app's own start is not. */
    @Test
    fun startRequestsUpdatesOnlyWhenAllowed() {
        // The app's own start ran with nothing enabled, so its refusal is logged and no
        // registration is attempted.
        settle()
        assertTrue(logged("isAllowed == false"))
        assertFalse(logged("ActivityUpdates - ") || logged("ActivityTransitionUpdates - "))

        enableAll()
        // Without RecordingActivityRecognition, both registrations are expected to fail and to be
        // logged as failures.
        onLcs { manager().start(app) }
        settle()
        assertTrue(logged("ActivityUpdates - Failed to register"))
        assertTrue(logged("ActivityTransitionUpdates - Failed to register"))
    }

    /** unregisterAllUpdates removes both registrations, under the PendingIntent that start() registered. */
    @Test
    @Config(shadows = [RecordingActivityRecognition::class])
    fun unregisterRemovesBothRegistrations() {
        enableAll()
        // calls is a static list shared by every test, so it is emptied before anything is
        // recorded.
        RecordingActivityRecognition.calls.clear()
        val manager = manager()
        onLcs { manager.start(app) }
        // The first two recorded calls are left out of the comparison. The request for sampled
        // updates must come before the request for transitions.
        assertEquals(listOf("requestActivityUpdates", "requestActivityTransitionUpdates"), RecordingActivityRecognition.calls.drop(2).map { it.first })
        RecordingActivityRecognition.calls.clear()
        onLcs { manager.unregisterAllUpdates(app) }
        assertEquals(listOf("removeActivityUpdates", "removeActivityTransitionUpdates"), RecordingActivityRecognition.calls.map { it.first })
        // Both removals must carry one and the same PendingIntent.
        assertEquals(1, RecordingActivityRecognition.calls.map { it.second }.distinct().size)
    }

    /** isAllowed needs background SDK state, enabled config, Android Q+ and ACTIVITY_RECOGNITION. */
    @Test
    fun isAllowedNeedsEveryCondition() {
        enableAll()
        assertTrue(manager().isAllowed())
        // A checker answering false for every version makes isAllowed see a system below Android
        // Q.
        assertFalse(manager(object : BuildVersionChecker {
            override fun isBuildAtLeast(version: Int) = false
        }).isAllowed())
        // Each condition is broken alone and restored before the next one, so each assertFalse
        // proves that one condition is required.
        shadowOf(app).denyPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        assertFalse(manager().isAllowed())
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        storeConfig(UserActivityConfig(enabled = false))
        assertFalse(manager().isAllowed())
        storeConfig(UserActivityConfig(enabled = true))
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertFalse(manager().isAllowed())
    }

    /** Received samples and transitions become full rows, fill missing PUIDs and raise their own counters. */
    @Test
    fun receivedResultsAreStoredAndCounted() {
        val before = System.currentTimeMillis()
        send(samples(before - 60_000, DetectedActivity(STILL, 90)))
        // The provider user ID exists only from the second send on, yet both expected rows hold
        // puid. The sample row stored without it must therefore have been filled in later.
        lcsPreferences().edit().putString(AndroidUserIdsDao.PROVIDER_USER_ID, "puid").commit()
        send(transitions(transition(STILL, ACTIVITY_TRANSITION_ENTER, 60_000)))
        val after = System.currentTimeMillis()

        val stored = rows
        assertTrue(stored.all { it.locallyReceivedTimestamp in before..after })
        // The transition's time comes from elapsed realtime 60 000 ms back, so it is only
        // range-checked and then copied into its expected row. locallyReceivedTimestamp is zeroed
        // for the same reason.
        assertTrue(stored[1].timestamp in before - 60_000..after - 60_000)
        val data = DependencyInjector.memoryStoredData
        fun row(time: Long, confidence: Int?, transition: UserActivityTransitionType?) = UserActivityEntity(
            time, "America/New_York", 0, UserActivityType.STILL, true, confidence, transition, data.sessionId,
            Build.VERSION.RELEASE, data.runningVersion, "${data.versionName}+${data.versionCode}", "puid"
        )
        assertEquals(
            listOf(row(before - 60_000, 90, null), row(stored[1].timestamp, null, UserActivityTransitionType.ACTIVITY_TRANSITION_ENTER)),
            stored.map { it.copy(locallyReceivedTimestamp = 0) }
        )
        assertEquals(1, telemetry.getNumberOfReceivedUserActivitySamples())
        assertEquals(1, telemetry.getNumberOfReceivedUserActivityTransitions())
    }

    /** Samples below the stored confidence or repeating the last one within the stored gaps are dropped. */
    @Test
    fun redundantSamplesAreDropped() {
        val t = System.currentTimeMillis() - 3_600_000
        // With the setUp config: WALKING 49 falls under the confidence floor that 50 meets, and
        // the WALKING at 120 000 ms is dropped. At 240 000 ms the STILL repeats the stored STILL
        // and is dropped, while the WALKING is kept. WALKING at 540 000 ms is exactly 300 000 ms
        // after the stored WALKING and is dropped; one millisecond later it is kept.
        send(samples(t, DetectedActivity(STILL, 80), DetectedActivity(WALKING, 49)))
        send(samples(t + 120_000, DetectedActivity(WALKING, 50)))
        send(samples(t + 240_000, DetectedActivity(STILL, 80), DetectedActivity(WALKING, 50)))
        send(samples(t + 540_000, DetectedActivity(WALKING, 50)))
        send(samples(t + 540_001, DetectedActivity(WALKING, 50)))

        assertEquals(
            listOf(Triple(UserActivityType.STILL, 80, 0L), Triple(UserActivityType.WALKING, 50, 240_000L), Triple(UserActivityType.WALKING, 50, 540_001L)),
            rows.map { Triple(it.activityType, it.confidence, it.timestamp - t) }
        )
        // The counter is expected at 3 after five sends, so the dropped samples are not counted.
        assertEquals(3, telemetry.getNumberOfReceivedUserActivitySamples())
    }

    /** A transition equal to the last stored one is dropped unless later than the stored gap. */
    @Test
    fun redundantTransitionsAreDropped() {
        // transition() takes milliseconds before now, and the event takes elapsed-realtime
        // nanoseconds, hence the factor of 1 000 000. Expected rows: ENTER at 600 s, EXIT at 590
        // s, and one later EXIT. The ENTER at 570 s comes 30 s after an equal ENTER, within the
        // stored 60 s, so it yields no row.
        send(transitions(transition(STILL, ACTIVITY_TRANSITION_ENTER, 600_000)))
        send(transitions(transition(STILL, ACTIVITY_TRANSITION_EXIT, 590_000), transition(STILL, ACTIVITY_TRANSITION_ENTER, 570_000)))
        send(transitions(transition(STILL, ACTIVITY_TRANSITION_EXIT, 560_000)))
        send(transitions(transition(STILL, ACTIVITY_TRANSITION_EXIT, 500_000)))

        assertEquals(
            listOf(true to ACTIVITY_TRANSITION_ENTER, false to ACTIVITY_TRANSITION_EXIT, false to ACTIVITY_TRANSITION_EXIT),
            rows.map { it.stationary to it.transitionType?.getIntValue() }
        )
        // Only the kept transitions are counted, so the counter is expected at 3, not 5.
        assertEquals(3, telemetry.getNumberOfReceivedUserActivityTransitions())
    }
}

/** Play services' activity recognition client, recording what the SDK asks of it. */
@Implements(ActivityRecognition::class)
class RecordingActivityRecognition {
    companion object {
        val calls = mutableListOf<Pair<String, PendingIntent>>()

        /**
         * Returns a dynamic proxy in which every client method records its name and its single
         * PendingIntent argument. A call without exactly one PendingIntent argument makes single()
         * throw.
         */
        @JvmStatic
        @Implementation
        fun getClient(context: Context): ActivityRecognitionClient = Proxy.newProxyInstance(
            ActivityRecognitionClient::class.java.classLoader, arrayOf(ActivityRecognitionClient::class.java)
        ) { _, method, args ->
            calls += method.name to args.filterIsInstance<PendingIntent>().single()
            // An already completed successful task, so callers' success listeners run.
            Tasks.forResult<Void>(null)
        } as ActivityRecognitionClient
    }
}
