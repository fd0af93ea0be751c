/*
 * isBuildAtLeast(Q) is true on Android 10 and later; callers depend only on the interface.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.os.Build

interface BuildVersionChecker {
    fun isBuildAtLeast(version: Int): Boolean
}

class AndroidBuildVersionChecker : BuildVersionChecker {
    override fun isBuildAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version
}
