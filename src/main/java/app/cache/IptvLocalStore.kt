/*
 * Implements the repository over a Room database encrypted with SQLCipher, opened lazily and kept
 * in cachedDatabase. Every repository method calls openDatabase first and then delegates to pkgDao
 * or m3uDao, converting stored rows into app models where it returns lists. If opening fails, the
 * exception is only printed and cachedDatabase stays null, so each call falls back: counts and
 * inserts give -1, deletes give 0, lists come back empty and getPkgByUri returns null. After
 * closeDatabase, the next repository call reopens the database.
 */
package app.cache

import android.content.Context
import androidx.room.Room
import app.data.repository.ApiRepository
import app.util.AppLog
import com.app.base.entity.AppResult
import com.app.data.model.AppVideoModel
import com.app.data.model.GroupModel
import com.app.data.model.PkgModel
import com.app.data.repository.database.AppDatabase
import com.app.data.repository.database.model.LocalM3uModel
import com.app.data.repository.database.model.LocalPkgModel
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IptvLocalStore @Inject constructor(
    private val context:Context
):ApiRepository {
    /**
     * Null until openDatabase succeeds and again after closeDatabase; all methods of this
     * singleton share it.
     */
    private var cachedDatabase: AppDatabase? = null

    companion object {
        const val TAG = "APP_IPTV"

        private const val APP_KEY = "DB_PASSPHRASE_PLACEHOLDER"
    }

    // Lazily opens the SQLCipher-encrypted database
    fun openDatabase() {
        try {
            if (cachedDatabase == null) {
                // The passphrase bytes come from the constant's characters, so every open uses the
                // same key that the existing database file was created with.
                val passphrase = SQLiteDatabase.getBytes(APP_KEY.toCharArray())
                val factory = SupportFactory(passphrase)

                // Routing Room through the SQLCipher factory is what keeps the database file
                // encrypted on disk.
                cachedDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "pros_iptv_db.db")
                    .openHelperFactory(factory)
                    .build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun closeDatabase() {
        try {
            cachedDatabase?.close()
            // Cleared after closing so the next openDatabase builds a fresh instance instead of
            // reusing a closed one.
            cachedDatabase = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //BUNDLES
    override fun deletePkgByBundle(bundleId: Long):Int {
        openDatabase()

        // Returns 0 when the database is unavailable, the same as when no rows were deleted.
        return cachedDatabase?.pkgDao?.deleteByBundle(bundleId) ?: 0
    }

    override fun deleteM3uByBundle(bundleId: Long):Int {
        openDatabase()

        return cachedDatabase?.m3uDao?.deleteByBundle(bundleId) ?: 0
    }

    override fun getPkgByUri(uri: String):LocalPkgModel? {
        openDatabase()

        return cachedDatabase?.pkgDao?.getByUri(uri)
    }

    override fun getAllPkgs():ArrayList<PkgModel> {
        openDatabase()
        val pkgs = ArrayList<PkgModel>()

        cachedDatabase?.pkgDao?.getAll()?.forEach {
            pkgs.add(it.convertToBundle())
        }

        return pkgs
    }

    override fun getGroups(bundleId:Long):ArrayList<GroupModel> {
        openDatabase()
        val groups = ArrayList<GroupModel>()

        cachedDatabase?.m3uDao?.findGroups(bundleId)?.forEach {
            // Rows whose convertToGroup returns null are skipped, so the list can be shorter than
            // the query result.
            it.convertToGroup()?.let { group -> groups.add(group) }
        }

        return groups
    }

    override fun getPkgCount():Int {
        openDatabase()

        // -1 separates an unavailable database from an empty table, which gives 0.
        return cachedDatabase?.pkgDao?.getCount() ?: -1
    }

    override fun getCachedCount():Int {
        openDatabase()

        return cachedDatabase?.pkgDao?.cachedCount() ?: -1
    }

    override fun insertPkg(bundle:LocalPkgModel):Long {
        openDatabase()

        return cachedDatabase?.pkgDao?.insert(bundle) ?: -1
    }

    //MOVIES
    override fun getMovies(bundleId:Long, offset:Int, limit:Int, keyword:String?, group:String?):AppResult<AppVideoModel> {
        openDatabase()
        val movies = ArrayList<AppVideoModel>()

        AppLog.log(TAG, "=============>group=$group===>bundleId=$bundleId")

        // Group takes precedence over keyword: with group "News" and keyword "sport" only
        // findByGroup runs and the keyword is ignored.
        val localMovies = when {
            !group.isNullOrEmpty() -> {
                cachedDatabase?.m3uDao?.findByGroup(bundleId, offset, limit, group)
            }
            !keyword.isNullOrEmpty() -> {
                // The keyword is wrapped in % wildcards so it can match anywhere, for example
                // "news" becomes "%news%".
                cachedDatabase?.m3uDao?.findByKeyword(bundleId, offset, limit, "%$keyword%")
            }
            else -> {
                cachedDatabase?.m3uDao?.findAll(bundleId, offset, limit)
            }
        }

        localMovies?.forEach {
            movies.add(it.convertToMovie())
        }

        // The status is ONLINE_OK even though the data is local, and also when the list is empty
        // or the database could not be opened.
        val result = AppResult<AppVideoModel>(AppResult.STATUS_RESULT_ONLINE_OK)
        result.datas = movies

        return result
    }

    override fun insertM3u(m3u:LocalM3uModel):Long {
        openDatabase()

        return cachedDatabase?.m3uDao?.insert(m3u) ?: -1
    }
}
