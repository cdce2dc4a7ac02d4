package com.app.data.repository.bundle

import com.app.base.entity.AppResult
import com.app.data.model.PkgModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface BundleApiService {

    /**
     * The argument named id is sent as the "sign" query parameter.
     */
    @GET(value = "getIptvApp")
    fun getIptvApp(
            @Query("sign") id: String,
            @Query("pkg") pkg: String,
            @Query("platform") paltform: String
    ): Observable<AppResult<PkgModel>>

}
