/*
 * Calls autoReLogin on the remote source, then refreshes the cache. Cache types 1, 3 and 9 are
 * overwritten with empty lists, and the favorites list is filtered down to its M3U entries.
 */
package app.usecase

import app.remote.AppRemoteDataSource
import app.cache.CacheManager
import com.app.data.model.AppVideoModel
import javax.inject.Inject

class ClearM3uCacheTask @Inject constructor(
    private val cacheManager: CacheManager,
    private val repository: AppRemoteDataSource
) : CacheRefreshUseCase() {

    override fun refreshCache() {
        repository.autoReLogin()
        cacheManager.setList(1, ArrayList())
        cacheManager.setList(3, ArrayList())
        cacheManager.setList(9, ArrayList())

        // Cache type 7 holds the favorites; only the M3U entries are kept
        val favoriteCaches = cacheManager.getList(7) as ArrayList<AppVideoModel>?
        if (favoriteCaches != null) {
            // A new list is built rather than filtering in place. If type 7 has no list, it is
            // left untouched.
            val list = ArrayList<AppVideoModel>()
            for (value in favoriteCaches) {
                if (value.isM3u) {
                    list.add(value)
                }
            }
            cacheManager.setList(7, list)
        }
    }

}
