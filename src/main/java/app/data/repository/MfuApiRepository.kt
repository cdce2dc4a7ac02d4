/*
 * Builds a fresh Retrofit MFUApiService for each call, with the shared call adapter and converter
 * factories, and returns the service's Observable.
 */
package app.data.repository

import adapter.CallAdapterFactoryProvider
import app.prefs.PrefsHelper
import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.MorePkgModel
import com.app.data.repository.mfu.MFUApiService
import converter.ConverterFactoryProvider
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The more-packages service: the list at the configured url_more_pkg, and the resolving of one entry's data at
 * the entry's host.
 */
@Singleton
class MfuApiRepository @Inject constructor(private val prefs: PrefsHelper) {

    /**
     * Retrofit rejects a base URL that does not end in a slash, so a slash is added. data goes as
     * the raw request body under the multipart/form-data type.
     */
    fun getMfuPkgs(host: String, data: String): Observable<AppResult<MorePkgModel>> =
        service(AppRemoteDataSource.prefixUrl(host) + "/")
            .resolveUrl(data.toRequestBody("multipart/form-data".toMediaType()))

    /**
     * The base URL, endpoint and key are read from prefs on every call, so a changed setting
     * applies to the next request. The language is the device default, such as en.
     */
    fun getMorePkgs(offset: Int, limit: Int): Observable<AppResult<MorePkgModel>> =
        service(prefs.get("url_more_pkg", String::class)).getBundles(
            prefs.get("url_endpoint", String::class),
            Locale.getDefault().language,
            prefs.get("abc_xyz_api_key", String::class),
            offset,
            limit
        )

    private fun service(baseUrl: String): MFUApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(CallAdapterFactoryProvider.get())
        .addConverterFactory(ConverterFactoryProvider.get())
        .build()
        .create(MFUApiService::class.java)
}
