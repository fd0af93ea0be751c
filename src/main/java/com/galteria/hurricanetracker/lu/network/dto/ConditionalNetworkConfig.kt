package com.galteria.hurricanetracker.lu.network.dto

/** Settings for the conditional network cool down logic */
data class ConditionalNetworkConfig(
    /** Whether or not to enable the conditional network cool down logic. */
    val enabled: Boolean = false,

    /** Cool down days multiplier for failed login attempts on a network */
    val loginNetworkCoolDownDaysMultiplier: Float = 2.0f,

    /** Max number of cool down days for failed login attempts on a network */
    val loginNetworkMaxCoolDownDays: Int = 14,

    /** Cool down days multiplier for failed login attempts in a country */
    val loginCountryCoolDownDaysMultiplier: Float = 2.0f,

    /** Max number of cool down days for failed login attempts in a country */
    val loginCountryMaxCoolDownDays: Int = 14,

    /** Cool down days multiplier for failed data upload attempts on a network */
    val uploadNetworkCoolDownDaysMultiplier: Float = 2.0f,

    /** Max number of cool down days for failed data upload attempts on a network */
    val uploadNetworkMaxCoolDownDays: Int = 14,

    )
