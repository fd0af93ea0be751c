/*
 * Holds the one LcsDatabase for its provider and opens it only when db is first read.
 */
package com.galteria.hurricanetracker.lu.db

import android.content.Context
import androidx.room.Room

/**
 * Opens the SDK's database on first use. Room refuses the main thread, so callers run on the lcs
 * handler thread or in a worker.
 */
class DbProvider(private val context: Context) {
    val db: LcsDatabase by lazy {
        // by lazy is synchronized by default, so several first reads at once still build one
        // database, and applicationContext keeps it from holding an Activity.
        Room.databaseBuilder(context.applicationContext, LcsDatabase::class.java, DATABASE_NAME).build()
    }

    companion object {
        const val DATABASE_NAME = "lcs_database"
    }
}
