/*
 * Builds EventEntity rows that capture the device and app state and inserts them through the event
 * DAO. Both public create methods check their input and build an EventEntityMetadata: the
 * telemetry counters in one case, or a generic event's JSON payload and sub-name in the other.
 * Each then calls generateAndStoreEventEntity, which takes a snapshot of the standby bucket,
 * permissions, battery optimization, Wi-Fi, power, time zone, location settings and version data.
 * Every path first matches an event name against the foreground or background allow-list from
 * FilteringConfigDao, so a disallowed name returns false and nothing is written. The Boolean
 * result is true only when the insert reports no negative row id.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.Manifest
import android.os.Build

import com.galteria.hurricanetracker.lu.ConnectivityWrapper
import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.country_code.AndroidTimeZoneCountryCodeFetcher
import com.galteria.hurricanetracker.lu.daos.FilteringConfigDao
import com.galteria.hurricanetracker.lu.daos.TelemetryDao
import com.galteria.hurricanetracker.lu.db.DbProvider
import com.galteria.hurricanetracker.lu.db.entities.BaseGenericEvent
import com.galteria.hurricanetracker.lu.db.entities.EventEntity
import com.galteria.hurricanetracker.lu.db.entities.EventEntityMetadata
import com.galteria.hurricanetracker.lu.db.entities.EventName
import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.initialization.LocationConsentDao
import com.galteria.hurricanetracker.lu.initialization.UserIdsDao

import java.util.TimeZone

/**
 * Subclasses can reach dbProvider, which is protected; the other collaborators are private and are
 * only read while an event is being built.
 */
