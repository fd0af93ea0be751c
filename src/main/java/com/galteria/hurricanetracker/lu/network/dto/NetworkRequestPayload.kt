/*
 * Describes one network request as a generic payload whose sub-name is the network-request event's
 * normalized name.
 */
package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName

data class NetworkRequestPayload(
    val type: String,
    val identifier: Long,
    val requestSize: Int,
    val isConnectedToWifi: Boolean
): BaseGenericPayload(GenericEventSubName.NETWORK_REQUEST_EVENT.normalizedName)
