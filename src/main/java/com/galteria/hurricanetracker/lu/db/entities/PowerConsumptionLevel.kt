/*
 * Three power consumption levels, each with a lowercase normalizedName.
 */
package com.galteria.hurricanetracker.lu.db.entities

enum class PowerConsumptionLevel(val normalizedName: String) {
    NO_POWER("no_power"),
    LOW_POWER("low_power"),
    BALANCED("balanced")
}
