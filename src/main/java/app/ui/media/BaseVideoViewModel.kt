/*
 * Adds favorite handling to paged video lists. setFavorite sends the video and flag through one
 * reused request to the favorite use case, whose result reaches videoLiveData.
 * updateFavoriteInList and applyFavorites hand local lists to the same use case.
 */
package app.ui.media

import androidx.lifecycle.MutableLiveData
import com.app.data.model.AppVideoModel
import app.livedata.SwitchLiveData
import app.usecase.FavoriteRequest
import app.usecase.FavoriteUseCase
import app.usecase.PageModelUseCase
import app.data.repository.ApiRepository
import app.usecase.base.PageInput
import java.util.ArrayList

abstract class BaseVideoViewModel<R: ApiRepository>(pageModelUseCase: PageModelUseCase<AppVideoModel, R>,
                                                   private val favoriteUseCase: FavoriteUseCase) :
    BasePageViewModel<AppVideoModel, R>(pageModelUseCase) {

    /**
     * Reused by each setFavorite call, which overwrites both fields before executing.
     */
    private val favoriteInput = FavoriteRequest()
    private val videoLiveData = MutableLiveData<AppVideoModel>()
    private val videoSource = SwitchLiveData(videoLiveData)
    /**
     * A VideoInput, so subclasses can cast it and read genreId.
     */
    override val input: PageInput = VideoInput()

    fun getVideoLiveData() = videoLiveData

    fun setFavorite(model: AppVideoModel, value: Boolean) {
        favoriteInput.video = model
        favoriteInput.favorite = value
        favoriteUseCase.execute(favoriteInput, videoSource)
    }

    /**
     * Returns whatever Int setFavoriteById gives for the id in models.
     */
    fun updateFavoriteInList(models: ArrayList<AppVideoModel>?, id: Long?, value: Boolean): Int {
        return favoriteUseCase.setFavoriteById(models, id, value)
    }

    /**
     * Passes the list to the use case, which applies favorite state to it.
     */
    fun applyFavorites(list: ArrayList<AppVideoModel>?) {
        favoriteUseCase.applyFavorites(list)
    }
}
