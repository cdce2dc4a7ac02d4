/*
 * Asks the video's host for its file list. The video id is cut from the link, and a Retrofit
 * client is built for each call against that host's /api/ path.
 */
package app.video.fembed

import app.video.source.VideoSource
import com.app.data.repository.lowcost.model.FVideoModel
import com.app.data.repository.lowcost.sites.fembed.FembedApiService
import io.reactivex.Observable
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Fembed links (https://host/v/<video id>): the host's API lists the video's files.
 */
class FembedSource : VideoSource<FVideoModel>() {

    override fun extract(url: String): Observable<FVideoModel> {
        val link = url.toHttpUrl()
        val videoId = url.substringAfter("/v/").substringBefore('/').substringBefore('?').substringBefore('#')
        val service = Retrofit.Builder()
            .baseUrl("${link.scheme}://${link.host}:${link.port}/api/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FembedApiService::class.java)
        return service.getDetailVideo(videoId)
    }
}
