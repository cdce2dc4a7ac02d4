/*
 * Base of the host sources; each one turns a page link into a model that carries the playable
 * link.
 */
package app.video.source

import com.app.data.repository.lowcost.model.BaseXVidModel
import io.reactivex.Observable

/**
 * Turns a video host's page link into the media link a player can open.
 */
abstract class VideoSource<T : BaseXVidModel> {
    abstract fun extract(url: String): Observable<T>
}
