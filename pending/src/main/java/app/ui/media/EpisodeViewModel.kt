package app.ui.media

import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.EpisodeModel
import network.ApiCall
import app.usecase.PageModelUseCase
import params.PageInput
import javax.inject.Inject

class EpisodeViewModel @Inject constructor(pageModelUserCase: PageModelUseCase<EpisodeModel, AppRemoteDataSource>)
    :BasePageViewModel<EpisodeModel, AppRemoteDataSource>(pageModelUserCase) {

        /**
         * Overridden so fetchPage receives an EpisodeInput; any other PageInput makes the cast
         * below throw.
         */
        override val input: PageInput = EpisodeInput()

        override fun fetchPage(repository: AppRemoteDataSource, input: PageInput): ApiCall<AppResult<EpisodeModel>> {
            val input2 = input as EpisodeInput
            return repository.fetchEpisodes(input2.episodeId, input.page, input.pageSize, input.keyword)
        }
}
