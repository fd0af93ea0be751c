/*
 * Shared loader for configs stored as JSON: any DAO can call loadJsonConfig on its StorageAccessor
 * with a key, a class, a default and a log tag.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.helpers.StorageAccessor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * One Moshi instance serves the whole file. KotlinJsonAdapterFactory builds Kotlin classes by
 * reflection and uses their constructor defaults for fields missing from the JSON.
 */
private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

/**
 * A config kept as JSON under one key of the lcs preferences, or [default] when nothing (or
 * nothing readable) is stored there.
 */
fun <T : Any> StorageAccessor.loadJsonConfig(key: String, type: Class<T>, default: T, tag: String): T {
    val json = lcsSharedPreferences.getString(key, null) ?: return default
    return try {
        // fromJson returns null for the literal JSON null, which also falls back to default.
        moshi.adapter(type).fromJson(json) ?: default
    } catch (ex: Exception) {
        Logger.error(tag, "Failed to read '$key': $ex")
        default
    }
}
