package com.galteria.hurricanetracker.lu.db.dao

import com.galteria.hurricanetracker.lu.db.entities.EventEntity

interface EventDao {
    fun insertAll(vararg eventEntity: EventEntity): List<Long>
    fun updateExistingEventEntityWithNewPUID(providerUserId: String)
}
