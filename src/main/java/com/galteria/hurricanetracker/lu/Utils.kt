/*
 * Picks PendingIntent flags through an injected BuildVersionChecker, so the result follows what
 * that checker reports rather than reading Build.VERSION directly.
 */
package com.galteria.hurricanetracker.lu

import android.app.PendingIntent
import android.os.Build
import com.galteria.hurricanetracker.lu.helpers.BuildVersionChecker

object Utils {
    /**
     * From Android 12 (S) a PendingIntent must state its mutability. Play services fills the
     * intent with its results, so it has to be mutable.
     */
    fun pendingIntentFlagsMutableOrUpdateCurrent(buildVersionChecker: BuildVersionChecker): Int =
        if (buildVersionChecker.isBuildAtLeast(Build.VERSION_CODES.S)) {
            // With FLAG_UPDATE_CURRENT, an existing matching PendingIntent is kept but takes the
            // new extras.
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            // Below S no mutability flag is given.
            PendingIntent.FLAG_UPDATE_CURRENT
        }
}
