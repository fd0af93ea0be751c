package com.galteria.hurricanetracker.lu.helpers

import android.content.Context
import com.galteria.hurricanetracker.lu.ConnectivityWrapper
import com.galteria.hurricanetracker.lu.daos.AndroidFilteringConfigDao
import com.galteria.hurricanetracker.lu.initialization.AndroidCollectLocationConsentDao
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector

/**
 * The EventEntityGenerator over the device's own state and the SDK's database and preferences.
 */
class AndroidEventEntityGenerator(context: Context) : EventEntityGenerator(
    DependencyInjector.dbProvider,
    AndroidFilteringConfigDao(DependencyInjector.getStorageAccessor()),
    AndroidPermissionChecker(context),
    AppStandbyBucketHelper(context),
    AppIgnoresBatteryOptimization(context),
    ConnectivityWrapper(context),
    CheckDevicePowerStatus(context),
    AndroidBuildVersionChecker(),
    AndroidCollectLocationConsentDao(DependencyInjector.getStorageAccessor())
)
