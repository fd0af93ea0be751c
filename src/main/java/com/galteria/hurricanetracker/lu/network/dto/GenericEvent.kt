/*
 * Carries a generic event with a sub-name and payload, along with the common event fields that
 * BaseEvent requires.
 */
package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.EventName

data class GenericEvent(
    val subName: String,
    val payload: BaseGenericPayload,

    //Events base
    override val timestamp: Long,
    override val timezone: String,
    override val runningVersion: String,
    override val appVersion: String,
    override val osVersion: String,
    override val sessionId: String,
    override val puid: String?
) : BaseEvent() {
    /**
     * The name is fixed rather than passed in, so every generic event reports the same name
     * whatever its subName.
     */
    override val name: String = EventName.GENERIC_EVENT.normalizedName
}
