/*
 * Login request body, where only the country code is required and the other fields may be null.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class LoginRequestDto(
    val countryCode: String,
    val appVersion: String?,
    val locationPermissions: String?
)
