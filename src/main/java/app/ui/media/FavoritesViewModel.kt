/*
 * Pages through the movies of a genre, with the favorite helpers inherited from
 * BaseVideoViewModel. fetchPage casts the inherited input to VideoInput and passes its genreId
 * with the page, size and keyword.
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

class FavoritesViewModel @Inject constructor(pageModelUseCase: PageModelUseCase<AppVideoModel, AppRemoteDataSource>,
                            favoriteUseCase: FavoriteUseCase
) : BaseVideoViewModel<AppRemoteDataSource>(pageModelUseCase, favoriteUseCase) {

    override fun fetchPage(repository: AppRemoteDataSource, input: PageInput): Observable<AppResult<AppVideoModel>> {
        // Holds because BaseVideoViewModel supplies a VideoInput; its genreId is sent as the genre
        // argument.
        val input = input as VideoInput
        // genreId is 0 unless a caller sets it on the VideoInput before paging.
        return repository.getListMoviesOfGenre(input.genreId, input.page, input.pageSize, input.keyword)
    }
}
