package com.galteria.hurricanetracker.lu.helpers

import com.galteria.hurricanetracker.lu.daos.AndroidForegroundConfigDao

/**
 * What ForegroundReceiverHelper works with.
 */
class Config(
    val foregroundConfigDao: AndroidForegroundConfigDao,
    val androidLocationFetcherManager: AndroidLocationFetcherManager,
    val dateUtils: DateUtils
)
