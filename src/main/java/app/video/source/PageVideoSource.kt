/*
 * Fetches a hosted video page over one shared OkHttp client when the result is subscribed. It
 * scans the HTML with three patterns and wraps the found link in an XVidModel, together with the
 * headers a player needs to fetch it.
 */
package app.video.source

import app.util.AsyncRunner
import com.app.data.repository.lowcost.model.XVidModel
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * A host whose page names its media link: the page is fetched and the first media link in it is taken, from
 * the player's source tag, the page's og:video, or a player setting (file, hd_src, sd_src, url720, hls,
 * streamUrl, downloadUrl...). The page is sent as the referer.
 */
open class PageVideoSource : VideoSource<XVidModel>() {

    override fun extract(url: String) = AsyncRunner.asyncRun {
        val request = Request.Builder().url(url).header("User-Agent", USER_AGENT).build()
        // use closes the response. A non-2xx answer fails the Observable with an IOException, and
        // a missing body reads as an empty page.
        val page = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            response.body?.string().orEmpty()
        }
        // The patterns are tried in list order, so a source tag anywhere in the page wins over an
        // og:video that comes earlier.
        val media = PATTERNS.firstNotNullOfOrNull { it.find(page)?.groupValues?.get(1) }
            ?: throw IOException("No media link in $url")
        XVidModel(media.replace("\\/", "/").replace("&amp;", "&")).apply {
            referer = url
            userAgent = USER_AGENT
        }
    }

    companion object {
        private const val USER_AGENT = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 Mobile Safari/537.36"
        private val client = OkHttpClient()
        private val PATTERNS = listOf(
            Regex("""<source[^>]+src=["']([^"']+)["']""", RegexOption.IGNORE_CASE),
            Regex("""<meta[^>]+property=["']og:video(?::url)?["'][^>]+content=["']([^"']+)["']""", RegexOption.IGNORE_CASE),
            Regex("""["']?(?:hd_src|sd_src|url1080|url720|url480|url360|hls|file|streamUrl|downloadUrl)["']?\s*[:=]\s*["'](https?:[^"']+)["']""")
        )
    }
}
