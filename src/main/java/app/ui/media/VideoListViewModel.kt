/*
 * Supplies video pages from the remote source's featured-movies list, forwarding the page number,
 * page size and keyword unchanged. Paging and favorites handling come from BaseVideoViewModel.
 */
package app.ui.media

import app.remote.AppRemoteDataSource
import app.usecase.FavoriteUseCase
import app.usecase.PageModelUseCase
import com.app.base.entity.AppResult
import com.app.data.model.AppVideoModel
import javax.inject.Inject
import io.reactivex.Observable
import app.usecase.base.PageInput

class VideoListViewModel @Inject constructor(
    pageModelUseCase: PageModelUseCase<AppVideoModel, AppRemoteDataSource>,
    favoriteUseCase: FavoriteUseCase,
) : BaseVideoViewModel<AppRemoteDataSource>(pageModelUseCase, favoriteUseCase) {

    override fun fetchPage(
        repository: AppRemoteDataSource, input: PageInput
    ): Observable<AppResult<AppVideoModel>> {
        return repository.getListFeaturedMovies(input.page, input.pageSize,input.keyword)
    }
}
