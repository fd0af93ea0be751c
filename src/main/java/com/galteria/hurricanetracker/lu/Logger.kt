/*
 * A pass-through layer: debug, warning and error call Log.d, Log.w and Log.e with the same tag and
 * message, adding nothing.
 */
package com.galteria.hurricanetracker.lu

import android.util.Log

/**
 * The SDK's log, written to android.util.Log under the caller's tag.
 */
object Logger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warning(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
