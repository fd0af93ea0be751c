/*
 * A contract for stored Wi-Fi scan results. It covers insert, delete and update, pruning by age,
 * batch reads of the oldest rows, the newest scan, and every result that shares one scan request
 * time.
 */
package com.galteria.hurricanetracker.lu.db.dao

import com.galteria.hurricanetracker.lu.db.entities.WifiScanResultEntity

interface WifiScanResultsDao {
    /**
     * Returns the new row ids in argument order.
     */
    fun insertAll(vararg wifiScanResultEntity: WifiScanResultEntity): List<Long>
    fun delete(vararg wifiScanResultEntity: WifiScanResultEntity)
    fun updateExistingWifiScanResultEntity(wifiScanResultEntity: WifiScanResultEntity)
    fun deleteOlderData(deleteIfOlderThanInMillis: Long): Int
    fun getAll(): List<WifiScanResultEntity>
    fun getOldestWifiScansLimitedAmount(limit: Int): List<WifiScanResultEntity>
    fun getNewestScan(): WifiScanResultEntity?
    fun getAllScansByScanRequestedTimestamp(scanRequestedTimestamp: Long): List<WifiScanResultEntity>
}
