package com.app.data.repository.database

import d4.M3uDao
import d4.PkgDao
import g2.RoomDatabase

/**
 * The DAO accessors are abstract; the database implementation supplies them.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getPkgDao(): PkgDao
    abstract fun getM3uDao(): M3uDao
}
