/*
 * Carries integer counters gathered between a start and an end timestamp, along with the shared
 * event fields that the base event declares.
 */
package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.EventName

data class TelemetryEvent(
    val startTimestamp: Long,
    val endTimestamp: Long,
    val integerStats: Map<String, Int>,
    override val timestamp: Long,
    override val timezone: String,
    override val runningVersion: String,
    override val appVersion: String,
    override val osVersion: String,
    override val sessionId: String,
    override val puid: String?
) : BaseEvent() {

    /**
     * Declared in the body rather than the constructor, so it is fixed per class and left out of
     * equals, hashCode, toString and copy.
     */
    override val name: String = EventName.TELEMETRY_EVENT.normalizedName

}
