/*
 * Answers whether the device's active network uses Wi-Fi. The ConnectivityManager is fetched on
 * every call, so nothing is cached between calls.
 */
package com.galteria.hurricanetracker.lu

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectivityWrapper(private val context: Context) {
    fun isWifiConnected(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When no capabilities come back for the active network, the answer is false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
