/*
 * Pages genres from the remote source, but fetchPage ignores its page input, so every page request
 * fetches the same genre list.
 */
package app.ui.media

import app.remote.AppRemoteDataSource
import app.usecase.PageModelUseCase
import com.app.base.entity.AppResult
import com.app.data.model.GenreModel
import javax.inject.Inject
import io.reactivex.Observable
import app.usecase.base.PageInput

/**
 * Loads all genres
 */
class GenreListViewModel @Inject constructor(
    pageModelUseCase: PageModelUseCase<GenreModel, AppRemoteDataSource>,
) : BasePageViewModel<GenreModel, AppRemoteDataSource>(pageModelUseCase) {

    override fun fetchPage(
        repository: AppRemoteDataSource, input: PageInput
    ): Observable<AppResult<GenreModel>> {
        return repository.getListGenres()
    }
}
