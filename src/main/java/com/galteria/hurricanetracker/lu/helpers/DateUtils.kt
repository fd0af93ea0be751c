/*
 * Time helpers over the device clocks, used by BauHelper's once-a-day check.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.os.SystemClock
import java.util.Calendar

interface DateUtils {
    /**
     * Turns a time counted from boot into epoch milliseconds.
     */
    fun generateMillisecondsSince1970(elapsedRealtimeMillis: Long): Long

    fun isToday(millis: Long): Boolean
}

class AndroidDateUtils : DateUtils {
    /**
     * Epoch now minus boot time now gives the epoch time of boot, and adding the elapsed time
     * gives the event's epoch time. Example: now 1,000,000, elapsedRealtime 400,000, event at
     * 300,000 gives 900,000.
     */
    override fun generateMillisecondsSince1970(elapsedRealtimeMillis: Long): Long =
        System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtimeMillis

    /**
     * Whether the time falls on the current calendar day of the default time zone, by the same
     * clock as System.currentTimeMillis().
     */
    override fun isToday(millis: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        // The year is compared too, so the same day number of another year is not today.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
