package com.galteria.hurricanetracker.lu.helpers

import android.os.SystemClock

interface DateUtils {
    /**
     * Turns a time counted from boot into epoch milliseconds.
     */
    fun generateMillisecondsSince1970(elapsedRealtimeMillis: Long): Long

    fun isToday(millis: Long): Boolean
}

class AndroidDateUtils : DateUtils {
    override fun generateMillisecondsSince1970(elapsedRealtimeMillis: Long): Long =
        System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtimeMillis

    override fun isToday(millis: Long): Boolean = android.text.format.DateUtils.isToday(millis)
}
