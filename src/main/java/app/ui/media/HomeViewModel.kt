/*
 * Loads home sections page by page from the remote source and adds three side actions: a
 * more-for-you request, a decrypt request and favorite toggling. Each action posts to its own
 * SwitchLiveData. loadMoreForYou posts to moreResultStream, decrypt to moreForYouStream and
 * toggleFavorite to videosStream. The two list helpers hand their work straight to FavoriteUseCase
 * and return without using any stream.
 */
package app.ui.media

import androidx.lifecycle.MutableLiveData
import app.remote.AppRemoteDataSource
import app.usecase.FetchMfuPkgUseCase
import app.usecase.FavoriteRequest
import app.usecase.FavoriteUseCase
import app.usecase.FetchMorePkgUseCase
import app.usecase.PageModelUseCase
import app.usecase.StringPairRequest
import com.app.base.entity.AppResponse
import com.app.base.entity.AppResult
import com.app.data.model.AppHomeModel
import com.app.data.model.AppVideoModel
import com.app.data.model.MorePkgModel
import app.livedata.SwitchLiveData
import java.util.ArrayList
import javax.inject.Inject
import io.reactivex.Observable
import app.usecase.base.PageInput

/**
 * Loads home data page by page
 */
class HomeViewModel @Inject constructor(
    pageModelUseCase: PageModelUseCase<AppHomeModel, AppRemoteDataSource>,
    private val moreForYouUseCase: FetchMorePkgUseCase,
    private val decryptUseCase: FetchMfuPkgUseCase,
    private val favoriteUseCase: FavoriteUseCase,
) : BasePageViewModel<AppHomeModel, AppRemoteDataSource>(pageModelUseCase) {

    init {
        // This runs after the superclass constructor, so home page requests ask for 12 items.
        // loadMoreForYou passes this.input as well, so it carries the same page size.
        input.pageSize = 12
    }

    var videos = MutableLiveData<AppVideoModel>()
    val favoriteRequest = FavoriteRequest()
    val videosStream = SwitchLiveData(this.videos)

    /**
     * moreForYou is fed by decrypt, while moreResult is fed by loadMoreForYou; only moreForYou is
     * paired with the response LiveData.
     */
    var moreForYou = MutableLiveData<AppResult<MorePkgModel>>()
    var moreResult = MutableLiveData<AppResult<MorePkgModel>>()
    val moreResultStream = SwitchLiveData(moreResult)
    var response = MutableLiveData<AppResponse>()
    val moreForYouStream = SwitchLiveData(moreForYou, response)


    override fun onCleared() {
        super.onCleared()
        moreForYouUseCase.clear()
        decryptUseCase.clear()
    }

    fun decrypt(input: StringPairRequest) {
        decryptUseCase.execute(input = input, output = moreForYouStream)
    }

    override fun fetchPage(
        repository: AppRemoteDataSource, input: PageInput
    ): Observable<AppResult<AppHomeModel>> {
        return repository.getIPTVHome(input.page, input.pageSize)
    }

    fun loadMoreForYou() {
        moreForYouUseCase.execute(input = this.input, output = moreResultStream)
    }

    fun toggleFavorite(model: AppVideoModel, favorite: Boolean) {
        // A single FavoriteRequest is reused, and each call overwrites its video and flag before
        // executing.
        favoriteRequest.video = model
        favoriteRequest.favorite = favorite
        favoriteUseCase.execute(favoriteRequest, videosStream)
    }

    fun updateFavoriteInList(
        list: ArrayList<AppVideoModel>?, favoriteId: Long?, favorite: Boolean
    ): Int {
        return favoriteUseCase.setFavoriteById(list, favoriteId, favorite)
    }

    fun applyFavorites(list: ArrayList<AppVideoModel>?) {
        favoriteUseCase.applyFavorites(list)
    }
}
