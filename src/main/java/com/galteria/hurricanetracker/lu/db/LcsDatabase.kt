/*
 * Declares which DAO each part of the SDK gets from the database: locations, events, user
 * activities, Wi-Fi scans, location providers, and several visit and HALC helpers. Callers reach
 * it through DbProvider.db and then call these accessors. Room supplies the bodies, and each _Impl
 * receives this database in its constructor.
 */
package com.galteria.hurricanetracker.lu.db

import androidx.room.RoomDatabase
import com.galteria.hurricanetracker.lu.db.dao.EventDao
import com.galteria.hurricanetracker.lu.db.dao.LastHALCLocationsDao
import com.galteria.hurricanetracker.lu.db.dao.LastLocationsDao
import com.galteria.hurricanetracker.lu.db.dao.LocationDao
import com.galteria.hurricanetracker.lu.db.dao.LocationProviderDao
import com.galteria.hurricanetracker.lu.db.dao.PendingSuspectedVisitLocationDao
import com.galteria.hurricanetracker.lu.db.dao.ReportedSuspectedVisitLocationDao
import com.galteria.hurricanetracker.lu.db.dao.UserActivityDao
import com.galteria.hurricanetracker.lu.db.dao.WifiScanResultsDao

/**
 * The SDK's Room database; LcsDatabase_Impl holds its schema.
 */
abstract class LcsDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationDao
    abstract fun eventDao(): EventDao
    abstract fun userActivityDao(): UserActivityDao
    abstract fun lastLocationDao(): LastLocationsDao
    /**
     * The accessor's name differs from the type it returns, as with
     * lastPendingSuspectedVisitsLocationDao below, so search by the type when tracing uses.
     */
    abstract fun lastHALCStartedLocationDao(): LastHALCLocationsDao
    abstract fun lastPendingSuspectedVisitsLocationDao(): PendingSuspectedVisitLocationDao
    abstract fun reportedSuspectedVisitLocationDao(): ReportedSuspectedVisitLocationDao
    abstract fun locationProviderDao(): LocationProviderDao
    abstract fun wifiScanResultsDao(): WifiScanResultsDao
}
