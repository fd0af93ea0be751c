/*
 * Only stores the RoomDatabase it is given, and with no methods declared, it runs no queries.
 */
package com.galteria.hurricanetracker.lu.db.dao;

import androidx.room.RoomDatabase;

/**
 * Room implementation of LocationProviderDao, which declares no queries yet.
 */
@SuppressWarnings("unchecked")
public final class LocationProviderDao_Impl implements LocationProviderDao {
  private final RoomDatabase __db;

  public LocationProviderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
