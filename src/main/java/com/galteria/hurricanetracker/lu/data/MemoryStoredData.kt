/*
 * A new instance means a new random sessionId, and the HALC fields stay null until something sets
 * them.
 */
package com.galteria.hurricanetracker.lu.data

import java.util.UUID

/**
 * What the SDK keeps in memory for the life of the process: the app's version, this session's id
 * and the HALC intervals once read.
 */
class MemoryStoredData(
    val versionName: String,
    val versionCode: Long,
    val sessionId: String = UUID.randomUUID().toString()
) {
    /**
     * runningVersion is versionCode as text, so 42L gives "42", and versionName plays no part in
     * it.
     */
    val runningVersion: String = versionCode.toString()
    var HALCIntervalInSeconds: Int? = null
    var HALCFastestIntervalInSeconds: Int? = null
}
