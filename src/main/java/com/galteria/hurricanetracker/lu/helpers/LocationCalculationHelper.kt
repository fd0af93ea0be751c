package com.galteria.hurricanetracker.lu.helpers

/**
 * A namespace object holding the ComparableLocationEntity interface: time, position and accuracy
 * only.
 */
object LocationCalculationHelper {
    /**
     * A stored location reduced to what comparing two locations needs.
     */
    interface ComparableLocationEntity {
        val timestamp: Long
        val latitude: Double
        val longitude: Double
        val accuracy: Float
    }
}
