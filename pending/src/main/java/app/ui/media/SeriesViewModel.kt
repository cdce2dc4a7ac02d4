package app.ui.media

import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.SeriesModel
import network.ApiCall
import app.usecase.PageModelUseCase
import params.PageInput
import javax.inject.Inject

class SeriesViewModel @Inject constructor(pageModelUserCase: PageModelUseCase<SeriesModel, AppRemoteDataSource>)
    :BasePageViewModel<SeriesModel, AppRemoteDataSource>(pageModelUserCase) {

        /**
         * No input override, so the plain base PageInput arrives and nothing needs casting.
         */
        override fun fetchPage(repository: AppRemoteDataSource, input: PageInput): ApiCall<AppResult<SeriesModel>> {
            return repository.fetchSeries(input.page, input.pageSize, input.keyword)
        }
}
