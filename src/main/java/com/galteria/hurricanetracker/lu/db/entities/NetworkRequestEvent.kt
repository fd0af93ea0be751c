/*
 * Records a network request as an event, flattened into a map of its four fields, with a sub-name
 * taken from the request enum entry.
 */
package com.galteria.hurricanetracker.lu.db.entities

data class NetworkRequestEvent(
    val type: String,
    val identifier: Long,
    val requestSize: Int,
    val isConnectedToWifi: Boolean
) : BaseGenericEvent(null) {
    override fun convertToMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()

        result["type"] = type
        result["identifier"] = identifier
        result["requestSize"] = requestSize
        result["isConnectedToWifi"] = isConnectedToWifi

        return result
    }

    override fun isPayloadValid(): Boolean {
        // A zero-byte request still passes; only negative sizes fail.
        return requestSize >= 0
    }

    override fun subName(): String {
        return GenericEventSubName.NETWORK_REQUEST_EVENT.normalizedName
    }
}
