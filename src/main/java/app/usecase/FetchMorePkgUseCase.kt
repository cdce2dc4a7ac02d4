package app.usecase

import io.reactivex.Observable
import app.data.repository.MfuApiRepository
import app.usecase.base.PageInput
import app.usecase.base.UseCase
import com.app.base.entity.AppResult
import com.app.data.model.MorePkgModel
import javax.inject.Inject

class FetchMorePkgUseCase @Inject constructor(
    private val mfuApiRepository: MfuApiRepository
) : UseCase<PageInput, AppResult<MorePkgModel>>() {
    override fun execute(params: PageInput): Observable<AppResult<MorePkgModel>> {
        // Passes page and page size straight to the repository, with no caching or offline fallback.
        return mfuApiRepository.getMorePkgs(params.page, params.pageSize)
    }
}
