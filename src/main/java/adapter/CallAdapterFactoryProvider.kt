/*
 * Supplies the call adapter that lets the services' Retrofit methods return RxJava 2 types.
 */
package adapter

import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The services return RxJava 2 calls.
 */
object CallAdapterFactoryProvider {
    fun get(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()
}
