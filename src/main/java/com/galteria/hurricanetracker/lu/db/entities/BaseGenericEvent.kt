/*
 * Links stored generic events to their payload DTOs. On writing, a subclass gives its fields as a
 * map, and createJsonStringFromEvent adds the sub name under "name" and encodes the map. On
 * reading, the factory from createAdapterForBaseGenericPayload uses that same "name" to choose the
 * payload class. Every subclass's subName must therefore be one of the registered names, or its
 * JSON cannot be read back.
 */
package com.galteria.hurricanetracker.lu.db.entities

import com.galteria.hurricanetracker.lu.network.dto.BackgroundEventPayload
import com.galteria.hurricanetracker.lu.network.dto.BaseGenericPayload
import com.galteria.hurricanetracker.lu.network.dto.ConsentEventPayload
import com.galteria.hurricanetracker.lu.network.dto.NetworkRequestPayload
import com.galteria.hurricanetracker.lu.network.dto.NetworkResponsePayload
import com.galteria.hurricanetracker.lu.network.dto.SuspectedVisitNotificationPayload
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * An event stored under GENERIC_EVENT. Its payload is the JSON of convertToMap() plus its
 * "name", which is the sub name that picks the payload class when the JSON is read back.
 */
abstract class BaseGenericEvent(genericPayload: BaseGenericPayload?) {
    abstract fun convertToMap(): Map<String, Any>

    abstract fun isPayloadValid(): Boolean

    abstract fun subName(): String

    fun createJsonStringFromEvent(): String {
        // The pair on the right wins, so if convertToMap also held a "name" key, the sub name
        // would replace it.
        val map = convertToMap() + (NAME_LABEL to subName())
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        // A new Moshi is built on every call. It picks an adapter from each value's runtime type,
        // which for BackgroundEvent is Long and Int.
        return Moshi.Builder().build().adapter<Map<String, Any>>(type).toJson(map)
    }

    companion object {
        private const val NAME_LABEL = "name"

        /**
         * No default subtype is set, so reading a "name" that is not registered here makes the
         * adapter throw.
         */
        fun createAdapterForBaseGenericPayload(): PolymorphicJsonAdapterFactory<BaseGenericPayload> =
            PolymorphicJsonAdapterFactory.of(BaseGenericPayload::class.java, NAME_LABEL)
                .withSubtype(BackgroundEventPayload::class.java, GenericEventSubName.BACKGROUND_EVENT.normalizedName)
                .withSubtype(NetworkRequestPayload::class.java, GenericEventSubName.NETWORK_REQUEST_EVENT.normalizedName)
                .withSubtype(NetworkResponsePayload::class.java, GenericEventSubName.NETWORK_RESPONSE_EVENT.normalizedName)
                .withSubtype(
                    SuspectedVisitNotificationPayload::class.java,
                    GenericEventSubName.SUSPECTED_VISIT_NOTIFICATION_EVENT.normalizedName
                )
                .withSubtype(ConsentEventPayload::class.java, GenericEventSubName.CONSENT_CHANGED.normalizedName)
    }
}
