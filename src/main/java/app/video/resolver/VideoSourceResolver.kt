/*
 * Picks a host-specific VideoSource by looking for a substring in the URL and returns its
 * extraction as an Observable. A URL that matches no host is wrapped unchanged in an XVidModel,
 * produced through AsyncRunner.
 */
package app.video.resolver

import app.data.repository.ApiRepository
import app.util.AsyncRunner
import app.video.facebook.FacebookSource
import app.video.fansubs.FansubsSource
import app.video.fembed.FembedSource
import app.video.okru.OkRuSource
import app.video.sendvid.SendvidSource
import app.video.solidfiles.SolidfilesSource
import app.video.source.VideoSource
import app.video.streamtape.StreamtapeSource
import app.video.vk.VkSource
import com.app.data.repository.lowcost.model.BaseXVidModel
import com.app.data.repository.lowcost.model.XVidModel
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VideoSourceResolver @Inject constructor() : ApiRepository {
    fun createSource(url: String): VideoSource<*>? {
        // The first match wins and matching is a plain substring test anywhere in the URL. A URL
        // that holds two host strings goes to the earlier branch.
        return when {
            url.contains("fembed.com/v/") -> FembedSource()
            url.contains("ok.ru") -> OkRuSource()
            url.contains("facebook.com/video.php?v=") -> FacebookSource()
            url.contains("vk.com/video") -> VkSource()
            url.contains("sendvid.com") -> SendvidSource()
            url.contains("fansubs.tv/v") -> FansubsSource()
            url.contains("solidfiles.com/v/") -> SolidfilesSource()
            url.contains("streamtape.com") -> StreamtapeSource()
            else -> null
        }
    }

    fun resolve(url: String): Observable<BaseXVidModel> {
        val source = createSource(url)
        return if (source != null) {
            source.extract(url) as Observable<BaseXVidModel>
        } else {
            AsyncRunner.asyncRun {
                XVidModel(url)
            }
        }
    }

    companion object {
        /**
         * Holds the same substrings as createSource, so canResolve returns true exactly when
         * createSource returns non-null. The two lists must be changed together.
         */
        val HOSTS = arrayOf(
            "fembed.com/v/",
            "ok.ru",
            "facebook.com/video.php?v=",
            "vk.com/video",
            "sendvid.com",
            "fansubs.tv/v",
            "solidfiles.com/v/",
            "streamtape.com"
        )

        fun canResolve(url: String): Boolean {
            return HOSTS.any { url.contains(it) }
        }
    }
}
