/*
 * Deletes a bundle's package rows and then its M3U rows from the local store on AsyncRunner, and
 * emits a status code.
 */
package app.usecase

import app.cache.IptvLocalStore
import app.usecase.base.UseCase
import javax.inject.Inject
import io.reactivex.Observable
import app.util.AsyncRunner

class ClearBundleUseCase @Inject constructor(
    private val dbRepository: IptvLocalStore
) : UseCase<BundleInput, Int>() {

    override fun execute(input: BundleInput): Observable<Int> {
        return AsyncRunner.asyncRun {
            // Both deletes run whatever this first count is, so the M3U rows are cleared even when
            // no package rows matched.
            val pkgDeleted = dbRepository.deletePkgByBundle(input.bundleId)
            dbRepository.deleteM3uByBundle(input.bundleId)

            // Yields 2 when deletePkgByBundle reported more than zero, else 0; the deleteM3uByBundle
            // result never affects it.
            when {
                pkgDeleted > 0 -> 2
                else -> 0
            }
        }
    }
}