abstract class EventEntityGenerator(
    protected val dbProvider: DbProvider,
    private val filteringConfigDao: FilteringConfigDao,
    private val permissionChecker: PermissionChecker,
    private val appStandbyBucketHelper: AppStandbyBucketHelper,
    private val appIgnoresBatteryOptimization: AppIgnoresBatteryOptimization,
    private val connectivityWrapper: ConnectivityWrapper,
    private val checkDevicePowerStatus: CheckDevicePowerStatus,
    private val buildVersionChecker: BuildVersionChecker,
    private val locationConsentDao: LocationConsentDao,
) {

    /**
     * This method stores an event of type TELEMETRY_EVENT in the eventEntity table.
     */
    fun createAndStoreTelemetryEventEntity(
        telemetryDao: TelemetryDao, countryCode: String, userIdsDao: UserIdsDao
    ): Boolean {
        // generateAndStoreEventEntity repeats this same check, but returning here also skips
        // reading every telemetry counter and skips clearAll.
        if (!isStoringEventAllowed(EventName.TELEMETRY_EVENT)) {
            Logger.debug(
                TAG,
                "createAndStoreTelemetryEventEntity | Event named: '${EventName.TELEMETRY_EVENT}' is not allowed to be stored. Skipped."
            )
            return false
        }
        val eventName = EventName.TELEMETRY_EVENT
        val locationPermissionDataGenerator = LocationPermissionDataGenerator(
            permissionChecker, buildVersionChecker
        )
        val hasLocationConsent = locationConsentDao.hasLocationCollectionConsent
        // endTime is taken now, so the event covers the window from the stored start time up to
        // this call.
        val telemetryMetadata = EventEntityMetadata(
            startTime = telemetryDao.getStartTime(),
            endTime = System.currentTimeMillis(),
            numberOfHALCs = telemetryDao.getNumberOfHalcs(),
            numberOfLoginWorkerWakeUps = telemetryDao.getNumberOfLoginWorkerWakeUps(),
            numberOfDataUploadWorkerWakeUps = telemetryDao.getNumberOfDataUploadWorkerWakeUps(),
            numberOfWifiWorkerWakeUps = telemetryDao.getNumberOfWifiWorkerWakeUps(),
            numberOfStopHALCWorkerWakeUps = telemetryDao.getNumberOfStopHALCWorkerWakeUps(),
            numberOfOneTimeLocationWorkerWakeUps = telemetryDao.getNumberOfOneTimeLocationWorkerWakeUps(),
            numberOfLowMemoryIncidents = telemetryDao.getNumberOfLowMemoryIncidents(),
            numberOfDeletedLocations = telemetryDao.getNumberOfDeletedLocations(),
            numberOfDeletedEvents = telemetryDao.getNumberOfDeletedEvents(),
            numberOfDeletedUserActivities = telemetryDao.getNumberOfDeletedUserActivities(),
            numberOfReceivedUserActivitySamples = telemetryDao.getNumberOfReceivedUserActivitySamples(),
            numberOfReceivedUserActivityTransitions = telemetryDao.getNumberOfReceivedUserActivityTransitions(),
            numberOfReportedSuspectedVisits = telemetryDao.getNumberOfReportedSuspectedVisits(),
            numberOfReportedLocationSignals = telemetryDao.getNumberOfReportedLocationSignals(),
            numberOfReceivedLocations = telemetryDao.getNumberOfReceivedLocations(),
            numberOfFailedLoginAttempts = telemetryDao.getNumberOfFailedLoginAttempts(),
            numberOfFailedDataAttempts = telemetryDao.getNumberOfFailedDataAttempts(),
            numberOfNewScans = telemetryDao.getNumberOfNewWifiScanResults(),
            numberOfStartWifiScanning = telemetryDao.getNumberOfStartWifiScans(),
            numberOfStartedForegroundService = telemetryDao.getNumberOfStartedForegroundService(),
            numberOfForegroundServiceStoppedViaNotification = telemetryDao.getNumberOfForegroundServiceStoppedViaNotification()
        )
        val storeEventResult = generateAndStoreEventEntity(
            eventName = eventName,
            countryCode = countryCode,
            locationPermissionDataGenerator = locationPermissionDataGenerator,
            hasLocationConsent = hasLocationConsent,
            userIdsDao = userIdsDao,
            eventEntityMetadata = telemetryMetadata
        )
        Logger.debug(TAG, "Storing CreateTelemetryEventWorker event to db")
        // Counters are cleared only after a successful insert, so after a failure they keep their
        // values for the next attempt.
        if (storeEventResult) {
            telemetryDao.clearAll()
        } else {
            Logger.warning(TAG, "Error saving CreateTelemetryEventWorker to DB!")
        }
        return storeEventResult
    }

    /**
     * This method stores an event of type GENERIC_EVENT in the eventEntity table - meaning
     * we will have a event with name GENERIC_EVENT and the data in the payload depends on the
     * type of the genericEvent.
     */
    fun createAndStoreGenericEvent(
        userIdsDao: UserIdsDao, subName: GenericEventSubName, baseGenericEvent: BaseGenericEvent
    ): Boolean {
        // Generic events are filtered here by their own sub-name, and generateAndStoreEventEntity
        // then checks GENERIC_EVENT as well. Both names must therefore pass whichever allow-list
        // is non-null.
        if (!isStoringEventAllowed(baseGenericEvent)) {
            Logger.debug(
                TAG,
                "createAndStoreGenericEvent | Event named: '${baseGenericEvent.subName()}' is not allowed to be stored. Skipped."
            )
            return false
        }
        // Check for sub name mismatch:
        if (baseGenericEvent.subName() != subName.normalizedName) {
            Logger.error(
                TAG,
                "createAndStoreGenericEvent | subName not matching: ${baseGenericEvent.subName()} != ${subName.normalizedName}"
            )
            return false
        }
        // The payload is serialized before the validity check, but the string is only used when
        // isPayloadValid passes.
        val payloadString = baseGenericEvent.createJsonStringFromEvent()
        // Ensure payload is valid
        if (!baseGenericEvent.isPayloadValid()) {
            Logger.error(
                TAG,
                "createAndStoreGenericEvent | payload is not valid, genericEvent: $baseGenericEvent"
            )
            return false
        }
        // Generic events take their country code from the time-zone based fetcher, while telemetry
        // events use the code the caller passes in.
        val countryCode = AndroidTimeZoneCountryCodeFetcher().getTimeZone()
        val locationPermissionDataGenerator =
            LocationPermissionDataGenerator(permissionChecker, buildVersionChecker)
        val hasLocationConsent = locationConsentDao.hasLocationCollectionConsent
        return generateAndStoreEventEntity(
            eventName = EventName.GENERIC_EVENT,
            countryCode = countryCode,
            locationPermissionDataGenerator = locationPermissionDataGenerator,
            hasLocationConsent = hasLocationConsent,
            userIdsDao = userIdsDao,
            eventEntityMetadata = EventEntityMetadata(
                payload = payloadString, subName = subName.normalizedName
            )
        )
    }

    /**
     * This is the shared insert path that both create methods end in. Callers may also use it
     * directly, and eventEntityMetadata defaults to null for events with no extra data.
     */
    fun generateAndStoreEventEntity(
        eventName: EventName,
        countryCode: String,
        locationPermissionDataGenerator: LocationPermissionDataGenerator,
        hasLocationConsent: Boolean,
        userIdsDao: UserIdsDao,
        eventEntityMetadata: EventEntityMetadata? = null
    ): Boolean {
        if (!isStoringEventAllowed(eventName)) {
            Logger.debug(
                TAG, "generateAndStoreEventEntity | Event named: '$eventName' is not allowed to be stored. Skipped."
            )
            return false
        }
        val timeNow = System.currentTimeMillis()
        val locationPermissionData =
            locationPermissionDataGenerator.getLocationPermissionData(hasLocationConsent)
        val standbyBucket = appStandbyBucketHelper.getAppStandbyBucket()
        // Below API level S this flag and the high-sampling-rate flag are both recorded as true
        // without asking the permission checker.
        val hasExactAlarmPermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            true
        } else {
            permissionChecker.isPermissionGranted(Manifest.permission.SCHEDULE_EXACT_ALARM)
        }
        val hasHighSamplingRatePermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            true
        } else {
            permissionChecker.isPermissionGranted(Manifest.permission.HIGH_SAMPLING_RATE_SENSORS)
        }
        val isIgnoringBatteryOptimization =
            appIgnoresBatteryOptimization.isIgnoreBatteryOptimizations()
        val isWifiConnected = connectivityWrapper.isWifiConnected()
        val isConnectedToPowerSource = checkDevicePowerStatus.isConnectedToPowerSource()
        // Existing stored events are stamped with the current provider user id before the new
        // event is built. Any failure there is only logged, so the event is still stored.
        updatePuidIfNotNull(userIdsDao)
        // This is a time-zone ID such as "Europe/Paris", and it is stored separately from the
        // country code argument.
        val currentTimeZone = TimeZone.getDefault().id
        val collectionFrequency = locationPermissionData.collectionFrequency.normalizedName
        val locationAccuracy = locationPermissionData.locationAccuracy.normalizedName
        val locationConsent = locationPermissionData.locationConsent.normalizedName
        val androidSdkVersion = android.os.Build.VERSION.SDK_INT
        // The version numbers and the session id are read from DependencyInjector.memoryStoredData
        // at the moment the event is built.
        val versionCode = DependencyInjector.memoryStoredData.runningVersion
        val versionName = DependencyInjector.memoryStoredData.versionName
        val sessionId = DependencyInjector.memoryStoredData.sessionId
        // This may be null, and whatever it returns is stored as puid as it stands.
        val providerUserId = userIdsDao.getProviderUserId()
        Logger.debug(TAG, "Insert $eventName event to db")

        val newEvent = EventEntity(
            timestamp = timeNow,
            name = eventName,
            timezone = currentTimeZone,
            countryCode = countryCode,
            appStandbyBucket = standbyBucket,
            exactAlarmSchedulePermissionGranted = hasExactAlarmPermission,
            highSamplingRateSensorsPermissionGranted = hasHighSamplingRatePermission,
            ignoreBatteryOptimization = isIgnoringBatteryOptimization,
            isConnectedToWifi = isWifiConnected,
            isConnectedToPowerSource = isConnectedToPowerSource,
            currentCollectionFrequency = collectionFrequency,
            currentCollectionAccuracy = locationAccuracy,
            currentLocationConsent = locationConsent,
            osVersion = androidSdkVersion,
            runningVersion = versionCode,
            appVersion = versionName,
            sessionId = sessionId,
            puid = providerUserId,
            eventEntityMetadata = eventEntityMetadata
        )

        return insertEventToDb(newEvent)
    }

    /**
     * Helper method for updating existing event data with new PUID.
     */
    private fun updatePuidIfNotNull(
        userIdDao: UserIdsDao
    ) {
        try {
            // When there is no provider user id, the Elvis return leaves the stored events
            // untouched.
            val newProviderUserId: String = userIdDao.getProviderUserId() ?: return
            dbProvider.db.eventDao().updateExistingEventEntityWithNewPUID(newProviderUserId)
        } catch (e: Exception) {
            Logger.warning(
                TAG, "AndroidEventEntityGenerator.updatePuidIfNotNull(..) | caught exception: $e"
            )
        }
    }

    /**
     * The list is chosen by whether AppLifecycleObserver reports the app in the foreground. A null
     * list means no filtering, so every name is allowed. An empty list blocks every name, and
     * matching is an exact string contains.
     */
    private fun isStoringEventNameAllowed(eventName: String): Boolean {
        val isInForeground = AppLifecycleObserver.isInForeground
        val allowedEventsNames = if (isInForeground) {
            filteringConfigDao.allowedForegroundEvents
        } else {
            filteringConfigDao.allowedBackgroundEvents
        }

        if (allowedEventsNames == null) {
            Logger.debug(
                TAG,
                "isEventAllowedToBeStored | isInForeground => $isInForeground. " + "'allowedEvents' list is null => allowing event named: $eventName"
            )
            return true
        }
        return allowedEventsNames.contains(eventName)
    }

    private fun isStoringEventAllowed(event: EventName): Boolean {
        return isStoringEventNameAllowed(event.normalizedName)
    }

    /**
     * Generic events are matched by subName(), not by GENERIC_EVENT.
     */
    private fun isStoringEventAllowed(baseGenericEvent: BaseGenericEvent): Boolean {
        return isStoringEventNameAllowed(baseGenericEvent.subName())
    }

    private fun insertEventToDb(eventEntity: EventEntity): Boolean {

        // save
        var isSaveSuccessful: Boolean

        // insertAll returns one row id per entity, and only the negative ones are kept. For
        // example, [12] filters to [] and gives true, while [-1] stays [-1] and gives false.
        dbProvider.db.eventDao().insertAll(eventEntity).filter {
            it < 0 // positive value is id of stored event
        }.run {
            isSaveSuccessful = isEmpty()
        }
        if (!isSaveSuccessful) {
            Logger.warning(
                TAG, "Error saving '${eventEntity.name}' to DB!"
            )
        } else {
            Logger.debug(TAG, "Stored '${eventEntity.name}' to db")
        }
        return isSaveSuccessful
    }

    companion object {
        const val TAG = "EventEntityGenerator"
    }
}
