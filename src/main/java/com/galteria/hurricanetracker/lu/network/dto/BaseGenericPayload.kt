package com.galteria.hurricanetracker.lu.network.dto

/**
 * The payload of a generic event; name is its sub name.
 */
abstract class BaseGenericPayload(val name: String)
