/*
 * Holds settings for filtering locations by accuracy and by frequency, and for background and
 * foreground events, in nested data classes whose defaults let the whole tree be built with no
 * arguments.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class FilteringConfig(
    val locations: FilteringLocationsConfig = FilteringLocationsConfig(),
    val events: EventsConfig = EventsConfig()
) {
    data class FilteringLocationsConfig(
        val accuracy: AccuracyConfig = AccuracyConfig(),
        val frequency: FrequencyConfig = FrequencyConfig()
    )

    /**
     * Off by default; the 200-meter limit stays set even while disabled.
     */
    data class AccuracyConfig(
        val enabled: Boolean = false,
        val maxAllowedAccuracyInMeters: Int = 200
    )

    /**
     * A Double, so fractional intervals such as 2.5 seconds fit.
     */
    data class FrequencyConfig(
        val enabled: Boolean = false,
        val minIntervalInSeconds: Double = 3.0
    )

    data class EventsConfig(
        val background: BackgroundEventsConfig = BackgroundEventsConfig(),
        val foreground: ForegroundEventsConfig = ForegroundEventsConfig()
    )

    data class BackgroundEventsConfig(
        val allowedEvents: List<String>? = null,
        val enabled: Boolean = true
    )

    data class ForegroundEventsConfig(
        val allowedEvents: List<String>? = null,
        val enabled: Boolean = true
    )
}
