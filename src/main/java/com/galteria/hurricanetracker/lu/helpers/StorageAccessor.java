/*
 * The one source of SharedPreferences for SDK code; AndroidStorageAccessor opens the lcs file.
 */
package com.galteria.hurricanetracker.lu.helpers;

import android.content.SharedPreferences;

/**
 * Gives the SDK's preferences file. A Java interface, so Kotlin callers can use both
 * getLcsSharedPreferences() and the lcsSharedPreferences property form.
 */
public interface StorageAccessor {
    SharedPreferences getLcsSharedPreferences();
}
