/*
 * Two crash-catching switches that both default to true, so ExceptionsCatcherConfig() enables
 * both.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class ExceptionsCatcherConfig(
    val shouldCatchWorkerCrashes: Boolean = true,
    val shouldCatchHandlerCrashes: Boolean = true,
)
