/*
 * Reads the M3U group names stored for a bundle on AsyncRunner and emits them as a list of
 * strings.
 */
package app.usecase

import app.cache.IptvLocalStore
import app.ui.media.M3UInput
import app.usecase.base.UseCase
import javax.inject.Inject
import io.reactivex.Observable
import app.util.AsyncRunner

class GroupNamesUseCase @Inject constructor(
    private val dbRepository: IptvLocalStore
) : UseCase<M3UInput, ArrayList<String>>() {

    override fun execute(input: M3UInput): Observable<ArrayList<String>> {
        return AsyncRunner.asyncRun {
            val listData = dbRepository.getGroups(input.bundleId)
            val result = ArrayList<String>()

            if (listData.isNotEmpty()) {
                for (item in listData) {
                    // Groups whose name is null or empty are skipped, so the result can be shorter
                    // than listData or empty. Order follows getGroups.
                    if (!item.name.isNullOrEmpty()) result.add(item.name!!)
                }
            }

            result
        }
    }

}
