/*
 * Imports M3U entries from a URI into the local store for a bundle, replacing that bundle's
 * existing entries. It emits 1 if any insert succeeded, else 0.
 */
package app.usecase

import app.cache.IptvLocalStore
import app.usecase.base.UseCase
import javax.inject.Inject
import app.data.repository.M3uRepository
import io.reactivex.Observable
import app.util.AsyncRunner

class ImportM3uUseCase @Inject constructor(
    private val m3uRepository: M3uRepository,
    private val dbRepository: IptvLocalStore
) : UseCase<BundleInput, Int>() {

    override fun execute(input: BundleInput): Observable<Int> {
        return AsyncRunner.asyncRun {
            var inserted = 0

            val listData = if (input.uri.isNotEmpty()) m3uRepository.getM3uByUri(input.uri) else null

            // Old entries are deleted only when new ones were parsed and bundleId is positive. An
            // empty URI or an empty parse therefore keeps the stored list.
            if (!listData.isNullOrEmpty() && input.bundleId > 0) {
                dbRepository.deleteM3uByBundle(input.bundleId)

                for (item in listData) {
                    item.bundleId = input.bundleId
                    // A row counts as inserted only when insertM3u returns above zero.
                    if (dbRepository.insertM3u(item) > 0) inserted++
                }
            }

            if (inserted > 0) 1 else 0
        }
    }
}
