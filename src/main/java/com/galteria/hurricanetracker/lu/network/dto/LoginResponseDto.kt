/*
 * Login reply, holding an enabled flag and a config that may be null.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class LoginResponseDto(
    val isEnabled: Boolean,
    val config: Config?
)
