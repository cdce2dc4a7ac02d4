package app.usecase

import com.app.data.model.AppVideoModel

interface AppVideoClickListener {
    /**
     * isFavorite is the favourite state the user asks for the video.
     */
    fun onFavoriteClick(model: AppVideoModel, isFavorite: Boolean)
}
