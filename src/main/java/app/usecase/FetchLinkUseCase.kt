/*
 * Logs the request's play and download links at error level, then returns getLinks from the remote
 * source for that link.
 */
package app.usecase

import android.util.Log
import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.LinkModel
import app.usecase.base.UseCase
import javax.inject.Inject
import io.reactivex.Observable

class FetchLinkUseCase @Inject constructor(
    private val apiRepository: AppRemoteDataSource
) : UseCase<LinkRequest, AppResult<LinkModel>>() {

    override fun execute(input: LinkRequest): Observable<AppResult<LinkModel>> {
        // A null link throws here from the !!, before getLinks is called.
        Log.e("PACKAGE_PRO", "======>linkPlay=${input.link!!.linkPlay}===>linkDownload=${input.link!!.linkDownload}")

        // The Observable comes straight from the remote source. No scheduling or mapping happens
        // here.
        return apiRepository.getLinks(input.link!!)
    }

}
