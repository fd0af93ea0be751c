/*
 * Whether the user consented to location collection, each value with a lowercase normalizedName.
 */
package com.galteria.hurricanetracker.lu.db.entities

enum class ConsentStatus(val normalizedName: String) {
    GRANTED("granted"),
    DENIED("denied")
}
