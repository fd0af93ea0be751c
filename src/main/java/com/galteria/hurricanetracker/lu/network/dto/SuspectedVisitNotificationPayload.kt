/*
 * A payload with no real content whose one flag defaults to true, while the base class receives
 * the normalized suspected-visit sub-name.
 */
package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName

data class SuspectedVisitNotificationPayload(
    val emptyPayload: Boolean = true
) : BaseGenericPayload(
    name = GenericEventSubName.SUSPECTED_VISIT_NOTIFICATION_EVENT.normalizedName
)
