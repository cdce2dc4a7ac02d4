/*
 * Fetches a package model for the given URI by delegating to BundleRepository.fetchPkg. The
 * returned Observable is passed through unchanged, with no scheduling or caching here.
 */
package app.usecase

import bundle.BundleRepository
import com.app.base.entity.AppResult
import com.app.data.model.PkgModel
import app.usecase.base.UriHolder
import app.usecase.base.UseCase
import javax.inject.Inject
import io.reactivex.Observable

class FetchPkgUseCase @Inject constructor(
    private val bundleRepository: BundleRepository
) : UseCase<UriHolder, AppResult<PkgModel>>() {

    override fun execute(input: UriHolder): Observable<AppResult<PkgModel>> {
        return bundleRepository.fetchPkg(input.uri)
    }

}
