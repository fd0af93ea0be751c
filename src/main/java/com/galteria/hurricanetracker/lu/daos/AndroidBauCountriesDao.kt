/*
 * Gives read access to one preference key, with the defaults of Config used when that key has
 * never been written.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.helpers.StorageAccessor
import com.galteria.hurricanetracker.lu.network.dto.Config

/**
 * The country codes in which the SDK works, kept as a string set in the lcs preferences.
 */
class AndroidBauCountriesDao(private val storageAccessor: StorageAccessor) {
    /**
     * A missing key falls back to the list in a new Config(). The stored value is a set, so order
     * and duplicates are not kept.
     */
    fun getBauCountries(): List<String> =
        storageAccessor.lcsSharedPreferences.getStringSet(BAU_COUNTRIES, null)?.toList() ?: Config().bauCountries

    companion object {
        const val BAU_COUNTRIES = "bau_countries"
    }
}
