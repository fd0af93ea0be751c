/*
 * Only stores the RoomDatabase it is given, and since its interface declares no methods, this
 * class runs no queries.
 */
package com.galteria.hurricanetracker.lu.db.dao;

import androidx.room.RoomDatabase;

/**
 * Room implementation of PendingSuspectedVisitLocationDao, which declares no queries yet.
 */
@SuppressWarnings("unchecked")
public final class PendingSuspectedVisitLocationDao_Impl implements PendingSuspectedVisitLocationDao {
  private final RoomDatabase __db;

  public PendingSuspectedVisitLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
