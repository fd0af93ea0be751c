/*
 * Helpers shared by the Robolectric tests, all reached through DependencyInjector and so needing a
 * started application. onLcs moves a block onto the SDK's lcs handler thread and waits for it.
 * checkSetting round-trips a store property through new instances. storedEvents rebuilds
 * event_item rows column by column.
 */
package com.galteria.hurricanetracker.lu

import android.content.SharedPreferences
import com.galteria.hurricanetracker.lu.db.entities.EventEntity
import com.galteria.hurricanetracker.lu.db.entities.EventEntityMetadata
import com.galteria.hurricanetracker.lu.db.entities.EventName
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import kotlin.reflect.KMutableProperty1
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * Runs the block on the lcs thread, as the SDK does (Room refuses the main thread), and returns
 * its result; an exception in the block is thrown here.
 */
fun <T> onLcs(block: () -> T): T {
    val task = FutureTask(block)
    DependencyInjector.lcsHandler.post(task)
    return try {
        // A block that has not finished within 20 seconds makes get throw TimeoutException in the
        // test.
        task.get(20, TimeUnit.SECONDS)
    } catch (ex: java.util.concurrent.ExecutionException) {
        // The ExecutionException is unwrapped, so a test sees the block's own exception, for
        // example an AssertionError raised on the lcs thread.
        throw ex.cause ?: ex
    }
}

/** The SDK's preferences, as the started app holds them. */
fun lcsPreferences(): SharedPreferences = DependencyInjector.getStorageAccessor().lcsSharedPreferences

/**
 * A store's setting reads [default] when unset; [value] set through one instance is read by a new
 * one (a Double kept as a Float comes back widened) and is stored under [key] as [stored].
 */
fun <S, T> checkSetting(newStore: () -> S, property: KMutableProperty1<S, T>, key: String, default: T, value: T, stored: Any? = value) {
    // Every read and write uses a new instance from newStore, so a value can only pass if it went
    // through storage and not through one object's field.
    assertEquals(property.name, default, property.get(newStore()))
    property.set(newStore(), value)
    assertEquals(property.name, if (value is Double && stored is Float) stored.toDouble() else value, property.get(newStore()))
    // all[key] gives the raw stored object, so the stored type is checked as well, for example a
    // Float rather than a Double.
    assertEquals(property.name, stored, lcsPreferences().all[key])
}

/** The event_item rows, read back as EventEntity; EventDao itself only writes. */
fun storedEvents(): List<EventEntity> = onLcs {
    val metadata = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(EventEntityMetadata::class.java)
    DependencyInjector.dbProvider.db.query("SELECT * FROM event_item ORDER BY id", null).use { c ->
        List(c.count) {
            c.moveToNext()
            fun b(i: Int) = c.getInt(i) == 1
            EventEntity(
                c.getLong(0), EventName.valueOf(c.getString(1)), c.getString(2), c.getString(3), c.getInt(4),
                b(5), b(6), b(7), b(8), b(9), c.getString(10), c.getString(11), c.getString(12), c.getInt(13),
                c.getString(14), c.getString(15), c.getString(16), c.getString(17),
                c.getString(18)?.let(metadata::fromJson)
            )
        }
    }
}
