/*
 * Each get call returns a fresh Gson-backed converter factory for Retrofit.
 */
package converter

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The services answer JSON, read with Gson.
 */
object ConverterFactoryProvider {
    fun get(): Converter.Factory = GsonConverterFactory.create()
}
