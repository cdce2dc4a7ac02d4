/*
 * Declares the queries over m3u_movies, each filtered by one package's bundle_id, with paged reads
 * through LIMIT and OFFSET.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.app.data.repository.database.model.LocalM3uModel

/**
 * The channels of the M3U packages (table m3u_movies). M3uDao_Impl is written in the shape Room generates.
 */
@Dao
interface M3uDao {
    /** Deletes the channels of a package; returns the rows deleted. */
    @Query("DELETE FROM m3u_movies WHERE bundle_id = :bundleId")
    fun deleteByBundle(bundleId: Long): Int

    /** One row per group title. */
    @Query("SELECT * FROM m3u_movies WHERE bundle_id = :bundleId GROUP BY group_title")
    fun findGroups(bundleId: Long): List<LocalM3uModel>

    /**
     * Rows come back in SQLite's own order because there is no ORDER BY; offset 40 with limit 20
     * returns the third page of 20.
     */
    @Query("SELECT * FROM m3u_movies WHERE bundle_id = :bundleId AND group_title = :group LIMIT :limit OFFSET :offset")
    fun findByGroup(bundleId: Long, offset: Int, limit: Int, group: String): List<LocalM3uModel>

    /**
     * keyword is used as the LIKE pattern as given, so the caller adds the wildcards: "%news%"
     * matches any name containing news, ignoring ASCII case.
     */
    @Query("SELECT * FROM m3u_movies WHERE bundle_id = :bundleId AND name LIKE :keyword LIMIT :limit OFFSET :offset")
    fun findByKeyword(bundleId: Long, offset: Int, limit: Int, keyword: String): List<LocalM3uModel>

    @Query("SELECT * FROM m3u_movies WHERE bundle_id = :bundleId LIMIT :limit OFFSET :offset")
    fun findAll(bundleId: Long, offset: Int, limit: Int): List<LocalM3uModel>

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(m3u: LocalM3uModel): Long
}
