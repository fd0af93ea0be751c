package com.galteria.hurricanetracker.lu

import android.content.SharedPreferences
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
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
        task.get(20, TimeUnit.SECONDS)
    } catch (ex: java.util.concurrent.ExecutionException) {
        throw ex.cause ?: ex
    }
}

/** The SDK's preferences, as the started app holds them. */
fun lcsPreferences(): SharedPreferences = DependencyInjector.getStorageAccessor().lcsSharedPreferences
