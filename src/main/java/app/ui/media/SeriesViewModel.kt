/*
 * Pages through all series using the base PageInput, whose page, size and keyword go straight to
 * the repository.
 */
package app.ui.media

import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.SeriesModel
import io.reactivex.Observable
import app.usecase.PageModelUseCase
import app.usecase.base.PageInput
import javax.inject.Inject

class SeriesViewModel @Inject constructor(pageModelUseCase: PageModelUseCase<SeriesModel, AppRemoteDataSource>)
    :BasePageViewModel<SeriesModel, AppRemoteDataSource>(pageModelUseCase) {

        /**
         * No typed input is needed here, so input is not overridden.
         */
        override fun fetchPage(repository: AppRemoteDataSource, input: PageInput): Observable<AppResult<SeriesModel>> {
            return repository.getListSeries(input.page, input.pageSize, input.keyword)
        }
}
