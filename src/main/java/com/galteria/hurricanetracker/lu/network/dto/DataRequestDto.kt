package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.LocationEntity
import com.galteria.hurricanetracker.lu.db.entities.UserActivityEntity
import com.galteria.hurricanetracker.lu.db.entities.WifiScanResultEntity

/**
 * Request object grouping the collected data packages. Contains a metadata section so we know
 * what we are getting
 * */
data class DataRequestDto(
    /** Carries the "metadata"/Context for the payload */
    val metadata: DataRequestMetadata,
    val locations: DataPackage<LocationEntity>,
    val events: DataPackage<BaseEvent>,
    val userActivityEvents: DataPackage<UserActivityEntity>,
    val wifiScans: DataPackage<WifiScanResultEntity>,
)
