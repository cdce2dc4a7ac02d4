/*
 * Resolves playable links and related video data for a playback screen. Each public method writes
 * its argument into a request object that lives as long as the model. It then runs a use case
 * whose result is posted to the matching SwitchLiveData. All five streams are built over the same
 * response LiveData, so they report into one response channel. Every injected use case is cleared
 * in onCleared.
 */
package app.ui.media

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.base.entity.AppResponse
import com.app.base.entity.AppResult
import com.app.data.model.AppVideoModel
import com.app.data.model.LinkModel
import com.app.data.model.SeriesModel
import com.app.data.repository.lowcost.model.BaseXVidModel
import app.livedata.SwitchLiveData
import javax.inject.Inject
import app.usecase.ClearM3uCacheTask
import app.usecase.FetchLinkUseCase
import app.usecase.FetchSeriesUseCase
import app.usecase.FetchVideoUseCase
import app.usecase.IdInput
import app.usecase.LinkRequest
import app.usecase.FetchXVidUseCase
import app.usecase.base.CacheData
import app.usecase.base.CacheInput
import app.usecase.base.UriHolder

class LinkResolveViewModel @Inject constructor(
    private val resolveLinkUseCase: FetchLinkUseCase,
    private val resetCacheUseCase: ClearM3uCacheTask,
    private val lowCostUseCase: FetchXVidUseCase,
    private val resolveVidIdUseCase: FetchVideoUseCase,
    private val resolveSeriesIdUseCase: FetchSeriesUseCase,
) : ViewModel() {

    /**
     * The request objects are created once, and each method overwrites fields on its object
     * instead of making a new one. Back-to-back calls to the same method therefore share that
     * object.
     */
    var linkRequest = LinkRequest()
    var idRequest = IdInput()
    var urlInput = UriHolder("")
    /**
     * resetCache passes cacheInput as it was created and sets no fields on it.
     */
    var cacheInput = CacheInput()

    var linkResult = MutableLiveData<AppResult<LinkModel>?>()
    var resetResult = MutableLiveData<CacheData?>()
    var xVidResult = MutableLiveData<BaseXVidModel>()
    var cacheResult = MutableLiveData<AppResult<AppVideoModel>>()
    var seriesResult = MutableLiveData<AppResult<SeriesModel>>()

    var response = MutableLiveData<AppResponse>()
    val linkStream = SwitchLiveData(linkResult, response)
    val resetStream = SwitchLiveData(resetResult, response)
    val xVidStream = SwitchLiveData(xVidResult, response)
    val cacheStream = SwitchLiveData(cacheResult, response)
    val seriesStream = SwitchLiveData(seriesResult, response)


    override fun onCleared() {
        super.onCleared()
        resolveLinkUseCase.clear()
        resetCacheUseCase.clear()
        lowCostUseCase.clear()
        resolveVidIdUseCase.clear()
        resolveSeriesIdUseCase.clear()
    }

    fun resolveUrl(url: String) {
        // A new call replaces the uri left by the previous one on the shared holder.
        urlInput.uri = url
        lowCostUseCase.execute(urlInput, xVidStream)
    }

    fun resetCache() {
        // The reset result is reported on resetStream, not cacheStream.
        resetCacheUseCase.execute(cacheInput, resetStream)
    }

    fun resolveLink(linkModel: LinkModel) {
        // The previous link on the shared request is overwritten before the use case runs.
        linkRequest.link = linkModel
        resolveLinkUseCase.execute(linkRequest, linkStream)
    }
}
