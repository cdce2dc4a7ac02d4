/*
 * Builds a one-off Retrofit client against the address the user typed. It sends the stored auth
 * key, this app's package name and the platform name with that server's package request.
 */
package bundle

import adapter.CallAdapterFactoryProvider
import android.content.Context
import app.prefs.PrefsHelper
import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.PkgModel
import com.app.data.repository.bundle.BundleApiService
import converter.ConverterFactoryProvider
import io.reactivex.Observable
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Asks the server at the address the user gave which package it serves.
 */
@Singleton
class BundleRepository @Inject constructor(private val context: Context, private val prefs: PrefsHelper) {

    fun fetchPkg(uri: String): Observable<AppResult<PkgModel>> {
        val baseUrl = AppRemoteDataSource.prefixUrl(uri) + "/" + prefs.get("iptv_fld", String::class) + "/api/"
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(CallAdapterFactoryProvider.get())
            .addConverterFactory(ConverterFactoryProvider.get())
            .build()
            .create(BundleApiService::class.java)
            .getIptvApp(prefs.get("auth_key", String::class), context.packageName, "android")
    }
}
