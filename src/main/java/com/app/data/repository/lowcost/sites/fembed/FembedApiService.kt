/*
 * Retrofit interface that POSTs to source/{video_id} and emits the parsed response as an
 * FVideoModel observable.
 */
package com.app.data.repository.lowcost.sites.fembed

import com.app.data.repository.lowcost.model.FVideoModel

import io.reactivex.Observable

import retrofit2.http.POST
import retrofit2.http.Path

interface FembedApiService {
    @POST("source/{video_id}")
    fun getDetailVideo(
        @Path("video_id") videoId: String?
    ): Observable<FVideoModel>
}
