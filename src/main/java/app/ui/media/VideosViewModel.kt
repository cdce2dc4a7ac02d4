/*
 * Pages through the full movie list, with the favorite helpers inherited from BaseVideoViewModel.
 * Each page request starts in refresh or loadPage of BasePageViewModel and reaches the repository
 * through fetchPage.
 */
package app.ui.media

import app.remote.AppRemoteDataSource
import com.app.base.entity.AppResult
import com.app.data.model.AppVideoModel
import io.reactivex.Observable
import app.usecase.FavoriteUseCase
import app.usecase.PageModelUseCase
import app.usecase.base.PageInput
import javax.inject.Inject

class VideosViewModel @Inject constructor(pageModelUseCase: PageModelUseCase<AppVideoModel, AppRemoteDataSource>,
                                          favoriteUseCase: FavoriteUseCase
) : BaseVideoViewModel<AppRemoteDataSource>(pageModelUseCase, favoriteUseCase) {

    /**
     * Called by the page use case with the shared input for each refresh or loadPage.
     */
    override fun fetchPage(repository: AppRemoteDataSource, input: PageInput): Observable<AppResult<AppVideoModel>> {
        // Only the paging fields are used, so the VideoInput's genreId has no effect here.
        return repository.getListAllMovie(input.page, input.pageSize, input.keyword)
    }
}
