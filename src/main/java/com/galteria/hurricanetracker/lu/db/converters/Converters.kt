/*
 * Turns enums, string lists and event metadata into column values and back. Activity and
 * transition types are stored by their Play services int, and event names by their enum name.
 * Lists and metadata are stored as JSON through one Moshi per Converters instance.
 */
package com.galteria.hurricanetracker.lu.db.converters

import com.galteria.hurricanetracker.lu.activity.UserActivityTransitionType
import com.galteria.hurricanetracker.lu.activity.UserActivityType
import com.galteria.hurricanetracker.lu.db.entities.EventEntityMetadata
import com.galteria.hurricanetracker.lu.db.entities.EventName
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Column conversions for the DAO implementations.
 */
class Converters {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * The adapters are built once per instance instead of once for every row.
     */
    private val stringListAdapter =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
    private val metadataAdapter = moshi.adapter(EventEntityMetadata::class.java)

    fun fromActivityType(activityType: UserActivityType): Int = activityType.getIntValue()

    fun toActivityType(value: Int): UserActivityType = UserActivityType.from(value)

    fun fromTransitionType(transitionType: UserActivityTransitionType?): Int? = transitionType?.getIntValue()

    /**
     * A null value stays null, and an int that matches no constant, such as 5, becomes UNKNOWN
     * instead of failing.
     */
    fun toTransitionType(value: Int?): UserActivityTransitionType? =
        value?.let { stored -> UserActivityTransitionType.values().firstOrNull { it.getIntValue() == stored } ?: UserActivityTransitionType.UNKNOWN }

    /**
     * A list such as ["a","b"] is written as the text ["a","b"].
     */
    fun fromStringList(list: List<String>): String = stringListAdapter.toJson(list)

    /**
     * A NULL column reads as an empty list.
     */
    fun fromString(value: String?): List<String> = value?.let { stringListAdapter.fromJson(it) } ?: emptyList()

    /**
     * The enum's name is stored, so renaming an EventName constant changes what is written.
     */
    fun fromEventName(eventName: EventName): String = eventName.name

    /**
     * Null metadata gives null, which EventDao_Impl binds as SQL NULL.
     */
    fun fromEventEntityMetadata(metadata: EventEntityMetadata?): String? = metadata?.let { metadataAdapter.toJson(it) }
}
