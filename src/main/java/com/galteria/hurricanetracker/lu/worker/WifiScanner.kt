/*
 * Turns the Wi-Fi manager's latest scan results into WifiScanResultEntity rows and inserts them
 * through the Room wifiScanResultsDao. storeIfNeededAndAllowed first passes three gates in order:
 * config enabled, fine location granted, then the age of the newest stored scan. Each early return
 * leaves the rows and the telemetry counters untouched. All rows of one call share one
 * scanRequestedTimestamp, which the next call reads back through getNewestScan to measure the
 * interval.
 */
package com.galteria.hurricanetracker.lu.worker

import android.Manifest
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.country_code.AndroidTimeZoneCountryCodeFetcher
import com.galteria.hurricanetracker.lu.daos.AndroidTelemetryDao
import com.galteria.hurricanetracker.lu.daos.loadJsonConfig
import com.galteria.hurricanetracker.lu.db.entities.WifiScanResultEntity
import com.galteria.hurricanetracker.lu.helpers.AndroidDateUtils
import com.galteria.hurricanetracker.lu.helpers.AndroidPermissionChecker
import com.galteria.hurricanetracker.lu.initialization.AndroidUserIdsDao
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector
import com.galteria.hurricanetracker.lu.network.dto.WifiScanConfig
import java.util.concurrent.TimeUnit

/**
 * Stores the Wi-Fi networks the device last scanned as wifi_scan_items rows. The settings are a
 * WifiScanConfig kept as JSON in the lcs preferences, like the user-activity config.
 */
class WifiScanner(private val context: Context) {
    fun loadConfig(): WifiScanConfig =
        DependencyInjector.getStorageAccessor().loadJsonConfig(WIFI_SCAN_CONFIG, WifiScanConfig::class.java, WifiScanConfig(), TAG)

    /**
     * Stores the results when scanning is on and the location permission is granted, and, unless
     * forced, when the newest stored scan is older than lastScanIntervalInMinutes.
     */
    fun storeIfNeededAndAllowed(force: Boolean) {
        val config = loadConfig()
        if (!config.enabled || !AndroidPermissionChecker(context).isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.debug(TAG, "Wi-Fi scans are not allowed (enabled: ${config.enabled})")
            return
        }
        val wifiScanResultsDao = DependencyInjector.dbProvider.db.wifiScanResultsDao()
        val now = System.currentTimeMillis()
        val newestScan = wifiScanResultsDao.getNewestScan()
        // force skips only this age check, not the gates above, and with no stored scan the check
        // passes. With lastScanIntervalInMinutes 15 the limit is 900 000 ms: a scan requested
        // exactly 900 000 ms ago still returns early because of <=, and one requested 900 001 ms
        // ago lets the store go ahead.
        if (!force && newestScan != null &&
            now - newestScan.scanRequestedTimestamp <= TimeUnit.MINUTES.toMillis(config.lastScanIntervalInMinutes.toLong())
        ) {
            Logger.debug(TAG, "last scan is newer than ${config.lastScanIntervalInMinutes} minutes, not storing")
            return
        }
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // connectedBssid stays null when checkConnectedNetwork is off or no connection info comes
        // back, and then every row gets activeNetwork false. Otherwise only rows whose BSSID
        // equals it are marked.
        @Suppress("DEPRECATION")
        val connectedBssid = if (config.checkConnectedNetwork) wifiManager.connectionInfo?.bssid else null
        val memoryStoredData = DependencyInjector.memoryStoredData
        val providerUserId = AndroidUserIdsDao(DependencyInjector.getStorageAccessor()).getProviderUserId()
        val timezone = AndroidTimeZoneCountryCodeFetcher().timeZone
        val dateUtils = AndroidDateUtils()
        // Passpoint, channel width, centre frequencies and the 802.11mc flag are read only from
        // API 23 on, and wifiStandard only from API 30. On older systems those columns are stored
        // as null.
        val isAtLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        // A null result list counts as empty. Results below the configured minimum are skipped:
        // with a minimum of -80, a level of -75 is stored and -85 is not. A null SSID, BSSID or
        // capabilities string is stored as an empty string.
        val entities = wifiManager.scanResults.orEmpty()
            .filter { it.level >= config.minimumRssiLevelForStoring }
            .map { scanResult ->
                @Suppress("DEPRECATION")
                WifiScanResultEntity(
                    // ScanResult.timestamp is in microseconds since boot.
                    timestamp = dateUtils.generateMillisecondsSince1970(TimeUnit.MICROSECONDS.toMillis(scanResult.timestamp)),
                    ssid = scanResult.SSID ?: "",
                    bssid = scanResult.BSSID ?: "",
                    capabilities = scanResult.capabilities ?: "",
                    rssi = scanResult.level,
                    frequency = scanResult.frequency,
                    passpoint = if (isAtLeastM) scanResult.isPasspointNetwork else null,
                    channelBandwidth = if (isAtLeastM) scanResult.channelWidth else null,
                    centerFreq0 = if (isAtLeastM) scanResult.centerFreq0 else null,
                    centerFreq1 = if (isAtLeastM) scanResult.centerFreq1 else null,
                    standard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) scanResult.wifiStandard else null,
                    mcResponderval80211 = if (isAtLeastM) scanResult.is80211mcResponder else null,
                    providerUserId = providerUserId,
                    scanRequestedTimestamp = now,
                    timezone = timezone,
                    sessionId = memoryStoredData.sessionId,
                    osVersion = Build.VERSION.RELEASE,
                    runningVersion = memoryStoredData.runningVersion,
                    appVersion = memoryStoredData.versionName + "+" + memoryStoredData.versionCode,
                    activeNetwork = connectedBssid != null && connectedBssid == scanResult.BSSID
                )
            }
        val telemetryDao = AndroidTelemetryDao(DependencyInjector.getStorageAccessor())
        // This counter is raised before the empty check, so it also counts calls where no result
        // reached the RSSI minimum.
        telemetryDao.setNumberOfStartWifiScans(telemetryDao.getNumberOfStartWifiScans() + 1)
        if (entities.isEmpty()) return
        // Room returns one row id per entity, and -1 for a row it did not insert. The new-results
        // counter therefore grows by entities.size only when every row went in, and a partial
        // insert adds nothing.
        if (wifiScanResultsDao.insertAll(*entities.toTypedArray()).none { it < 0 }) {
            telemetryDao.setNumberOfNewWifiScanResults(telemetryDao.getNumberOfNewWifiScanResults() + entities.size)
        }
        Logger.debug(TAG, "stored ${entities.size} Wi-Fi scan result(s)")
    }

    companion object {
        const val TAG = "WifiScanner"
        const val WIFI_SCAN_CONFIG = "wifi_scan_config"
    }
}
