/*
 * Describes a network response, with its size and success, as a generic payload named by the
 * network-response event sub-name.
 */
package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName

data class NetworkResponsePayload(
    val type: String,
    val identifier: Long,
    val responseSize: Int,
    val isConnectedToWifi: Boolean,
    val success: Boolean,
): BaseGenericPayload(GenericEventSubName.NETWORK_RESPONSE_EVENT.normalizedName)
