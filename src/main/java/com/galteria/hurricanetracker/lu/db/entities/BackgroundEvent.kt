/*
 * A generic event payload. convertToMap gives its two fields, subName marks it as a background
 * event, and BaseGenericEvent adds the name when it writes the JSON.
 */
package com.galteria.hurricanetracker.lu.db.entities

/**
 * The app went to the background after secondsInForeground seconds in which signalsCollected
 * foreground locations were received.
 */
data class BackgroundEvent(
    val secondsInForeground: Long,
    val signalsCollected: Int
) : BaseGenericEvent(null) {
    override fun convertToMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()

        result["secondsInForeground"] = secondsInForeground
        result["signalsCollected"] = signalsCollected

        return result
    }

    override fun isPayloadValid(): Boolean {
        // Negative values are rejected, while zero is valid, so 0 seconds with 0 signals passes.
        return secondsInForeground >= 0 && signalsCollected >= 0
    }

    override fun subName(): String {
        return GenericEventSubName.BACKGROUND_EVENT.normalizedName
    }
}
