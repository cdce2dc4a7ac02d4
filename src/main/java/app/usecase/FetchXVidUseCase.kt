/*
 * Hands the uri straight to the VideoSourceResolver and returns its observable unchanged, adding
 * no threading, caching or error handling of its own.
 */
package app.usecase

import io.reactivex.Observable
import app.usecase.base.UriHolder
import app.usecase.base.UseCase
import app.video.resolver.VideoSourceResolver
import com.app.data.repository.lowcost.model.BaseXVidModel
import javax.inject.Inject

class FetchXVidUseCase @Inject constructor(
    private val apiRepository: VideoSourceResolver
) : UseCase<UriHolder, BaseXVidModel>() {
    override fun execute(params: UriHolder): Observable<BaseXVidModel> {
        return apiRepository.resolve(params.uri)
    }
}
