/*
 * Matches the country code derived from the time zone against the stored BAU country list.
 */
package com.galteria.hurricanetracker.lu.helpers

import com.galteria.hurricanetracker.lu.country_code.AndroidTimeZoneCountryCodeFetcher
import com.galteria.hurricanetracker.lu.daos.AndroidBauCountriesDao

/**
 * The SDK works only in the listed countries; the device's country comes from its time zone.
 */
class ValidCountryChecker(
    private val bauCountriesDao: AndroidBauCountriesDao,
    private val countryCodeFetcher: AndroidTimeZoneCountryCodeFetcher
) {
    fun isValidCountry(): Boolean {
        val countryCode = countryCodeFetcher.countryCode
        // Case is ignored, so "us" matches "US"; an empty list matches nothing, so every country
        // is then invalid.
        return bauCountriesDao.getBauCountries().any { it.equals(countryCode, ignoreCase = true) }
    }
}
