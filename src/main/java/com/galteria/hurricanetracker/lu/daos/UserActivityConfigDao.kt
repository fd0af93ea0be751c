/*
 * A single-method contract for loading the user activity config, which
 * AndroidUserActivityConfigDao implements.
 */
package com.galteria.hurricanetracker.lu.daos

import com.galteria.hurricanetracker.lu.network.dto.UserActivityConfig

interface UserActivityConfigDao {
    fun loadConfig(): UserActivityConfig
}
