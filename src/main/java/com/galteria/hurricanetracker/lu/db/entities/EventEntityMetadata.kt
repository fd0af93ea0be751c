/*
 * Holds optional details about a single event: time bounds, counters of worker wake-ups,
 * deletions, received samples, failures and scans, an endpoint type with a success flag, and
 * free-text subName and payload. Every property defaults to null, so each event sets only the
 * fields that apply to it and leaves the rest absent.
 */
package com.galteria.hurricanetracker.lu.db.entities

import com.galteria.hurricanetracker.lu.network.HttpClient
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = false, Moshi's code generator emits no adapter for this class, so
 * converting it to or from JSON needs an adapter obtained another way, such as reflection.
 */
@JsonClass(generateAdapter = false)
data class EventEntityMetadata(
    val startTime: Long? = null,
    val endTime: Long? = null,

    val numberOfHALCs: Int? = null,

    val numberOfLoginWorkerWakeUps: Int? = null,
    val numberOfDataUploadWorkerWakeUps: Int? = null,
    val numberOfWifiWorkerWakeUps: Int? = null,
    val numberOfStopHALCWorkerWakeUps: Int? = null,
    val numberOfOneTimeLocationWorkerWakeUps: Int? = null,

    val numberOfLowMemoryIncidents: Int? = null,

    val numberOfDeletedLocations: Int? = null,
    val numberOfDeletedEvents: Int? = null,
    val numberOfDeletedUserActivities: Int? = null,

    val numberOfReceivedUserActivityTransitions: Int? = null,
    val numberOfReceivedUserActivitySamples: Int? = null,

    val numberOfReportedSuspectedVisits: Int? = null,
    val numberOfReportedLocationSignals: Int? = null,

    val identifier: Long? = null,
    val type: HttpClient.Endpoint? = null,
    val success: Boolean? = null,

    val numberOfReceivedLocations: Int? = null,

    val numberOfFailedLoginAttempts: Int? = null,
    val numberOfFailedDataAttempts: Int? = null,

    val numberOfNewScans: Int? = null,
    val numberOfStartWifiScanning: Int? = null,

    val subName: String? = null,
    val payload: String? = null,

    val numberOfStartedForegroundService: Int? = null,
    val numberOfForegroundServiceStoppedViaNotification: Int? = null,
)
