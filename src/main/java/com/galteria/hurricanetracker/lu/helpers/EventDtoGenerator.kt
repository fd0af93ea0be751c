/*
 * Turns stored event entities into network DTOs for upload. generateEventDto dispatches on the
 * entity's name to one builder per event kind. Each builder copies the shared fields (timestamp,
 * timezone, versions, session id, puid) and adds the device's current SDK level from Build, not a
 * value stored in the entity. The telemetry and generic builders depend on the entity's metadata
 * and log an error and yield null when required metadata is missing or the payload JSON cannot be
 * parsed. The other three kinds always produce a DTO, and all functions are stateless companion
 * members, so no call order is needed.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.os.Build
import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.db.entities.BaseGenericEvent
import com.galteria.hurricanetracker.lu.db.entities.EventEntity
import com.galteria.hurricanetracker.lu.db.entities.EventEntityMetadata
import com.galteria.hurricanetracker.lu.db.entities.EventName
import com.galteria.hurricanetracker.lu.network.dto.AppDisplayedEvent
import com.galteria.hurricanetracker.lu.network.dto.BaseEvent
import com.galteria.hurricanetracker.lu.network.dto.BaseGenericPayload
import com.galteria.hurricanetracker.lu.network.dto.BauEvent
import com.galteria.hurricanetracker.lu.network.dto.GenericEvent
import com.galteria.hurricanetracker.lu.network.dto.SessionStartedEvent
import com.galteria.hurricanetracker.lu.network.dto.TelemetryEvent
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Helper class which converts [EventEntity] objects to the corresponding Dtos
 */
