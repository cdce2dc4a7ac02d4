/*
 * Loads a single video model by id through the remote source's getMovie, wrapped in AppResult. The
 * caller subscribes to the returned Observable.
 */
package app.usecase

import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.AppVideoModel
import app.usecase.base.UseCase
import javax.inject.Inject
import io.reactivex.Observable

class FetchVideoUseCase @Inject constructor(
    private val apiRepository: AppRemoteDataSource
) : UseCase<IdInput, AppResult<AppVideoModel>>() {

    override fun execute(input: IdInput): Observable<AppResult<AppVideoModel>> {
        // Passes input.id straight to getMovie, with no caching here.
        return apiRepository.getMovie(input.id)
    }

}
