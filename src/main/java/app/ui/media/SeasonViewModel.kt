/*
 * Pages through a series' seasons. input is overridden as a SeasonInput, and fetchPage reads its
 * seriesId to request each page.
 */
package app.ui.media

import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.SeasonModel
import io.reactivex.Observable
import app.usecase.PageModelUseCase
import app.usecase.base.PageInput
import javax.inject.Inject

class SeasonViewModel @Inject constructor(pageModelUseCase: PageModelUseCase<SeasonModel, AppRemoteDataSource>)
    :BasePageViewModel<SeasonModel, AppRemoteDataSource>(pageModelUseCase) {

        override val input: PageInput = SeasonInput()

        override fun fetchPage(repository: AppRemoteDataSource, input: PageInput): Observable<AppResult<SeasonModel>> {
            // Holds because the overridden input is a SeasonInput; seriesId stays 0 until a caller
            // sets it.
            val seasonInput = input as SeasonInput
            // seriesId comes from the typed input, paging fields from the base ones.
            return repository.getListSeasons(seasonInput.seriesId, input.page, input.pageSize, input.keyword)
        }
}
