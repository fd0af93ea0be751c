/*
 * Sub names of generic events; normalizedName becomes a payload's name, as BackgroundEventPayload
 * does with BACKGROUND_EVENT.
 */
package com.galteria.hurricanetracker.lu.db.entities

enum class GenericEventSubName(val normalizedName: String) {
    BACKGROUND_EVENT("background_event"),
    NETWORK_REQUEST_EVENT("network_request_event"),
    NETWORK_RESPONSE_EVENT("network_response_event"),
    SUSPECTED_VISIT_NOTIFICATION_EVENT("suspected_visit_notification_event"),
    CONSENT_CHANGED("consent_changed")
}
