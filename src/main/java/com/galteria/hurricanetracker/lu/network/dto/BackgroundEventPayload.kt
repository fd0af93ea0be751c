/*
 * Payload of a background_event generic event: seconds in the foreground and signals collected.
 */
package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName

data class BackgroundEventPayload(
    val secondsInForeground: Long,
    val signalsCollected: Int
) : BaseGenericPayload(GenericEventSubName.BACKGROUND_EVENT.normalizedName)
