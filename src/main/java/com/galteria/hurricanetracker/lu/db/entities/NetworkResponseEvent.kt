/*
 * Records a network response as an event, like the request event but with a success flag; its five
 * fields go into a map and its sub-name comes from the response enum entry.
 */
package com.galteria.hurricanetracker.lu.db.entities

data class NetworkResponseEvent(
    val type: String,
    val identifier: Long,
    val responseSize: Int,
    val isConnectedToWifi: Boolean,
    val success: Boolean,
) : BaseGenericEvent(null) {
    override fun convertToMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()

        result["type"] = type
        result["success"] = success
        result["identifier"] = identifier
        result["responseSize"] = responseSize
        result["isConnectedToWifi"] = isConnectedToWifi

        return result
    }

    override fun isPayloadValid(): Boolean {
        // Only negative sizes fail.
        return responseSize >= 0
    }

    override fun subName(): String {
        return GenericEventSubName.NETWORK_RESPONSE_EVENT.normalizedName
    }

}
