/*
 * Holds mutable timing settings in seconds, where the increase step and exponent are optional and
 * may be null.
 */
package com.galteria.hurricanetracker.lu.network.dto

import java.util.concurrent.TimeUnit

data class Intervals(

    var minIntervalInSeconds: Int = 5, //5 seconds
    var maxIntervalInSeconds: Int = 20, //20 seconds
    var intervalIncreaseSeconds: Int? = 20,
    var intervalIncreaseExponent: Double? = 2.0,

    var dataUploadIntervalInSeconds: Int = TimeUnit.HOURS.toSeconds(48).toInt(),
)
