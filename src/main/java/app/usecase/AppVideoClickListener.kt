package app.usecase

import com.app.data.model.AppVideoModel

interface AppVideoClickListener {
    /**
     * isRemoved separates removal from update, and video may be null.
     */
    fun onVideoUpdated(video: AppVideoModel?, isRemoved: Boolean)
}
