/*
 * Keeps the RoomDatabase it is built with, and with no methods declared, it runs no queries.
 */
package com.galteria.hurricanetracker.lu.db.dao;

import androidx.room.RoomDatabase;

/**
 * Room implementation of LastLocationsDao, which declares no queries yet.
 */
@SuppressWarnings("unchecked")
public final class LastLocationsDao_Impl implements LastLocationsDao {
  private final RoomDatabase __db;

  public LastLocationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
