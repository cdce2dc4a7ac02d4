/*
 * Declares the Retrofit endpoints for the catalogue backend, each returning an RxJava Observable
 * of the parsed body wrapped in AppResult. List calls page with offset and limit query parameters.
 * Overloads on the same path add q for a keyword search or genre_id for a genre filter, so one
 * server path serves plain, filtered and searched lists.
 */
package com.app.data.repository

import com.app.base.entity.AppResult
import com.app.data.model.AppHomeModel
import com.app.data.model.AppVideoModel
import com.app.data.model.BaseModel
import com.app.data.model.EpisodeModel
import com.app.data.model.GenreModel
import com.app.data.model.LinkModel
import com.app.data.model.SeasonModel
import com.app.data.model.SeriesModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import okhttp3.RequestBody

interface ApiService {

    @GET(value = "getIpTvHome")
    fun getIpTvHome(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Observable<AppResult<AppHomeModel>>

    @GET(value = "getRecentMovies")
    fun getListRecentMovies(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Observable<AppResult<AppVideoModel>>

    @GET(value = "getFeaturedMovies")
    fun getListFeaturedMovies(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Observable<AppResult<AppVideoModel>>

    @GET(value = "getMovies")
    fun getListMovies(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Observable<AppResult<AppVideoModel>>

    /**
     * Same getMovies path as the call above, plus q, which carries the search keywords; Kotlin
     * picks the overload by its argument list.
     */
    @GET(value = "getMovies")
    fun getListMovies(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("q") keywords: String
    ): Observable<AppResult<AppVideoModel>>

    @GET(value = "getMovies")
    fun getListMoviesOfGenre(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("genre_id") genreId: Long
    ): Observable<AppResult<AppVideoModel>>

    /**
     * Combines the genre_id filter with the q keyword search on the same getMovies path.
     */
    @GET(value = "getMovies")
    fun getListMoviesOfGenre(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("genre_id") genreId: Long,
            @Query("q") keywords: String
    ): Observable<AppResult<AppVideoModel>>

    /**
     * Fetches one movie by id, wrapped in the same AppResult type that the list calls use.
     */
    @GET(value = "getMovie")
    fun getMovie(
            @Query("id") id: Long
    ): Observable<AppResult<AppVideoModel>>

    /**
     * Sends id and views as multipart form parts, so the caller must wrap both values in
     * RequestBody.
     */
    @Multipart
    @POST("updateMovieView")
    fun updateMovieView(
            @Part("id") id: RequestBody,
            @Part("views") views: RequestBody
    ): Observable<AppResult<BaseModel>>

    @GET(value = "getSeries")
    fun getListSeries(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Observable<AppResult<SeriesModel>>

    @GET(value = "getSeries")
    fun getListSeries(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("q") keywords: String
    ): Observable<AppResult<SeriesModel>>

    /**
     * Seasons are scoped to one series through series_id, which comes before the paging parameters
     * here.
     */
    @GET(value = "getSeasons")
    fun getListSeasons(
            @Query("series_id") seriesId: Long,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Observable<AppResult<SeasonModel>>

    @GET(value = "getSeasons")
    fun getListSeasons(
            @Query("series_id") seriesId: Long,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("q") keywords: String
    ): Observable<AppResult<SeasonModel>>

    /**
     * Both overloads call the getNewEpisodes path, filtered by season_id and paged like the other
     * lists.
     */
    @GET(value = "getNewEpisodes")
    fun getListEpisodes(
            @Query("season_id") seasonId: Long,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Observable<AppResult<EpisodeModel>>

    @GET(value = "getNewEpisodes")
    fun getListEpisodes(
            @Query("season_id") seasonId: Long,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("q") keywords: String
    ): Observable<AppResult<EpisodeModel>>

    /**
     * Takes no parameters, so the genre list is requested without paging.
     */
    @GET(value = "getGenres")
    fun getListGenres(): Observable<AppResult<GenreModel>>

    /**
     * Posts the language and the play and download links as three multipart parts, and the reply
     * is parsed as LinkModel.
     */
    @Multipart
    @POST(value = "resolveUrl")
    fun resolveUrl(
            @Part("lan") lan: RequestBody,
            @Part("link_play") linkPlay: RequestBody,
            @Part("link_download") linkDownload: RequestBody
    ): Observable<AppResult<LinkModel>>

    /**
     * Looks up a single series by id on a path separate from the paged getSeries list.
     */
    @GET(value = "getSeriesWithId")
    fun getSeriesWithId(
            @Query("id") id: Long
    ): Observable<AppResult<SeriesModel>>
}
