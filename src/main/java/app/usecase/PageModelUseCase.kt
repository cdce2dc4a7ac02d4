/*
 * Loads a paged list by combining a cached list with a repository fetch supplied through a
 * PageRequestCallback. The first page reads CachedListUseCase; pagingState and the flags then
 * decide whether to call the fetcher or emit the cached items as an offline result. Later pages
 * always call the fetcher. Results go to the optional HomeDataCallback, online-ok data may be
 * saved to the cache, and empty data or errors can fall back to it.
 */
package app.usecase

import io.reactivex.Observable
import app.data.repository.ApiRepository
import app.callback.HomeDataCallback
import app.ui.fragment.FragmentConfigModel
import app.usecase.base.PageInput
import app.usecase.base.UseCase
import com.app.base.entity.AppResult
import javax.inject.Inject

class PageModelUseCase<T : Any, R: ApiRepository> @Inject constructor(
    private val repository: R,
    private val cacheUseCase: CachedListUseCase<T>
) : UseCase<PageInput, AppResult<T>>() {
    /**
     * This must be set through setPageRequestCallback before execute whenever a fetch can happen,
     * because both fetch paths dereference it with !!.
     */
    var fetcher: PageRequestCallback<T, R>? = null
        private set

    interface PageRequestCallback<T, R: ApiRepository> {
        fun fetch(repo: R, pageInput: PageInput): Observable<AppResult<T>>
    }

    var callback: HomeDataCallback<T>? = null
    var forceRefresh : Boolean = false
        set(forceRefresh) {
            field = forceRefresh
            cacheUseCase.loaded = forceRefresh
        }
    var allowEmpty : Boolean = false
    var pagingState : FragmentConfigModel? = null
        set(pagingState) {
            field = pagingState
            cacheUseCase.params = pagingState
        }

    override fun clear() {
        super.clear()
        cacheUseCase.clear()
    }

    fun setPageRequestCallback(callback: PageRequestCallback<T, R>) {
        this.fetcher = callback
    }

    override fun execute(params: PageInput): Observable<AppResult<T>> {
        // Pages after the first skip the cache entirely. Each emitted result is reported with its
        // own page number and both flags true, while page-one results below pass page 0.
        if (params.page > 1) {
            return fetcher!!.fetch(repository, params).doOnNext {
                callback?.onDataLoaded(it.datas, params.page, true, true)
            }
        }

        cacheUseCase.params = pagingState
        cacheUseCase.loaded = forceRefresh

        return cacheUseCase.execute(params).flatMap { items ->
            val noOfItems = items.size
            val state = pagingState!!
            // For example, with state online and enabled, forceRefresh false, allowEmpty true and
            // 0 cached items, it fetches. With 3 cached items and isAlwaysUpdateWhenOnline false,
            // it emits those items as an offline result.
            val shouldFetch = !state.isOfflineData
                    && (forceRefresh || (allowEmpty && noOfItems == 0) || state.isAlwaysUpdateWhenOnline)
                    && state.enabled

            when {
                shouldFetch -> fetcher!!.fetch(repository, params)
                else -> Observable.just(AppResult<T>(AppResult.STATUS_RESULT_OFFLINE, "Offline").apply {
                    datas = items
                })
            }
        }.doOnNext { result: AppResult<T> ->
            if (result.status == AppResult.STATUS_RESULT_ONLINE_OK && result.isNotEmpty) {
                if (pagingState!!.isAllowReadCache && pagingState!!.type > 0) {
                    cacheUseCase.saveList(result.datas!!)
                }
            } else if (pagingState!!.isGetFromCacheWhenNoData && result.datas.isNullOrEmpty()) {
                val items: ArrayList<T>? = cacheUseCase.getCachedList()

                @Suppress("UNCHECKED_CAST")
                result.datas = items?.clone() as? ArrayList<T>
            }

            val fromServer = result.status == AppResult.STATUS_RESULT_ONLINE_OK

            callback?.onDataLoaded(result.datas, 0, fromServer, false)
        }.doOnError {
            // Cached items reach the callback only when isGetFromCacheWhenNoData is set. The error
            // itself still goes on to the subscriber, since doOnError does not consume it.
            if (pagingState!!.isGetFromCacheWhenNoData) {
                val items : ArrayList<T>? = cacheUseCase.getCachedList()

                @Suppress("UNCHECKED_CAST")
                callback?.onDataLoaded(items?.clone() as? ArrayList<T>, 0, false, false)
            }
        }
    }
}
