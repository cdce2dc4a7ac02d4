/*
 * Builds Retrofit API clients from stored preferences and turns each repository request into one
 * call on the generated ApiService, returning the Observable without subscribing to it. Each
 * request method first calls createApiService, which reads the endpoint, token lifetime and folder
 * from PrefsHelper, gets a token and builds a new Retrofit client on every call. So a preference
 * change takes effect on the next request. List methods take page and size, and pass keySearch
 * only when it is non-empty. getLinks sends its values as multipart form parts.
 */
package app.remote

import adapter.CallAdapterFactoryProvider
import android.content.Context
import io.reactivex.Observable
import com.app.base.entity.AppResult
import com.app.data.model.AppHomeModel
import com.app.data.model.AppVideoModel
import com.app.data.model.EpisodeModel
import com.app.data.model.GenreModel
import com.app.data.model.LinkModel
import com.app.data.model.SeasonModel
import com.app.data.model.SeriesModel
import com.app.data.repository.ApiService
import converter.ConverterFactoryProvider
import app.data.repository.ApiRepository
import javax.inject.Inject
import javax.inject.Singleton
import network.AppOkHttpClientFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.prefs.PrefsHelper
import retrofit2.Retrofit

/**
 * Implementation of App Remote Datasource
 */
@Singleton
class AppRemoteDataSource @Inject constructor(
    val context: Context,
    val appOkHttp: AppOkHttpClientFactory,
    val sharePrefs: PrefsHelper
): ApiRepository {

    /**
     * Create [ApiService]
     */
    fun createApiService(): ApiService {
        // The stored endpoint is used twice: for the token lookup and, after prefixUrl, as the
        // host part of the base URL.
        val urlEndpoint = sharePrefs.get("url_endpoint", String::class)
        // The preference holds seconds, so it is scaled to milliseconds; for example, 3600 becomes
        // 3600000.
        val tokenExpiryMs = sharePrefs.get("token_expired_in_sec", Long::class) * 1000
        val token = sharePrefs.getToken(
            context,
            urlEndpoint,
            tokenExpiryMs
        )
        val privateFolder = sharePrefs.get("iptv_fld", String::class)
        val url = prefixUrl(urlEndpoint) + "/" + privateFolder + "/api/"
        // The token fetched above is handed to the client factory, so every request from this
        // service is built with it.
        val okClient = appOkHttp.getHttpClient(context, token, true)
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(okClient)
            .addCallAdapterFactory(CallAdapterFactoryProvider.get())
            .addConverterFactory(ConverterFactoryProvider.get())
            .build()
        // Retrofit generates the ApiService implementation here; the caller owns the returned
        // instance, and nothing caches it.
        return retrofit.create(ApiService::class.java)
    }

    /**
     * Convert String to request body
     */
    fun String.toRequestBody() =
        toRequestBody("multipart/form-data".toMediaType())

    override fun getIPTVHome(
        page: Int,
        size: Int
    ): Observable<AppResult<AppHomeModel>> {
        val apiService = createApiService()
        return apiService.getIpTvHome(page, size)
    }

    override fun getListEpisodesOfSeason(
        seasonId: Long,
        page: Int,
        size: Int,
        keySearch: String?
    ): Observable<AppResult<EpisodeModel>> {
        val apiService = createApiService()
        // Both null and "" take the overload without a search argument, so an empty search lists
        // everything.
        if (keySearch.isNullOrEmpty()) {
            return apiService.getListEpisodes(seasonId, page, size)
        }
        return apiService.getListEpisodes(seasonId, page, size, keySearch)
    }

    override fun getListFeaturedMovies(
        page: Int,
        size: Int,
        keySearch: String?
    ): Observable<AppResult<AppVideoModel>> {
        val apiService = createApiService()
        // Without a key, the featured endpoint is used; with a key, the search runs on the general
        // movie list endpoint instead.
        if (keySearch.isNullOrEmpty()) {
            return apiService.getListFeaturedMovies(page, size)
        }
        return apiService.getListMovies(page, size, keySearch)
    }

    override fun getListGenres(): Observable<AppResult<GenreModel>> {
        val apiService = createApiService()
        return apiService.getListGenres()
    }

    override fun getListMoviesOfGenre(
        genreId: Long,
        page: Int,
        size: Int,
        keySearch: String?
    ): Observable<AppResult<AppVideoModel>> {
        val apiService = createApiService()
        if (keySearch.isNullOrEmpty()) {
            // The service takes page and size before genreId, the reverse of this method's
            // parameter order.
            return apiService.getListMoviesOfGenre(page, size, genreId)
        }
        return apiService.getListMoviesOfGenre(page, size, genreId, keySearch)
    }

    override fun getListRecentFeatured(
        page: Int,
        size: Int,
        keySearch: String?
    ): Observable<AppResult<AppVideoModel>> {
        val apiService = createApiService()
        // Like getListFeaturedMovies, searching switches from the recent endpoint to the general
        // movie list.
        if (keySearch.isNullOrEmpty()) {
            return apiService.getListRecentMovies(page, size)
        }
        return apiService.getListMovies(page, size, keySearch)
    }

    override fun getListSeasons(
        seriesId: Long,
        page: Int,
        size: Int,
        keySearch: String?
    ): Observable<AppResult<SeasonModel>> {
        val apiService = createApiService()
        if (keySearch.isNullOrEmpty()) {
            return apiService.getListSeasons(seriesId, page, size)
        }
        return apiService.getListSeasons(seriesId, page, size, keySearch)
    }

    override fun getListSeries(
        page: Int,
        size: Int,
        keySearch: String?
    ): Observable<AppResult<SeriesModel>> {
        val apiService = createApiService()
        if (keySearch.isNullOrEmpty()) {
            return apiService.getListSeries(page, size)
        }
        return apiService.getListSeries(page, size, keySearch)
    }

    override fun getListAllMovie(
        page: Int,
        size: Int,
        keySearch: String?
    ): Observable<AppResult<AppVideoModel>> {
        val apiService = createApiService()
        if (keySearch.isNullOrEmpty()) {
            return apiService.getListMovies(page, size)
        }
        return apiService.getListMovies(page, size, keySearch)
    }

    override fun getMovie(id: Long): Observable<AppResult<AppVideoModel>> {
        val apiService = createApiService()
        return apiService.getMovie(id)
    }

    override fun getSeries(id: Long): Observable<AppResult<SeriesModel>> {
        val apiService = createApiService()
        return apiService.getSeriesWithId(id)
    }

    /**
     * A no-op, so calling it never refreshes the token; a fresh token is only requested through
     * createApiService.
     */
    override fun autoReLogin() {
        // do nothing
    }

    override fun getLinks(movieLink: LinkModel): Observable<AppResult<LinkModel>> {
        val apiService = createApiService()
        val lan = "la"
        val lanPart = lan.toRequestBody()
        // A null play or download link is sent as an empty part rather than left out, so the
        // request always has all three parts.
        val linkPlayPart = movieLink.linkPlay.orEmpty().toRequestBody()
        val linkDownloadPart = movieLink.linkDownload.orEmpty().toRequestBody()
        return apiService.resolveUrl(
            lan = lanPart,
            linkPlay = linkPlayPart,
            linkDownload = linkDownloadPart
        )
    }

    companion object {

        /**
         * Prefixes the url with "http://" when it does not start with "http"
         */
        fun prefixUrl(urlIP: String): String = when {
            urlIP.startsWith("http") -> urlIP
            else -> "http://" + urlIP
        }
    }
}
