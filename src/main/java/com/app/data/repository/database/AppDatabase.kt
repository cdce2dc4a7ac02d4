/*
 * Room database base class that exposes the package and M3U data access objects.
 */
package com.app.data.repository.database

import dao.M3uDao
import dao.PkgDao
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract val pkgDao: PkgDao
    abstract val m3uDao: M3uDao
}
