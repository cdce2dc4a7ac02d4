/*
 * Retrofit interface for two endpoints that both return an AppResult wrapping MorePkgModel: a
 * multipart POST to resolve and a paged GET of getBundles.
 */
package com.app.data.repository.mfu

import com.app.base.entity.AppResult
import com.app.data.model.MorePkgModel

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import okhttp3.RequestBody

interface MFUApiService {
    @POST("resolve")
    @Multipart
    fun resolveUrl(
        @Part("abc_xyz") abcXyz: RequestBody?
    ): Observable<AppResult<MorePkgModel>>

    /**
     * offset and limit are non-null Ints and are always sent, while Retrofit drops any String
     * query that is null.
     */
    @GET("getBundles")
    fun getBundles(
        @Query("current") current: String?,
        @Query("lan") lan: String?,
        @Query("sign") sign: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<AppResult<MorePkgModel>>
}
