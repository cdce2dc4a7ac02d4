/*
 * Resets cache state: refreshCache clears everything in the cache manager, then reads the package
 * count and cached count from the local store and writes both to preferences. hasPkg is true only
 * for a positive package count.
 */
package app.usecase

import app.cache.CacheManager
import app.cache.IptvLocalStore
import app.prefs.PrefsHelper
import com.app.data.model.AppHomeModel
import com.app.data.model.AppVideoModel
import com.app.data.model.GenreModel
import com.app.data.model.SeriesModel
import javax.inject.Inject

class InitCacheUseCase @Inject constructor(
    private val cacheManager: CacheManager,
    private val sharedPrefStorage: PrefsHelper,
    private val dbRepository: IptvLocalStore
) : CacheRefreshUseCase() {
    override fun refreshCache() {
        cacheManager.clearAll()
        val data = dbRepository.getPkgCount()
        val count = dbRepository.getCachedCount()
        sharedPrefStorage.setHasPkg(data > 0)
        sharedPrefStorage.setCachedCount(count)
    }

    init {
        // The init block runs during construction, so these four array types are registered before
        // any refreshCache call can clear the manager.
        cacheManager.register(1, Array<AppHomeModel>::class)
        cacheManager.register(7, Array<AppVideoModel>::class)
        cacheManager.register(3, Array<GenreModel>::class)
        cacheManager.register(9, Array<SeriesModel>::class)
    }
}
