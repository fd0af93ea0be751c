/*
 * Wraps a list of items under data; empty when none is given.
 */
package com.galteria.hurricanetracker.lu.network.dto

data class DataPackage<T>(
    val data: List<T> = emptyList()
)
