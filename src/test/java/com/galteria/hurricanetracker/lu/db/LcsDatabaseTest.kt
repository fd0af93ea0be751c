/*
 * Exercises LcsDatabase through the injected database provider under Robolectric. It covers schema
 * validation on reopen, clearing every table, each DAO's inserts, ordered lookups, inclusive
 * deletes and PUID back-filling, and the type converters. The entity factories take an n flag that
 * nulls every nullable column, so equality after a round trip shows that both nulls and values
 * survive. The rows helper reads raw SQL results as strings for columns that no DAO returns.
 */
package com.galteria.hurricanetracker.lu.db

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galteria.hurricanetracker.lu.activity.UserActivityTransitionType
import com.galteria.hurricanetracker.lu.activity.UserActivityTransitionType.ACTIVITY_TRANSITION_ENTER
import com.galteria.hurricanetracker.lu.activity.UserActivityTransitionType.ACTIVITY_TRANSITION_EXIT
import com.galteria.hurricanetracker.lu.activity.UserActivityType
import com.galteria.hurricanetracker.lu.db.converters.Converters
import com.galteria.hurricanetracker.lu.db.entities.EventEntity
import com.galteria.hurricanetracker.lu.db.entities.EventEntityMetadata
import com.galteria.hurricanetracker.lu.db.entities.EventName
import com.galteria.hurricanetracker.lu.db.entities.LocationEntity
import com.galteria.hurricanetracker.lu.db.entities.UserActivityEntity
import com.galteria.hurricanetracker.lu.db.entities.WifiScanResultEntity
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.onLcs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LcsDatabaseTest {
    /**
     * A getter, not a stored value, so every access asks the provider again; the reopen test
     * closes this instance.
     */
    private val db get() = DependencyInjector.dbProvider.db

    /**
     * The second time column is always ts + 1. With n true, every nullable field is null, so
     * location(1000, n = true) has no provider user id; the PUID update test relies on that.
     */
    private fun location(ts: Long, n: Boolean = false) = LocationEntity(
        ts, "UTC", ts + 1, 1.5, 2.5, 3.5, 4f, if (n) null else 5f, 6, if (n) null else 7.0, "gps",
        if (n) null else "x", 8f, if (n) null else 9f, 10f, if (n) null else 11f, "s", "35", "r", "v",
        true, 50, listOf("fg", "halc"), if (n) null else "p", if (n) null else "ad"
    )

    /**
     * confidence and transition are passed explicitly because the lookups below select rows by
     * them. puid defaults to null, so these rows are the ones a PUID update fills.
     */
    private fun activity(ts: Long, confidence: Int?, transition: UserActivityTransitionType?, puid: String? = null) =
        UserActivityEntity(ts, "UTC", ts + 1, UserActivityType.WALKING, false, confidence, transition, "s", "35", "r", "v", puid)

    private fun wifi(ts: Long, n: Boolean = false) = WifiScanResultEntity(
        ts, "ssid", "bssid", "[ESS]", -50, 2412, if (n) null else false, if (n) null else 1, if (n) null else 2,
        if (n) null else 3, if (n) null else 4, if (n) null else true, if (n) null else "p", ts + 5, "UTC", "s", "35", "r", "v", true
    )

    /**
     * Both events are built alike. The generated id is event_item's last column and comes back as
     * 1 and 2, so the leading 1 here is not the row id.
     */
    private fun event(puid: String?, meta: EventEntityMetadata?) = EventEntity(
        1, EventName.BAU_EVENT, "UTC", "US", 10, true, false, true, false, true, "f", "a", "c", 35, "r", "v", "s", puid, meta
    )

    /**
     * Reads the whole cursor as strings, one list per row; a NULL column comes back as null, which
     * the event test compares against.
     */
    private fun rows(sql: String) = db.query(sql, null).use { c ->
        List(c.count) { c.moveToNext(); List(c.columnCount) { c.getString(it) } }
    }

    /** The schema made on a new file passes validateMigration when reopened through a migration; rows survive. */
    @Test
    fun newSchemaPassesValidationOnReopen() = onLcs {
        db.locationDao().insertAll(location(1))
        // Marks the file as version 34, so the reopen below goes through a 34-to-35 migration,
        // after which Room checks the tables it finds against the entities.
        db.openHelper.writableDatabase.version = 34
        db.close()
        val reopened = Room.databaseBuilder(RuntimeEnvironment.getApplication(), LcsDatabase::class.java, DbProvider.DATABASE_NAME)
            .addMigrations(object : Migration(34, 35) {
                // The migration changes nothing, so validation passes only if the schema created
                // for a new file already matches what Room expects.
                override fun migrate(database: SupportSQLiteDatabase) {}
            }).build()
        assertEquals(listOf(location(1)), reopened.locationDao().getAll())
        reopened.close()
    }

    /** clearAllTables empties all nine tables. */
    @Test
    fun clearAllTablesEmptiesAllNineTables() = onLcs {
        db.locationDao().insertAll(location(1))
        db.userActivityDao().insertAll(activity(1, 5, null))
        db.wifiScanResultsDao().insertAll(wifi(1))
        db.eventDao().insertAll(event(null, null))
        val sql = db.openHelper.writableDatabase
        sql.execSQL("INSERT INTO location_provider VALUES ('t', 1, 2, 3, 4, 5, NULL, NULL)")
        // The four tables whose names end in _items each take five positional values. Each one
        // gets a single row, so all nine tables start with a count of 1.
        val tables = listOf("location_items", "user_activity_items", "wifi_scan_items", "event_item", "location_provider") +
            listOf("last_locations", "last_halc_started_locations", "pending_suspected_visits_locations", "reported_suspected_visit_location")
                .map { it + "_items" }.onEach { sql.execSQL("INSERT INTO $it VALUES (1, 2, 3, 4, NULL)") }
        // One UNION ALL query returns one count per table, in list order, as strings such as "1".
        val count = { rows(tables.joinToString(" UNION ALL ") { "SELECT COUNT(*) FROM $it" }).flatten() }
        assertEquals(List(9) { "1" }, count())
        db.clearAllTables()
        assertEquals(List(9) { "0" }, count())
    }

    /** LocationDao keeps nullable columns, orders by age, deletes inclusively and fills only missing PUIDs. */
    @Test
    fun locationDaoStoresAndReadsBack() = onLcs {
        val dao = db.locationDao()
        dao.insertAll(location(2000), location(1000, n = true))
        assertEquals(listOf(location(2000), location(1000, n = true)), dao.getAll())
        // The row at 1000 is returned even though it was inserted second, so the limit applies in
        // timestamp order, oldest first.
        assertEquals(listOf(location(1000, n = true)), dao.getOldestLocationsLimitedAmount(1))
        // Only the row stored without a PUID changes; the row holding "p" keeps it.
        dao.updateExistingLocationEntityWithNewPUID("new")
        assertEquals(listOf("p", "new"), dao.getAll().map { it.providerUserId })
        // deleteOlderData(1000) removes the row stamped exactly 1000 and returns 1, so the bound
        // is inclusive.
        assertEquals(1, dao.deleteOlderData(1000))
        assertEquals(listOf(location(2000)), dao.getAll())
    }

    /** WifiScanResultsDao keeps nullable columns (a false Boolean stays false) and deletes inclusively. */
    @Test
    fun wifiScanResultsDaoStoresAndReadsBack() = onLcs {
        val dao = db.wifiScanResultsDao()
        dao.insertAll(wifi(1000, n = true), wifi(2000))
        assertEquals(listOf(wifi(1000, n = true), wifi(2000)), dao.getAll())
        // Of scans at 1000 and 2000, the newest is the one at 2000.
        assertEquals(wifi(2000), dao.getNewestScan())
        assertEquals(1, dao.deleteOlderData(1000))
        assertEquals(listOf(wifi(2000)), dao.getAll())
    }

    /** UserActivityDao keeps nullables, its lookups pick the rows their SQL says, deletes inclusively, fills only missing PUIDs. */
    @Test
    fun userActivityDaoLookups() = onLcs {
        val dao = db.userActivityDao()
        val sample = activity(100, 80, null, "p")
        val enter = activity(200, null, ACTIVITY_TRANSITION_ENTER)
        val exit = activity(300, null, ACTIVITY_TRANSITION_EXIT)
        dao.insertAll(sample, enter, exit)
        assertEquals(listOf(sample, enter, exit), dao.getAll())
        // The sample lookup returns the row that has a confidence and no transition, here the one
        // at 100.
        assertEquals(sample, dao.getLastKnownActivitySample())
        // Before a newer sample exists, the enter lookup returns only the enter row at 200.
        assertEquals(listOf(enter), dao.getLastKnownActivity(ACTIVITY_TRANSITION_ENTER.getIntValue()))
        val newer = activity(400, 60, null)
        dao.insertAll(newer)
        // After a sample at 400 is added, the transition lookup still returns the exit at 300,
        // while the enter lookup below now returns that sample.
        assertEquals(exit, dao.getLastKnownActivityTransition())
        assertEquals(listOf(newer), dao.getLastKnownActivity(ACTIVITY_TRANSITION_ENTER.getIntValue()))
        dao.updateExistingActivityEntityWithNewPUID("new")
        // Only the three rows built without a puid receive "new".
        assertEquals(listOf("p", "new", "new", "new"), dao.getAll().map { it.providerUserId })
        // deleteOlderData(300) removes the rows at 100, 200 and 300, which leaves only 400.
        assertEquals(3, dao.deleteOlderData(300))
        assertEquals(listOf(400L), dao.getAll().map { it.timestamp })
    }

    /** EventDao writes every event_item column, keeps NULL puid and metadata, and fills only missing PUIDs. */
    @Test
    fun eventDaoStoresRows() = onLcs {
        db.eventDao().insertAll(event(null, null), event("old", EventEntityMetadata(numberOfHALCs = 3)))
        val base = listOf("1", "BAU_EVENT", "UTC", "US", "10", "1", "0", "1", "0", "1", "f", "a", "c", "35", "r", "v", "s")
        // Booleans read as "1" or "0", a NULL puid and metadata read as null, the metadata is
        // stored as JSON text, and the generated id comes last.
        assertEquals(listOf(base + listOf(null, null, "1"), base + listOf("old", "{\"numberOfHALCs\":3}", "2")), rows("SELECT * FROM event_item ORDER BY id"))
        db.eventDao().updateExistingEventEntityWithNewPUID("new")
        // The NULL puid is filled, and "old" stays as it was.
        assertEquals(listOf(listOf("new"), listOf("old")), rows("SELECT puid FROM event_item ORDER BY id"))
    }

    /** Converters keep a missing transition type missing both ways and read a NULL list as empty. */
    @Test
    fun convertersHandleNulls() {
        val converters = Converters()
        assertNull(converters.fromTransitionType(null))
        assertNull(converters.toTransitionType(null))
        assertEquals(ACTIVITY_TRANSITION_EXIT, converters.toTransitionType(ACTIVITY_TRANSITION_EXIT.getIntValue()))
        // An unknown value such as 99 maps to UNKNOWN rather than null; only a null input gives
        // null.
        assertEquals(UserActivityTransitionType.UNKNOWN, converters.toTransitionType(99))
        // A NULL list column reads as an empty list, not null.
        assertEquals(emptyList<String>(), converters.fromString(null))
    }
}
