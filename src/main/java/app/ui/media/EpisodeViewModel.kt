/*
 * Pages through a season's episodes. input is overridden as an EpisodeInput, and fetchPage reads
 * its seasonId together with the base paging fields to request each page.
 */
package app.ui.media

import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.EpisodeModel
import io.reactivex.Observable
import app.usecase.PageModelUseCase
import app.usecase.base.PageInput
import javax.inject.Inject

class EpisodeViewModel @Inject constructor(pageModelUseCase: PageModelUseCase<EpisodeModel, AppRemoteDataSource>)
    :BasePageViewModel<EpisodeModel, AppRemoteDataSource>(pageModelUseCase) {

        override val input: PageInput = EpisodeInput()

        override fun fetchPage(repository: AppRemoteDataSource, input: PageInput): Observable<AppResult<EpisodeModel>> {
            // The cast holds because input is overridden as an EpisodeInput; seasonId stays 0
            // unless a caller sets it.
            val episodeInput = input as EpisodeInput
            return repository.getListEpisodesOfSeason(episodeInput.seasonId, input.page, input.pageSize, input.keyword)
        }
}
