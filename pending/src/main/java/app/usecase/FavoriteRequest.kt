package app.usecase

import com.app.data.model.AppVideoModel
import domain.BaseInput

/**
 * Input for FavoriteUseCase: favorite true adds video, false removes it.
 */
class FavoriteRequest(
    var video: AppVideoModel? = null,
    var favorite: Boolean = false
) : BaseInput.Base() {
}
