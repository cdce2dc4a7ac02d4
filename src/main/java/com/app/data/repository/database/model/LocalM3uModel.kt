/*
 * Stores one M3U playlist entry locally and converts it into the app's group and video models.
 */
package com.app.data.repository.database.model

import android.text.TextUtils
import com.app.data.model.AppVideoModel
import com.app.data.model.GroupModel
import com.app.data.model.LinkModel
import java.util.ArrayList

data class LocalM3uModel(
        var name: String? = null,
        var img: String? = null,
        var uri: String? = null,
        var group: String? = null,
        var duration: Int = 0,
        var bundleId: Long = 0,
        var createdDate: String? = null
) {
    var id: Long = 0

    /**
     * Returns null for a null or empty group.
     */
    fun convertToGroup(): GroupModel? {
        return if (!TextUtils.isEmpty(group)) {
            GroupModel(group)
        } else null
    }

    /**
     * The entry's single uri becomes both the play and the download link, and the group name is
     * reused as the genres text.
     */
    fun convertToMovie(): AppVideoModel {
        val video = AppVideoModel(id, name, img)
        video.isM3u = true
        video.createdAt = createdDate
        video.links = ArrayList()
        video.genres = group
        video.des = ""
        val link = LinkModel("la", linkPlay = uri, linkDownload = uri)
        video.links?.add(link)
        return video
    }
}
