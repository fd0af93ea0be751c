/*
 * Stores one event for each of the first four EventName values, plus four generic events, through
 * AndroidEventEntityGenerator. It then checks that EventDtoGenerator turns each stored row into
 * the matching upload DTO carrying that row's values, and returns null for rows missing data the
 * DTO needs. Reflection over EventEntityMetadata's primary constructor fills every numberOf
 * counter and the two leading time parameters without naming them. The session row is altered
 * before conversion, so its DTO must take those fields from the row.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.Manifest
import android.os.Build
import com.galteria.hurricanetracker.lu.db.entities.BackgroundEvent
import com.galteria.hurricanetracker.lu.db.entities.EventEntity
import com.galteria.hurricanetracker.lu.db.entities.EventEntityMetadata
import com.galteria.hurricanetracker.lu.db.entities.EventName
import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName
import com.galteria.hurricanetracker.lu.db.entities.NetworkRequestEvent
import com.galteria.hurricanetracker.lu.db.entities.NetworkResponseEvent
import com.galteria.hurricanetracker.lu.db.entities.SuspectedVisitNotificationEvent
import com.galteria.hurricanetracker.lu.initialization.AndroidUserIdsDao
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.lcsPreferences
import com.galteria.hurricanetracker.lu.network.dto.AppDisplayedEvent
import com.galteria.hurricanetracker.lu.network.dto.BackgroundEventPayload
import com.galteria.hurricanetracker.lu.network.dto.BauEvent
import com.galteria.hurricanetracker.lu.network.dto.GenericEvent
import com.galteria.hurricanetracker.lu.network.dto.NetworkRequestPayload
import com.galteria.hurricanetracker.lu.network.dto.NetworkResponsePayload
import com.galteria.hurricanetracker.lu.network.dto.SessionStartedEvent
import com.galteria.hurricanetracker.lu.network.dto.SuspectedVisitNotificationPayload
import com.galteria.hurricanetracker.lu.network.dto.TelemetryEvent
import com.galteria.hurricanetracker.lu.onLcs
import com.galteria.hurricanetracker.lu.storedEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone
import kotlin.reflect.full.primaryConstructor

@RunWith(RobolectricTestRunner::class)
class EventDtoGeneratorTest {
    /** Guards the upload DTOs: each stored event name gives its DTO with the row's values, an incomplete row none. */
    @Test
    fun storedRowsGiveTheirDtos() {
        val app = RuntimeEnvironment.getApplication()
        // Coarse permission alone is why the session DTO expects "coarse" accuracy and
        // "foreground_only" frequency.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Every DTO below is expected to carry this provider user id, "p1".
        lcsPreferences().edit().putString(AndroidUserIdsDao.PROVIDER_USER_ID, "p1").commit()
        val generator = AndroidEventEntityGenerator(app)
        val userIds = AndroidUserIdsDao(DependencyInjector.getStorageAccessor())
        val permissions = LocationPermissionDataGenerator(AndroidPermissionChecker(app), AndroidBuildVersionChecker())
        val constructor = EventEntityMetadata::class.primaryConstructor!!
        val params = constructor.parameters.withIndex()
        // Maps each numberOf parameter to its own constructor index, so every counter holds a
        // distinct value.
        val counters = params.filter { it.value.name!!.startsWith("numberOf") }.associate { (i, p) -> p to i }
        // The first two constructor parameters get 1000 and 2000; the telemetry check reads them
        // back as its start and end timestamps.
        val times = params.take(2).associate { (i, p) -> p to 1000L * (i + 1) }
        val genericEvents = listOf(
            NetworkRequestEvent("login", 7, 0, true), NetworkResponseEvent("data", 8, 34, false, true),
            SuspectedVisitNotificationEvent(SuspectedVisitNotificationPayload()), BackgroundEvent(90, 3)
        )
        onLcs {
            // take(4) depends on the enum order; the rows come back as app-open, BAU, session
            // started and telemetry, which is how they are indexed below.
            for (name in EventName.values().take(4)) {
                // Only the telemetry event gets metadata; callBy leaves every parameter not in the
                // map at its default.
                val metadata = constructor.callBy(counters + times).takeIf { name == EventName.TELEMETRY_EVENT }
                generator.generateAndStoreEventEntity(name, "US", permissions, true, userIds, metadata)
            }
            for (event in genericEvents) {
                // Finds the sub name whose normalizedName equals the event's subName(); single
                // fails if there is no match or more than one.
                val subName = GenericEventSubName.values().single { it.normalizedName == event.subName() }
                generator.createAndStoreGenericEvent(userIds, subName, event)
            }
        }
        val rows = storedEvents()
        // Copies the session row with non-default values in four fields, so the DTO check proves
        // each of them comes from the row.
        val session = rows[2].copy(exactAlarmSchedulePermissionGranted = true, ignoreBatteryOptimization = true,
            isConnectedToPowerSource = true, appStandbyBucket = 7)
        // The !! makes the test fail if any complete row yields no DTO.
        val dtos = (rows.take(2) + session + rows.drop(3)).map { EventDtoGenerator.generateEventDto(it)!! }
        val sdk = Build.VERSION.SDK_INT.toString()

        with(rows[0]) { assertEquals(AppDisplayedEvent(timestamp, timezone, runningVersion, appVersion, sdk, sessionId, "p1"), dtos[0]) }
        with(rows[1]) { assertEquals(BauEvent("US", timestamp, timezone, runningVersion, appVersion, sdk, sessionId, "p1"), dtos[1]) }
        val memory = DependencyInjector.memoryStoredData
        with(session) {
            // The time zone, running version, app version and session id are expected from the JVM
            // default and memoryStoredData; the remaining fields are expected from the row.
            assertEquals(
                SessionStartedEvent(
                    countryCode = "US", appStandbyBucket = 7, exactAlarmSchedulePermissionGranted = true,
                    highSamplingRateSensorsPermissionGranted = highSamplingRateSensorsPermissionGranted,
                    ignoreBatteryOptimization = true, isConnectedToWifi = isConnectedToWifi,
                    isConnectedToPowerSource = true, currentCollectionFrequency = "foreground_only",
                    currentCollectionAccuracy = "coarse", currentLocationConsent = "granted", timestamp = timestamp,
                    timezone = TimeZone.getDefault().id, runningVersion = memory.runningVersion,
                    appVersion = memory.versionName, osVersion = sdk, sessionId = memory.sessionId, puid = "p1"
                ),
                dtos[2]
            )
        }
        val telemetry = dtos[3] as TelemetryEvent
        assertEquals(listOf(1000L, 2000L, rows[3].timestamp, "p1"),
            telemetry.run { listOf(startTimestamp, endTimestamp, timestamp, puid) })
        // integerStats is keyed by counter name, so each counter must hold its constructor index.
        assertEquals(counters.mapKeys { it.key.name }, telemetry.integerStats)

        val generic = dtos.drop(4).map { it as GenericEvent }
        assertEquals(genericEvents.map { it.subName() }, generic.map { it.subName })
        assertEquals(
            listOf(NetworkRequestPayload("login", 7, 0, true), NetworkResponsePayload("data", 8, 34, false, true),
                SuspectedVisitNotificationPayload(), BackgroundEventPayload(90, 3)),
            generic.map { it.payload }
        )
        assertEquals(listOf(rows[4].timestamp, "p1", sdk), generic[0].run { listOf(timestamp, puid, osVersion) })

        // Copies a row with its metadata changed or removed by the lambda; the row must already
        // have metadata.
        fun EventEntity.with(change: EventEntityMetadata.() -> EventEntityMetadata?) =
            copy(eventEntityMetadata = eventEntityMetadata!!.change())
        // Each of these rows lacks something its DTO needs: telemetry without metadata, start time
        // or end time; a generic event without metadata, payload or sub name; or a network request
        // whose payload is an empty JSON object. Every one of them gives null.
        listOf(
            rows[3].with { null }, rows[3].with { copy(startTime = null) }, rows[3].with { copy(endTime = null) },
            rows[4].with { null }, rows[4].with { copy(payload = null) }, rows[4].with { copy(subName = null) },
            rows[4].with { copy(payload = "{}") }
        ).forEach { assertNull(EventDtoGenerator.generateEventDto(it)) }
    }
}
