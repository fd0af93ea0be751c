/*
 * Runtime permission check behind an interface; the Android version asks ContextCompat whether
 * this app holds the permission at the moment of the call.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

interface PermissionChecker {
    fun isPermissionGranted(permission: String): Boolean
}

class AndroidPermissionChecker(private val context: Context) : PermissionChecker {
    override fun isPermissionGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
