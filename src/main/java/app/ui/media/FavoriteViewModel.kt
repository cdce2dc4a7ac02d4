/*
 * Toggles a video's favorite state. toggleFavorite fills one reused request and runs the favorite
 * use case, whose result reaches favoriteLiveData through favoriteSource. The use case is cleared
 * together with the ViewModel.
 */
package app.ui.media

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.data.model.AppVideoModel
import app.livedata.SwitchLiveData
import app.usecase.FavoriteRequest
import javax.inject.Inject
import app.usecase.FavoriteUseCase

class FavoriteViewModel @Inject constructor(private val favoriteUseCase: FavoriteUseCase) :
    ViewModel() {
    private val favoriteLiveData = MutableLiveData<AppVideoModel>()
    val favoriteSource = SwitchLiveData(favoriteLiveData)
    /**
     * Overwritten on every toggleFavorite call before the use case runs.
     */
    private val favoriteState = FavoriteRequest()

    override fun onCleared() {
        super.onCleared()
        favoriteUseCase.clear()
    }

    fun getFavoriteLiveData() = favoriteLiveData

    fun toggleFavorite(model: AppVideoModel, value: Boolean) {
        favoriteState.video = model
        favoriteState.favorite = value
        favoriteUseCase.execute(favoriteState, favoriteSource)
    }
}