class EventDtoGenerator {
    /**
     * Everything lives in the companion, so callers use EventDtoGenerator.generateEventDto without
     * creating an instance.
     */
    companion object {
        /**
         * Tag passed to Logger.error by the telemetry and generic builders when an entity cannot
         * be converted.
         */
        const val TAG = "EventDtoGenerator"
        /**
         * A null result comes only from the telemetry and generic branches; callers must treat
         * null as an entity that cannot be turned into a DTO.
         */
        fun generateEventDto(eventEntity: EventEntity): BaseEvent? {
            // The when is an expression with no else branch, so it must cover every EventName
            // value; adding a name to EventName stops compilation until a branch is added here.
            return when (eventEntity.name) {
                EventName.APP_DISPLAYED -> createAppDisplayedEvent(eventEntity)
                EventName.BAU_EVENT -> createBauEvent(eventEntity)
                EventName.SESSION_STARTED -> createSessionStartedEvent(eventEntity)
                EventName.TELEMETRY_EVENT -> createTelemetryEvent(eventEntity)
                EventName.GENERIC_EVENT -> createGenericEvent(eventEntity)
            }
        }

        /**
         * Adds country, standby bucket, permission, battery, connectivity, collection settings and
         * consent to the shared fields. Arguments are positional, so reordering
         * SessionStartedEvent parameters of the same type would silently swap values.
         */
        private fun createSessionStartedEvent(eventEntity: EventEntity): SessionStartedEvent {
            return with(eventEntity) {
                SessionStartedEvent(
                    countryCode,
                    appStandbyBucket,
                    exactAlarmSchedulePermissionGranted,
                    highSamplingRateSensorsPermissionGranted,
                    ignoreBatteryOptimization,
                    isConnectedToWifi,
                    isConnectedToPowerSource,
                    currentCollectionFrequency,
                    currentCollectionAccuracy,
                    currentLocationConsent,
                    timestamp,
                    timezone,
                    runningVersion,
                    appVersion,
                    Build.VERSION.SDK_INT.toString(),
                    sessionId,
                    puid
                )
            }
        }

        /**
         * The smallest DTO, carrying only the fields shared by every event kind plus the SDK
         * level.
         */
        private fun createAppDisplayedEvent(eventEntity: EventEntity): AppDisplayedEvent {
            return with(eventEntity) {
                AppDisplayedEvent(
                    timestamp,
                    timezone,
                    runningVersion,
                    appVersion,
                    Build.VERSION.SDK_INT.toString(),
                    sessionId,
                    puid
                )
            }
        }

        /**
         * Same shared fields as the app-displayed DTO, with the country code in front.
         */
        private fun createBauEvent(eventEntity: EventEntity): BauEvent {
            return with(eventEntity) {
                BauEvent(
                    countryCode,
                    timestamp,
                    timezone,
                    runningVersion,
                    appVersion,
                    Build.VERSION.SDK_INT.toString(),
                    sessionId,
                    puid
                )
            }
        }

        /**
         * Needs metadata holding both startTime and endTime. For example, metadata with startTime
         * set but endTime null takes the else branch, logs and returns null.
         */
        private fun createTelemetryEvent(eventEntity: EventEntity): TelemetryEvent? {
            val metadata = eventEntity.eventEntityMetadata
            // Both startTime and endTime must be present.
            if (metadata?.startTime != null && metadata.endTime != null) {
                // Inside the if, smart casts let metadata.startTime and metadata.endTime be passed
                // as non-null values.
                return with(eventEntity) {
                    TelemetryEvent(
                        metadata.startTime,
                        metadata.endTime,
                        createTelemetryEventHashMap(eventEntity),
                        timestamp,
                        timezone,
                        runningVersion,
                        appVersion,
                        Build.VERSION.SDK_INT.toString(),
                        sessionId,
                        puid
                    )
                }
            } else {
                Logger.error(TAG, "not a valid TelemetryEvent!!!")
                return null
            }
        }

        /**
         * Builds the telemetry counter map, writing each metadata counter under its own key with
         * null counts sent as 0. The map has all 21 keys when metadata exists and is empty when it
         * is null. From createTelemetryEvent, metadata is already known to be non-null.
         */
        private fun createTelemetryEventHashMap(eventEntity : EventEntity): HashMap<String, Int> {
            val hashMap = HashMap<String, Int>()

            eventEntity.eventEntityMetadata?.let {
                hashMap["numberOfHALCs"] = it.numberOfHALCs ?: 0
                hashMap["numberOfLoginWorkerWakeUps"] = it.numberOfLoginWorkerWakeUps ?: 0
                hashMap["numberOfDataUploadWorkerWakeUps"] = it.numberOfDataUploadWorkerWakeUps ?: 0
                hashMap["numberOfWifiWorkerWakeUps"] = it.numberOfWifiWorkerWakeUps ?: 0
                hashMap["numberOfStopHALCWorkerWakeUps"] = it.numberOfStopHALCWorkerWakeUps ?: 0
                hashMap["numberOfOneTimeLocationWorkerWakeUps"] = it.numberOfOneTimeLocationWorkerWakeUps ?: 0
                hashMap["numberOfLowMemoryIncidents"] = it.numberOfLowMemoryIncidents ?: 0
                hashMap["numberOfDeletedLocations"] = it.numberOfDeletedLocations ?: 0
                hashMap["numberOfDeletedEvents"] = it.numberOfDeletedEvents ?: 0
                hashMap["numberOfFailedLoginAttempts"] = it.numberOfFailedLoginAttempts ?: 0
                hashMap["numberOfFailedDataAttempts"] = it.numberOfFailedDataAttempts ?: 0
                hashMap["numberOfReceivedLocations"] = it.numberOfReceivedLocations ?: 0
                hashMap["numberOfDeletedUserActivities"] = it.numberOfDeletedUserActivities ?: 0
                hashMap["numberOfReceivedUserActivityTransitions"] = it.numberOfReceivedUserActivityTransitions ?: 0
                hashMap["numberOfReceivedUserActivitySamples"] = it.numberOfReceivedUserActivitySamples ?: 0
                hashMap["numberOfReportedSuspectedVisits"] = it.numberOfReportedSuspectedVisits ?: 0
                hashMap["numberOfNewScans"] = it.numberOfNewScans ?: 0
                hashMap["numberOfStartWifiScanning"] = it.numberOfStartWifiScanning ?: 0
                hashMap["numberOfReportedLocationSignals"] = it.numberOfReportedLocationSignals ?: 0
                hashMap["numberOfStartedForegroundService"] = it.numberOfStartedForegroundService ?: 0
                hashMap["numberOfForegroundServiceStoppedViaNotification"] = it.numberOfForegroundServiceStoppedViaNotification ?: 0
            }

            return hashMap
        }

        /**
         * The checks run in the order metadata, payload, subName, then parsing, so the log names
         * the first missing piece. Each failure returns null.
         */
        private fun createGenericEvent(eventEntity: EventEntity): GenericEvent? {
            val metadata = eventEntity.eventEntityMetadata
            if (metadata == null) {
                Logger.error(TAG, "not a valid genericEvent!!! . eventEntityMetadata = null")
                return null
            }

            if (metadata.payload == null) {
                Logger.error(TAG, "not a valid genericEvent!!! . payload = null")
                return null
            }

            if (metadata.subName == null) {
                Logger.error(TAG, "not a valid genericEvent!!! . subName = null")
                return null
            }

            // metadata.payload is smart-cast to a non-null String by the earlier null check.
            val genericEventPayload = createGenericEventPayloadFromString(metadata.payload)
            if (genericEventPayload == null) {
                Logger.error(TAG, "cannot convert payload to genericEventPayload!!!")
                return null
            }

            // metadata.subName, smart-cast to non-null, becomes the generic event's name, and the
            // parsed payload is passed alongside it.
            return with(eventEntity) {
                GenericEvent(
                    metadata.subName,
                    genericEventPayload,
                    timestamp,
                    timezone,
                    runningVersion,
                    appVersion,
                    Build.VERSION.SDK_INT.toString(),
                    sessionId,
                    puid
                )
            }
        }

        /**
         * Creates a [BaseGenericPayload] from a json string. Returns null if it fails
         */
        private fun createGenericEventPayloadFromString(jsonStr: String): BaseGenericPayload? {
            // Any exception from building the parser or parsing, including malformed JSON, is
            // turned into null, so a bad payload cannot throw out of generateEventDto.
            return try {
                // A new Moshi instance is built on every call. The adapter from
                // BaseGenericEvent.createAdapterForBaseGenericPayload is registered first, and
                // Moshi consults adapters in the order added, so it is tried before the reflective
                // Kotlin factory.
                val moshi: Moshi = Moshi.Builder()
                    .add(BaseGenericEvent.createAdapterForBaseGenericPayload())
                    .add(KotlinJsonAdapterFactory())
                    .build()

                val jsonAdapter = moshi.adapter(BaseGenericPayload::class.java)
                jsonAdapter.fromJson(jsonStr)
            } catch (ex: Exception) {
                null
            }
        }
    }
}
