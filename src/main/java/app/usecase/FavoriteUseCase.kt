/*
 * Keeps favorites in cache type 7 and sets isFavorite on video models. execute wraps
 * updateFavorite in an Observable that emits the video and completes, or signals an error.
 * isFavoriteId, setFavoriteById and applyFavorites read or set the flags on lists by id. reset(7)
 * runs at construction and again before each update.
 */
package app.usecase

import app.cache.CacheManager
import com.app.data.model.AppVideoModel
import app.usecase.base.UseCase
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class FavoriteUseCase @Inject constructor(
    private val cacheManager: CacheManager
) : UseCase<FavoriteRequest, AppVideoModel>() {

    init {
        // cache type 7 holds the favorites
        cacheManager.reset(7)
    }

    override fun execute(input: FavoriteRequest): Observable<AppVideoModel> {
        return Observable.create { emitter -> emitFavorite(input, emitter) }
    }

    private fun emitFavorite(input: FavoriteRequest, emitter: ObservableEmitter<AppVideoModel>) {
        try {
            val inserted = updateFavorite(input.video, input.favorite)
            // Nothing is emitted once the subscriber has disposed. A false result or a null video
            // becomes an error.
            if (!emitter.isDisposed) {
                if (inserted && input.video !== null) {
                    emitter.onNext(input.video!!)
                } else {
                    emitter.onError(Exception("Update favorite error"))
                }
                emitter.onComplete()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            if (!emitter.isDisposed) emitter.onError(ex)
        }
    }

    /**
     * Scans the cached favorites in order. A null id, a missing or empty cache, or any exception
     * during the read all give false.
     */
    fun isFavoriteId(id: Long?): Boolean {
        if (null == id) return false
        try {
            val cache = cacheManager.getList(7) as ArrayList<AppVideoModel>?
            if (null !== cache && cache.size > 0) {
                for (item in cache) {
                    if (item.id == id) return true
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Removal returns false when removeItem reports no match, and the passed video is then left
     * unflagged. Adding stores the copyModel result flagged as favorite, then flags the passed
     * video, and always returns true.
     */
    fun updateFavorite(video: AppVideoModel?, addFavorite: Boolean): Boolean {
        if (null == video) return false
        cacheManager.reset(7)
        if (!addFavorite) {
            // REMOVE FAVORITE
            if (!cacheManager.removeItem(7, video)) return false
            video.isFavorite = false
        } else {
            val clone = video.copyModel()
            clone.isFavorite = true
            cacheManager.addItem(7, clone)
            video.isFavorite = true
        }

        return true
    }

    /**
     * Flags the first item whose id matches and returns its index. It returns -1 when nothing
     * matches or when the list or id is null or empty. Example: ids [4, 7] with id 7 give 1.
     */
    fun setFavoriteById(videos: ArrayList<AppVideoModel>?, id: Long?, favorite: Boolean): Int {
        var result = -1
        if (null != videos && videos.size > 0 && null != id) {
            for (item in videos) {
                if (item.id == id) {
                    item.isFavorite = favorite
                    result = videos.indexOf(item)
                    break
                }
            }
        }
        return result
    }

    /**
     * Calls isFavoriteId for each item, so each lookup rescans the cache. Items that are not found
     * are set to false.
     */
    fun applyFavorites(videos: ArrayList<AppVideoModel>?) {
        if (null != videos && videos.size > 0) {
            for (item in videos) {
                item.isFavorite = isFavoriteId(item.id)
            }
        }
    }

}
