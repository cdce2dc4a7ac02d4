/*
 * Carries a video and whether FavoriteUseCase should add or remove it.
 */
package app.usecase

import com.app.data.model.AppVideoModel
import app.usecase.base.ParamsBase

class FavoriteRequest(
    var video: AppVideoModel? = null,
    var favorite: Boolean = false
) : ParamsBase() {
}
