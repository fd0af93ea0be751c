/*
 * Checks how AndroidEventEntityGenerator builds and stores event rows: telemetry counters copied
 * into metadata and then reset, generic events serialized as JSON, the filtering allow lists
 * deciding which events are stored, and a later provider user id back-filling earlier rows. setUp
 * creates a fresh generator, user id dao and filtering config over the injected storage before
 * each test. The store helpers run the generator inside onLcs and return whether it stored the
 * event; storedEvents reads back what reached the database.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import com.galteria.hurricanetracker.lu.daos.AndroidFilteringConfigDao
import com.galteria.hurricanetracker.lu.daos.AndroidTelemetryDao
import com.galteria.hurricanetracker.lu.db.entities.EventEntity
import com.galteria.hurricanetracker.lu.db.entities.EventEntityMetadata
import com.galteria.hurricanetracker.lu.db.entities.EventName
import com.galteria.hurricanetracker.lu.db.entities.EventName.APP_DISPLAYED
import com.galteria.hurricanetracker.lu.db.entities.EventName.BAU_EVENT
import com.galteria.hurricanetracker.lu.db.entities.EventName.GENERIC_EVENT
import com.galteria.hurricanetracker.lu.db.entities.EventName.TELEMETRY_EVENT
import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName
import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName.BACKGROUND_EVENT
import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName.NETWORK_REQUEST_EVENT
import com.galteria.hurricanetracker.lu.db.entities.NetworkRequestEvent
import com.galteria.hurricanetracker.lu.initialization.AndroidUserIdsDao
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.lcsPreferences
import com.galteria.hurricanetracker.lu.onLcs
import com.galteria.hurricanetracker.lu.storedEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor

@RunWith(RobolectricTestRunner::class)
class EventEntityGeneratorTest {
    private lateinit var app: Application
    /**
     * A getter, so each use fetches the injected storage accessor again.
     */
    private val storage get() = DependencyInjector.getStorageAccessor()
    private lateinit var generator: AndroidEventEntityGenerator
    private lateinit var userIds: AndroidUserIdsDao
    private lateinit var filtering: AndroidFilteringConfigDao

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        generator = AndroidEventEntityGenerator(app)
        userIds = AndroidUserIdsDao(storage)
        filtering = AndroidFilteringConfigDao(storage)
    }

    /** Guards the telemetry event: it carries every counter and clears them only once stored. */
    @Test
    fun telemetryEventCarriesTheCountersAndClearsThemOnlyWhenStored() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        val dao = AndroidTelemetryDao(storage)
        // In the order of EventEntityMetadata's counters.
        val setters = listOf(
            dao::setNumberOfHalcs, dao::setNumberOfLoginWorkerWakeUps, dao::setNumberOfDataUploadWorkerWakeUps,
            dao::setNumberOfWifiWorkerWakeUps, dao::setNumberOfStopHALCWorkerWakeUps,
            dao::setNumberOfOneTimeLocationWorkerWakeUps, dao::setNumberOfLowMemoryIncidents,
            dao::setNumberOfDeletedLocations, dao::setNumberOfDeletedEvents, dao::setNumberOfDeletedUserActivities,
            dao::setNumberOfReceivedUserActivityTransitions, dao::setNumberOfReceivedUserActivitySamples,
            dao::setNumberOfReportedSuspectedVisits, dao::setNumberOfReportedLocationSignals,
            dao::setNumberOfReceivedLocations, dao::setNumberOfFailedLoginAttempts, dao::setNumberOfFailedDataAttempts,
            dao::setNumberOfNewWifiScanResults, dao::setNumberOfStartWifiScans,
            dao::setNumberOfStartedForegroundService, dao::setNumberOfForegroundServiceStoppedViaNotification
        )
        dao.setStartTime(1234L)
        // Counter i receives i + 1, so a counter copied into the wrong metadata field breaks the
        // ordered comparison below.
        setters.forEachIndexed { i, set -> set(i + 1) }
        fun storeTelemetry() = onLcs { generator.createAndStoreTelemetryEventEntity(dao, "US", userIds) }
        // Reads the metadata's numberOf values in constructor order, which matches the setter
        // list.
        fun EventEntity.counters() = EventEntityMetadata::class.primaryConstructor!!.parameters
            .filter { it.name!!.startsWith("numberOf") }
            .map { p -> EventEntityMetadata::class.memberProperties.single { it.name == p.name }.get(eventEntityMetadata!!) }

        // A background allow list that names only GENERIC_EVENT keeps telemetry from being stored,
        // so the call returns false.
        filtering.allowedBackgroundEvents = setOf(GENERIC_EVENT.normalizedName)
        assertFalse(storeTelemetry())
        // A null list allows every event.
        filtering.allowedBackgroundEvents = null
        assertTrue(storeTelemetry())
        // The second stored telemetry event records the counters as the first one left them after
        // resetting, so all of its counters are 0.
        assertTrue(storeTelemetry())

        // There are only two rows: the filtered call stored nothing, and because the first stored
        // row still holds 1 to 21, it left the counters untouched.
        val (first, second) = storedEvents().also { assertEquals(2, it.size) }
        assertEquals(setters.indices.map { it + 1 }, first.counters())
        assertEquals(setters.map { 0 }, second.counters())
        assertEquals(1234L, first.eventEntityMetadata!!.startTime)
        // The second event's start time is no earlier than the first event's end time.
        assertTrue(second.eventEntityMetadata!!.startTime!! >= first.eventEntityMetadata!!.endTime!!)
        // Granted fine and background permissions appear as accuracy "fine" and frequency
        // "background".
        assertEquals(
            listOf(TELEMETRY_EVENT, "US", "fine", "background", "denied"),
            first.run { listOf(name, countryCode, currentCollectionAccuracy, currentCollectionFrequency, currentLocationConsent) }
        )
    }

    /** Guards generic events: stored as GENERIC_EVENT with sub name and JSON payload. */
    @Test
    fun genericEventIsStoredWithItsSubNameAndJsonPayload() {
        // A network request sent under the BACKGROUND_EVENT sub name is not stored, so the next
        // call's row is the only one.
        assertFalse(storeRequest(BACKGROUND_EVENT))
        // A requestSize of 0 still appears in the payload below, so zero values are not dropped
        // from the JSON.
        assertTrue(storeRequest(requestSize = 0))
        val row = storedEvents().single()
        assertEquals(GENERIC_EVENT, row.name)
        // The payload lists the request's fields followed by its name; every other metadata field
        // stays at its default.
        assertEquals(
            EventEntityMetadata(
                subName = NETWORK_REQUEST_EVENT.normalizedName,
                payload = """{"type":"login","identifier":7,"requestSize":0,"isConnectedToWifi":true,"name":"network_request_event"}"""
            ),
            row.eventEntityMetadata
        )
    }

    /** Guards the allow lists: null allows all, else the background list allows only its names. */
    @Test
    fun backgroundAllowListFiltersEvents() {
        // Stores a BAU event, an app-open event and a network request, and returns each store's
        // result in that order.
        fun storeThree() = listOf(store(BAU_EVENT), store(APP_DISPLAYED), storeRequest())

        assertEquals(listOf(true, true, true), storeThree())
        // With the foreground list emptied and the background list naming BAU and the network
        // request, only BAU is stored; the request is refused because GENERIC_EVENT is not listed.
        filtering.allowedForegroundEvents = emptySet()
        filtering.allowedBackgroundEvents = setOf(BAU_EVENT.normalizedName, NETWORK_REQUEST_EVENT.normalizedName)
        assertEquals(listOf(true, false, false), storeThree())
        // GENERIC_EVENT alone also refuses the request; as the next case shows, the event name and
        // the sub name must both be listed.
        filtering.allowedBackgroundEvents = setOf(GENERIC_EVENT.normalizedName)
        assertEquals(listOf(false, false, false), storeThree())
        filtering.allowedBackgroundEvents = setOf(GENERIC_EVENT.normalizedName, NETWORK_REQUEST_EVENT.normalizedName)
        assertEquals(listOf(false, false, true), storeThree())

        // Lists the five rows stored across the four rounds, in order.
        assertEquals(listOf(BAU_EVENT, APP_DISPLAYED, GENERIC_EVENT, BAU_EVENT, GENERIC_EVENT), storedEvents().map { it.name })
    }

    /** Guards the PUID update: a stored provider user id fills earlier rows stored without one. */
    @Test
    fun storedProviderUserIdFillsEarlierRowsWithoutOne() {
        // This first row is stored before any provider user id exists.
        assertTrue(store(APP_DISPLAYED))
        for (puid in listOf("p1", "p2")) {
            lcsPreferences().edit().putString(AndroidUserIdsDao.PROVIDER_USER_ID, puid).commit()
            assertTrue(store(APP_DISPLAYED))
        }
        // The first row took p1 when the next event was stored and kept it when p2 arrived, so
        // only missing PUIDs are filled.
        assertEquals(listOf("p1", "p1", "p2"), storedEvents().map { it.puid })
    }

    private fun store(name: EventName) = onLcs {
        val permissions = LocationPermissionDataGenerator(AndroidPermissionChecker(app), AndroidBuildVersionChecker())
        generator.generateAndStoreEventEntity(name, "US", permissions, false, userIds)
    }

    private fun storeRequest(subName: GenericEventSubName = NETWORK_REQUEST_EVENT, requestSize: Int = 10) =
        onLcs { generator.createAndStoreGenericEvent(userIds, subName, NetworkRequestEvent("login", 7, requestSize, true)) }
}
