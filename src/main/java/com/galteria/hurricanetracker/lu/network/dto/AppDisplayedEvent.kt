/*
 * Upload form of an APP_DISPLAYED event; name is fixed in the body, so it stays out of the
 * constructor, equals and copy.
 */
package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.EventName

data class AppDisplayedEvent(
    override val timestamp: Long,
    override val timezone: String,
    override val runningVersion: String,
    override val appVersion: String,
    override val osVersion: String,
    override val sessionId: String,
    override val puid: String?,
) : BaseEvent() {
    override val name: String = EventName.APP_DISPLAYED.normalizedName
}
