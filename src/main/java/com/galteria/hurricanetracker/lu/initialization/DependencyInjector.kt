/*
 * Builds the SDK's singletons in initialize: a background looper named lcs, the preferences
 * accessor, app version data, the database provider, the SDK state chain, and the location and
 * Wi-Fi collectors. Reading any lateinit field before initialize throws
 * UninitializedPropertyAccessException, so callers check isInitialized first. Calling initialize
 * again starts another thread and replaces every instance.
 */
package com.galteria.hurricanetracker.lu.initialization

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import com.galteria.hurricanetracker.lu.country_code.AndroidTimeZoneCountryCodeFetcher
import com.galteria.hurricanetracker.lu.daos.AndroidBauCountriesDao
import com.galteria.hurricanetracker.lu.data.MemoryStoredData
import com.galteria.hurricanetracker.lu.db.DbProvider
import com.galteria.hurricanetracker.lu.helpers.AndroidBuildVersionChecker
import com.galteria.hurricanetracker.lu.helpers.AndroidLocationFetcherManager
import com.galteria.hurricanetracker.lu.helpers.AndroidPermissionChecker
import com.galteria.hurricanetracker.lu.helpers.AndroidStorageAccessor
import com.galteria.hurricanetracker.lu.helpers.EnableDisableLocationCollectionHelper
import com.galteria.hurricanetracker.lu.helpers.LocationPermissionDataGenerator
import com.galteria.hurricanetracker.lu.helpers.SdkStateHelper
import com.galteria.hurricanetracker.lu.helpers.StorageAccessor
import com.galteria.hurricanetracker.lu.helpers.ValidCountryChecker
import com.galteria.hurricanetracker.lu.worker.WifiScanner

/**
 * The SDK's shared parts, filled once by the start. lcsHandler runs on a background thread, where
 * the database may be used.
 */
object DependencyInjector {
    lateinit var lcsHandler: Handler
    private lateinit var storageAccessor: StorageAccessor
    lateinit var memoryStoredData: MemoryStoredData
    lateinit var dbProvider: DbProvider
    lateinit var enableDisableLocationCollectionHelper: EnableDisableLocationCollectionHelper
    lateinit var androidLocationFetcherManager: AndroidLocationFetcherManager
    var wifiScanner: WifiScanner? = null

    /**
     * Volatile and written last, so a thread that reads true also sees every field assigned before
     * it.
     */
    @Volatile
    var isInitialized = false
        private set

    /**
     * A function because the field is private; it throws if initialize has not run.
     */
    fun getStorageAccessor(): StorageAccessor = storageAccessor

    fun initialize(context: Context) {
        // The thread is started before its looper is read, and getLooper waits until the looper
        // exists.
        lcsHandler = Handler(HandlerThread("lcs").apply { start() }.looper)
        storageAccessor = AndroidStorageAccessor(context)
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        // A missing versionName becomes an empty string.
        memoryStoredData = MemoryStoredData(packageInfo.versionName ?: "", versionCode)
        dbProvider = DbProvider(context)
        // The chain reads preferences and permissions on each checkState call, so building it here
        // fixes only its sources, not the state.
        enableDisableLocationCollectionHelper = EnableDisableLocationCollectionHelper(
            SdkStateHelper(
                SdkStateHelper.Config(
                    ValidCountryChecker(AndroidBauCountriesDao(storageAccessor), AndroidTimeZoneCountryCodeFetcher()),
                    AndroidSdkEnabledDao(storageAccessor),
                    AndroidCollectLocationConsentDao(storageAccessor),
                    LocationPermissionDataGenerator(AndroidPermissionChecker(context), AndroidBuildVersionChecker())
                )
            )
        )
        androidLocationFetcherManager = AndroidLocationFetcherManager(context)
        wifiScanner = WifiScanner(context)
        // Set only after every field above is assigned.
        isInitialized = true
    }
}
