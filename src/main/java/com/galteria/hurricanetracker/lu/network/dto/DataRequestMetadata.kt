/*
 * Immutable record of device state, connectivity, timing, versions and session for a data request;
 * it holds no logic.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class DataRequestMetadata(
    val timestamp: Long,
    val timezone: String,
    val isConnectedToWifi: Boolean,
    val isConnectedToCharger: Boolean,
    val secondsSinceLastUpload: Long,
    val runningVersion: String,
    val appVersion: String,
    val osVersion: String,
    val sessionId: String,
)
