/*
 * The kinds of stored event; normalizedName is the lowercase name an uploaded event carries.
 */
package com.galteria.hurricanetracker.lu.db.entities

enum class EventName(val normalizedName: String) {
    APP_DISPLAYED("app_displayed"),
    BAU_EVENT("bau_event"),
    SESSION_STARTED("session_started"),
    TELEMETRY_EVENT("telemetry_event"),
    GENERIC_EVENT("generic_event")
}
