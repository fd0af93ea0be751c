/*
 * An empty interface, handed out by LcsDatabase through reportedSuspectedVisitLocationDao.
 */
package com.galteria.hurricanetracker.lu.db.dao

interface ReportedSuspectedVisitLocationDao
