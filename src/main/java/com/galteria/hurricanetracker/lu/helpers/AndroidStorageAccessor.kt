/*
 * Opens the app-private lcs_shared_preferences file from the given context on each call; no
 * preferences object is kept here.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.content.Context
import android.content.SharedPreferences

class AndroidStorageAccessor(private val context: Context) : StorageAccessor {
    override fun getLcsSharedPreferences(): SharedPreferences =
        context.getSharedPreferences(LCS_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        const val LCS_SHARED_PREFERENCES = "lcs_shared_preferences"
    }
}
