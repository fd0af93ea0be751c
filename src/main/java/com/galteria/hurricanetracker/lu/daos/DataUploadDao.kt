/*
 * A contract for upload and retention settings: a reporting switch, age limits in hours for each
 * kind of data, row caps per batch, and a telemetry interval in seconds.
 */
package com.galteria.hurricanetracker.lu.daos

interface DataUploadDao {
    var networkReportingEnabled: Boolean
    var deleteLocationsOlderThanInHours: Int
    var deleteEventsOlderThanInHours: Int
    var deleteUserActivitiesOlderThanInHours: Int
    var maxEventsRowsPerBatch: Int
    var maxUserActivitiesRowsPerBatch: Int
    var maxLocationsRowsPerBatch: Int
    var telemetryCollectionIntervalSeconds: Long
}
