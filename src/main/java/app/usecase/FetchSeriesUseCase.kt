/*
 * Loads a series by id from the remote source, wrapped in AppResult. The repository's Observable
 * is returned as is, for the caller to subscribe to and schedule.
 */
package app.usecase

import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.SeriesModel
import app.usecase.base.UseCase
import javax.inject.Inject
import io.reactivex.Observable

class FetchSeriesUseCase @Inject constructor(
    private val apiRepository: AppRemoteDataSource
) : UseCase<IdInput, AppResult<SeriesModel>>() {

    /**
     * Passes input.id straight to getSeries, with no caching here.
     */
    override fun execute(input: IdInput): Observable<AppResult<SeriesModel>> {
        return apiRepository.getSeries(input.id)
    }

}
