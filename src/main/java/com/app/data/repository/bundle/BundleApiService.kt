/*
 * Declares one Retrofit GET that sends sign, pkg and platform as query parameters to getIptvApp
 * and emits the parsed AppResult of PkgModel.
 */
package com.app.data.repository.bundle

import com.app.base.entity.AppResult
import com.app.data.model.PkgModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface BundleApiService {

    @GET(value = "getIptvApp")
    fun getIptvApp(
            @Query("sign") sign: String,
            @Query("pkg") pkg: String,
            @Query("platform") platform: String
    ): Observable<AppResult<PkgModel>>

}
