/*
 * Decides whether a BAU event is due and hands its creation to EventEntityGenerator. The checks
 * run in order: SDK switch, country from the time zone, then whether lastBauTime falls today; the
 * first one that fails returns false without storing anything. Storing does not update
 * lastBauTime, so a caller has to call setLastBauTime after a stored event, or a second call on
 * the same day stores another one.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.content.Context
import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.country_code.AndroidTimeZoneCountryCodeFetcher
import com.galteria.hurricanetracker.lu.daos.AndroidBauCountriesDao
import com.galteria.hurricanetracker.lu.daos.AndroidLastBauTimeDao
import com.galteria.hurricanetracker.lu.db.entities.EventName
import com.galteria.hurricanetracker.lu.initialization.AndroidSdkEnabledDao
import com.galteria.hurricanetracker.lu.initialization.LocationConsentDao
import com.galteria.hurricanetracker.lu.initialization.UserIdsDao

/**
 * Stores at most one BAU_EVENT a day, while the SDK is switched on in a listed country.
 */
class BauHelper(private val config: Config) {
    /**
     * The helper's sources; eventEntityGenerator does the storing, the others feed its checks and
     * its arguments.
     */
    class Config(
        val context: Context,
        val permissionChecker: PermissionChecker,
        val lastBauTimeDao: AndroidLastBauTimeDao,
        val locationConsentDao: LocationConsentDao,
        val countryCodeFetcher: AndroidTimeZoneCountryCodeFetcher,
        val bauCountriesDao: AndroidBauCountriesDao,
        val dateUtils: DateUtils,
        val eventEntityGenerator: EventEntityGenerator,
        val locationPermissionDataGenerator: LocationPermissionDataGenerator,
        val userIdsDao: UserIdsDao,
        val sdkEnabledDao: AndroidSdkEnabledDao
    )

    /**
     * Returns whether a BAU event was stored.
     */
    fun generateBauEventIfNeeded(): Boolean {
        if (!config.sdkEnabledDao.sdkEnabled) return false
        if (!ValidCountryChecker(config.bauCountriesDao, config.countryCodeFetcher).isValidCountry()) {
            Logger.debug(TAG, "the device's country is not listed, no BAU event")
            return false
        }
        /**
         * A lastBauTime on an earlier calendar day of the default time zone lets the event
         * through; one earlier today blocks it.
         */
        if (config.dateUtils.isToday(config.lastBauTimeDao.lastBauTime)) {
            Logger.debug(TAG, "a BAU event was already stored today")
            return false
        }
        /**
         * The result is the generator's own success flag. Consent is passed as it reads now and is
         * not a gate here, unlike the switch and country checks.
         */
        return config.eventEntityGenerator.generateAndStoreEventEntity(
            eventName = EventName.BAU_EVENT,
            countryCode = config.countryCodeFetcher.countryCode,
            locationPermissionDataGenerator = config.locationPermissionDataGenerator,
            hasLocationConsent = config.locationConsentDao.hasLocationCollectionConsent,
            userIdsDao = config.userIdsDao
        )
    }

    /**
     * Expects epoch milliseconds, since isToday compares it with the current time.
     */
    fun setLastBauTime(time: Long) {
        config.lastBauTimeDao.lastBauTime = time
    }

    companion object {
        const val TAG = "BauHelper"
    }
}
