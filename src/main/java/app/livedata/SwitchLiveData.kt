/*
 * Passes a use case's callbacks on to LiveData. Values go to data, and the loading, error and
 * success states go to the optional response. When response is null, only data is reported. Each
 * method uses setValue, which throws when called off the main thread.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData
import com.app.base.entity.AppResponse

/**
 * Where a use case reports: each result goes to data, the run's state (AppResponse) to response. Set on the
 * main thread.
 */
class SwitchLiveData<T>(
    private val data: MutableLiveData<T>,
    private val response: MutableLiveData<AppResponse>? = null
) {
    fun onLoading() {
        response?.value = AppResponse.LOADING
    }

    fun onData(value: T) {
        data.value = value
    }

    fun onFailure(error: Throwable) {
        response?.value = AppResponse.ERROR.also { it.msg = error.message }
    }

    fun onDone() {
        response?.value = AppResponse.SUCCESS
    }
}
