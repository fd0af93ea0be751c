/*
 * Only stores the RoomDatabase it is given, and with no methods declared, nothing reads __db.
 */
package com.galteria.hurricanetracker.lu.db.dao;

import androidx.room.RoomDatabase;

/**
 * Room implementation of LastHALCLocationsDao, which declares no queries yet.
 */
@SuppressWarnings("unchecked")
public final class LastHALCLocationsDao_Impl implements LastHALCLocationsDao {
  private final RoomDatabase __db;

  public LastHALCLocationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
