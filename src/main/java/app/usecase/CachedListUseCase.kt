/*
 * Serves a cached list of items, keyed by the numeric type in params, and falls back to an empty
 * list. execute runs loadList on AsyncRunner, and saveList writes a list back under the same type.
 * params must be set before execute runs, and loaded decides whether configs that are not offline
 * read the cache.
 */
package app.usecase

import app.ui.fragment.FragmentConfigModel
import app.cache.CacheManager
import app.usecase.base.PageInput
import app.usecase.base.UseCase
import javax.inject.Inject
import io.reactivex.Observable
import app.util.AsyncRunner

class CachedListUseCase<T> @Inject constructor(
    private val cacheManager: CacheManager
) : UseCase<PageInput, ArrayList<T>>() {

    var params: FragmentConfigModel? = null
    /**
     * Only loadList reads this flag. Once it is true, only offline configs read the cache.
     */
    var loaded = false

    override fun execute(input: PageInput): Observable<ArrayList<T>> {
        return loadList()
    }

    /**
     * When the cache has no list for this type, reset is called and the list is read once more.
     * The result is null when params is unset or both reads give null.
     */
    fun getCachedList(): ArrayList<T>? {
        params?.let { configModel ->
            val cacheType: Int = configModel.type
            var cacheList = cacheManager.getList(cacheType) as ArrayList<T>?
            if (null == cacheList) {
                cacheManager.reset(cacheType)
                cacheList = cacheManager.getList(cacheType) as ArrayList<T>?
            }
            return cacheList
        }
        return null
    }

    fun loadList(): Observable<ArrayList<T>> {
        return AsyncRunner.asyncRun {

            val cachedList: ArrayList<T>? = when {
                params!!.isOfflineData -> getCachedList()
                // Example: with isOfflineData false, isAllowReadCache true, type 3 and loaded
                // false, the cache is read. With type 0 or loaded true, the result is an empty
                // list.
                !loaded && params!!.isAllowReadCache && params!!.type > 0 -> getCachedList()
                else -> null
            }

            if (null !== cachedList) {
                return@asyncRun cachedList
            }

            ArrayList<T>()
        }
    }

    fun saveList(listModels: ArrayList<T>) {
        params?.let {
            cacheManager.setList(it.type, listModels)
        }
    }

}
