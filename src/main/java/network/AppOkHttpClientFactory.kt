/*
 * Builds a new OkHttpClient on every call, with 30-second connect and read timeouts, and adds a
 * token header interceptor only when sendToken is set and the token is non-empty.
 */
package network

import android.content.Context
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * HTTP clients for the package servers. With sendToken, a non-empty token goes with every request in the
 * "token" header.
 */
@Singleton
class AppOkHttpClientFactory @Inject constructor() {
    fun getHttpClient(context: Context, token: String, sendToken: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
        if (sendToken && token.isNotEmpty()) {
            // Each request is rebuilt with the header set, which replaces any token header it
            // already had.
            builder.addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("token", token).build()) }
        }
        return builder.build()
    }
}
