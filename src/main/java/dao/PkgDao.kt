/*
 * Declares the Room queries on the bundles table: insert one package, find one by uri, list or
 * count them all, count the rows that are not playlists, and delete one by id. Every method runs
 * synchronously on the calling thread.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.app.data.repository.database.model.LocalPkgModel

/**
 * The stored packages (table bundles). PkgDao_Impl is written in the shape Room generates.
 */
@Dao
interface PkgDao {
    /** Deletes the package with this id; returns the rows deleted. */
    @Query("DELETE FROM bundles WHERE id = :bundleId")
    fun deleteByBundle(bundleId: Long): Int

    /**
     * With LIMIT 1, a uri stored more than once yields a single row, and SQLite picks which one.
     * Returns null when nothing matches.
     */
    @Query("SELECT * FROM bundles WHERE uri = :uri LIMIT 1")
    fun getByUri(uri: String): LocalPkgModel?

    @Query("SELECT * FROM bundles")
    fun getAll(): List<LocalPkgModel>

    @Query("SELECT COUNT(*) FROM bundles")
    fun getCount(): Int

    /** The server packages, M3U playlists left out. */
    @Query("SELECT COUNT(*) FROM bundles WHERE is_m3u8 = 0")
    fun cachedCount(): Int

    /**
     * Returns the new row id. A conflicting row throws instead of replacing the old one.
     */
    @Insert
    fun insert(bundle: LocalPkgModel): Long
}
