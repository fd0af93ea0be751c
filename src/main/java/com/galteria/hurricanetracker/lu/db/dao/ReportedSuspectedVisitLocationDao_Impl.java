/*
 * Only stores the RoomDatabase it is given, and since its interface declares no methods, this
 * class runs no queries at all.
 */
package com.galteria.hurricanetracker.lu.db.dao;

import androidx.room.RoomDatabase;

/**
 * Room implementation of ReportedSuspectedVisitLocationDao, which declares no queries yet.
 */
@SuppressWarnings("unchecked")
public final class ReportedSuspectedVisitLocationDao_Impl implements ReportedSuspectedVisitLocationDao {
  private final RoomDatabase __db;

  public ReportedSuspectedVisitLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
