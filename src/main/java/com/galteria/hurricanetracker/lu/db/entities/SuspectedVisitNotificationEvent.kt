/*
 * Wraps a suspected visit notification payload as an event with its own sub-name.
 */
package com.galteria.hurricanetracker.lu.db.entities

import com.galteria.hurricanetracker.lu.network.dto.SuspectedVisitNotificationPayload

data class SuspectedVisitNotificationEvent(
    val payload: SuspectedVisitNotificationPayload
) : BaseGenericEvent(null) {
    override fun convertToMap(): Map<String, Any> {
        // Yields an empty map; the payload adds no entries.
        return mutableMapOf()
    }

    override fun isPayloadValid(): Boolean {
        // Validation always passes.
        return true
    }

    override fun subName(): String {
        return GenericEventSubName.SUSPECTED_VISIT_NOTIFICATION_EVENT.normalizedName
    }

}
