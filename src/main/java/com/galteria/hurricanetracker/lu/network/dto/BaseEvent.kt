/*
 * The shape every uploaded event shares; subclasses fix name from EventName, and puid may be null.
 */
package com.galteria.hurricanetracker.lu.network.dto

/**
 * The fields every uploaded event carries.
 */
abstract class BaseEvent {
    abstract val name: String
    abstract val timestamp: Long
    abstract val timezone: String
    abstract val runningVersion: String
    abstract val appVersion: String
    abstract val osVersion: String
    abstract val sessionId: String
    abstract val puid: String?
}
