/*
 * Runs the cache initialisation use case with one reused CacheInput on each initCache call.
 * Results go to a SwitchLiveData built from cacheResultLiveData and responseLiveData.
 */
package app.ui.media

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.base.entity.AppResponse
import app.livedata.SwitchLiveData
import app.usecase.base.CacheData
import app.usecase.base.CacheInput
import javax.inject.Inject
import app.usecase.InitCacheUseCase

class InitCacheViewModel @Inject constructor(private val initCacheUseCase: InitCacheUseCase) :
    ViewModel() {
    /**
     * The same instance is passed on every initCache call.
     */
    private val cacheInput = CacheInput()
    val responseLiveData = MutableLiveData<AppResponse>()
    val cacheResultLiveData = MutableLiveData<CacheData>()
    private val cacheResultSource = SwitchLiveData(cacheResultLiveData, responseLiveData)

    fun initCache() {
        initCacheUseCase.execute(cacheInput, cacheResultSource)
    }
}
