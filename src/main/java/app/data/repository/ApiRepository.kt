/*
 * Declares every data call as a default that throws UnsupportedOperationException, so an
 * implementation overrides only the calls it answers and inherits the throw for the rest. The
 * first group works on stored packages and channels and returns ids, counts or rows directly. The
 * second group returns RxJava Observables of AppResult for server calls.
 */
package app.data.repository

import com.app.base.entity.AppResult
import com.app.data.model.AppHomeModel
import com.app.data.model.AppVideoModel
import com.app.data.model.EpisodeModel
import com.app.data.model.GenreModel
import com.app.data.model.GroupModel
import com.app.data.model.LinkModel
import com.app.data.model.PkgModel
import com.app.data.model.SeasonModel
import com.app.data.model.SeriesModel
import com.app.data.repository.database.model.LocalM3uModel
import com.app.data.repository.database.model.LocalPkgModel
import io.reactivex.Observable

/**
 * What the view models and use cases ask of a repository. The local store answers the package and
 * channel members, the remote data source the server members; a member a repository does not serve
 * is never called on it.
 */
interface ApiRepository {
    /**
     * For example, calling getPkgCount on an implementation that does not override it throws
     * instead of returning 0, so a caller must know which repository it holds.
     */
    fun deletePkgByBundle(bundleId: Long): Int = unsupported()
    fun deleteM3uByBundle(bundleId: Long): Int = unsupported()
    fun getPkgByUri(uri: String): LocalPkgModel? = unsupported()
    fun getAllPkgs(): ArrayList<PkgModel> = unsupported()
    fun getGroups(bundleId: Long): ArrayList<GroupModel> = unsupported()
    fun getPkgCount(): Int = unsupported()
    fun getCachedCount(): Int = unsupported()
    fun insertPkg(bundle: LocalPkgModel): Long = unsupported()
    /**
     * Returns an AppResult directly, unlike the server calls below, so the work runs on the
     * calling thread.
     */
    fun getMovies(bundleId: Long, offset: Int, limit: Int, keyword: String?, group: String?): AppResult<AppVideoModel> =
        unsupported()
    fun insertM3u(m3u: LocalM3uModel): Long = unsupported()

    fun getIPTVHome(page: Int, size: Int): Observable<AppResult<AppHomeModel>> = unsupported()
    fun getListEpisodesOfSeason(seasonId: Long, page: Int, size: Int, keySearch: String?): Observable<AppResult<EpisodeModel>> =
        unsupported()
    fun getListFeaturedMovies(page: Int, size: Int, keySearch: String?): Observable<AppResult<AppVideoModel>> = unsupported()
    fun getListGenres(): Observable<AppResult<GenreModel>> = unsupported()
    fun getListMoviesOfGenre(genreId: Long, page: Int, size: Int, keySearch: String?): Observable<AppResult<AppVideoModel>> =
        unsupported()
    fun getListRecentFeatured(page: Int, size: Int, keySearch: String?): Observable<AppResult<AppVideoModel>> = unsupported()
    fun getListSeasons(seriesId: Long, page: Int, size: Int, keySearch: String?): Observable<AppResult<SeasonModel>> =
        unsupported()
    fun getListSeries(page: Int, size: Int, keySearch: String?): Observable<AppResult<SeriesModel>> = unsupported()
    fun getListAllMovie(page: Int, size: Int, keySearch: String?): Observable<AppResult<AppVideoModel>> = unsupported()
    fun getMovie(id: Long): Observable<AppResult<AppVideoModel>> = unsupported()
    fun getSeries(id: Long): Observable<AppResult<SeriesModel>> = unsupported()
    fun autoReLogin(): Unit = unsupported()
    fun getLinks(movieLink: LinkModel): Observable<AppResult<LinkModel>> = unsupported()
}

/**
 * Its Nothing return type lets one helper serve as the body of a default of any return type: Int,
 * a nullable model or an Observable.
 */
private fun unsupported(): Nothing = throw UnsupportedOperationException()
